/*
 * Shows a paged list of shops that can be filtered by brand or by category and sorted by sales or
 * by hot ranking. The sort buttons and the two filter popups change brandIds, classifyId and sort,
 * then call refresh(). refresh() resets pageNo to 1 and asks RecommendShopModel for that page.
 * Results come back through the mlist LiveData to onDataResult, which either replaces or extends
 * dataList (shared with the adapter) and advances pageNo. The brand and category filters exclude
 * each other: confirming one clears the other. onCreate must set bd and mViewModel before
 * initViewAndEvent, because the listeners and observers registered there use both.
 */
package com.lanvedex.main.index.recommendShop

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.databinding.RecommendShopActivityBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.main.category.entity.StoreEntity
import com.lanvedex.store.sale.detail.BrandListPopup
import com.lanvedex.util.LBRouter

/**
 * 精选店铺页面
 */
class RecommendShopActivity : BaseTitleBarActivity() {

    private lateinit var bd: RecommendShopActivityBinding
    private lateinit var mViewModel: RecommendShopModel
    lateinit var stateManager: StateLayout
    private lateinit var adapter: RecommendShopAdapter
    private lateinit var dataList: ArrayList<StoreEntity>

    var brandIds: String = ""  //品牌ids
    var classifyId: String = ""     //分类id
    private var popup: BrandListPopup? = null
    private var popupClassify: ShopClassifyPopup? = null
    /**
     * updateSortUI treats any value other than 0 and 1 as hot, so the hot button shows as selected
     * for 4.
     */
    var sort = 4//销量降序:0 销量升序:1 热销:4
    /**
     * Holds the next page to request. It starts at 1 and is incremented only after a non-empty
     * page arrives, so loadMore can send it unchanged.
     */
    private var pageNo = 1

    /**
     * State 1 gives the descending icon, 2 the ascending icon, and anything else, including 0, the
     * default icon. The result is nullable, so callers guard it with let before setting bounds.
     */
    private fun getSortStateDrawable(state: Int): Drawable? {
        var drawable: Drawable? = null
        when (state) {
            1 -> drawable = ContextCompat.getDrawable(context, R.drawable.icon_sort_descending) //降序
            2 -> drawable = ContextCompat.getDrawable(context, R.drawable.icon_sort_ascending)  //升序
            else -> drawable = ContextCompat.getDrawable(context, R.drawable.icon_sort_default)
        }
        return drawable
    }


    private fun initStateLayout() {
        // The state layout wraps the refresh layout and starts in the loading state until the
        // first result or error arrives.
        stateManager = StateLayout((this)).wrap(bd.refreshLayout!!).showLoading()
        // Retry fetches the screen info as well as the first page, because a failed start may have
        // left both the filter options and the list empty.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            mViewModel.getCouponScreenInfo()
            refresh()

        }

    }


    private fun initViewAndEvent() {

        // The tab is marked selected with the expanded arrow before the popup opens. The popup's
        // onDismiss folds it again if no brand was chosen.
        bd.tvBrand.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                setBrandState(true)
                showBrandWindow()
            }


        }

        bd.tvClassify.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                setClassifyState(true)
                showClassifyWindow()
            }
        }

        // Called before any data arrives so the initial sort of 4 already shows the hot button as
        // selected.
        updateSortUI()

        bd.tvSalesSort.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it))
                onSaleSelected()

        }

        bd.tvHotSort.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it))
                onHotSelected()
        }

        // dataList is the same instance the adapter reads. It is only mutated in place, followed
        // by notifyDataSetChanged.
        dataList = ArrayList()


        adapter = RecommendShopAdapter(this, dataList)
        bd.rvGood.layoutManager = LinearLayoutManager(this)
        bd.rvGood.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<StoreEntity> {
            override fun onItemClick(position: Int, data: StoreEntity) {

                LBRouter.navigateToStoreDetail(data.storeId )

            }
        })



        bd.refreshLayout.setEnableRefresh(true)
        bd.refreshLayout.setEnableLoadMore(true)
        // Lets load-more fire even when the first page does not fill the screen, and trigger
        // automatically on reaching the end.
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)
        bd.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                refresh()


            }

        })
        bd.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()

            }

        })

        initStateLayout()

        // The emitted value is ignored; every emission calls complete on the refresh layout,
        // whether the request succeeded or not.
        mViewModel.requestState.observe(this, Observer {
            bd.refreshLayout.complete()
        })
        mViewModel.mlist.observe(this, Observer {
            onDataResult(it)

        })


        // The error view replaces the list only when nothing is loaded. With rows already shown, a
        // network error leaves them visible.
        mViewModel.networkError.observe(this, Observer {
            if (dataList.isEmpty()) {
                stateManager.showError()
            }
        })

        // Closes the progress indicator started by showCancelFollowDialog and rebinds only the row
        // stored in actionFollowPosition.
        mViewModel.followResult.observe(this, androidx.lifecycle.Observer {
            dismissProgress()
            adapter.notifyItemChanged(actionFollowPosition)
        })


    }

    /**
     * Sends the current pageNo without resetting it. onDataResult has already advanced it past the
     * last page received.
     */
    private fun loadMore() {
        mViewModel.getRecommendShop(brandIds, classifyId, sort, pageNo)
    }

    /**
     * Tapping hot while it is already selected is ignored, so no duplicate reload is made.
     */
    private fun onHotSelected() {

        if (bd.tvHotSort.isSelected) {
            return
        }
        sort = 4
        updateSortUI()
        refresh()
    }

    /**
     * From hot, a tap gives 0 (descending). A tap while sort is 0 gives 1 (ascending), and a tap
     * at 1 returns to 0. Each tap reloads from page 1.
     */
    private fun onSaleSelected() {

        if (bd.tvSalesSort.isSelected && sort == 0) {
            sort = 1    //升序
        } else {
            sort = 0    //降序
        }

        updateSortUI()

        refresh()
    }


    /**
     * Resetting to page 1 makes onDataResult replace the list instead of appending. The current
     * filters and sort are always sent together.
     */
    private fun refresh() {
        pageNo = 1
        mViewModel.getRecommendShop(brandIds, classifyId, sort, pageNo)

    }

    /**
     * setCompoundDrawables uses the drawable's bounds as they are, so they are set to the
     * intrinsic minimum size first or the icon would not show.
     */
    private fun setBrandState(isShow: Boolean) {
        bd.tvBrand.isSelected = isShow
        var drawable = if (isShow) {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_expanded)
        } else {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_folded)
        }

        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        bd.tvBrand.setCompoundDrawables(null, null, drawable, null)


    }

    private fun setClassifyState(isShow: Boolean) {

        bd.tvClassify.isSelected = isShow
        var drawable = if (isShow) {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_expanded)
        } else {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_folded)
        }
        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        bd.tvClassify.setCompoundDrawables(null, null, drawable, null)

    }


    /**
     * Re-enables load-more after a non-empty page, undoing an earlier no-more-data state left by
     * another filter or sort.
     */
    private fun setNoMoreDataFalse() {
        bd.refreshLayout.setNoMoreData(false)
    }

    /**
     * Marks the end of the list and also finishes the pending load-more.
     */
    private fun setNoMoreDataTrue() {
        bd.refreshLayout.setNoMoreData(true)
        bd.refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * The popup is created once and reused, but its listener is set again on every show.
     */
    private fun showBrandWindow() {

        if (null == popup)
            popup = BrandListPopup(context)
        popup!!.setOnEventListener(object : BrandListPopup.OnItemClickListener {
            override fun onOk(idList: String) {

                // Confirming brands clears the category filter, because the two filters exclude
                // each other.
                classifyId = ""
                setClassifyState(false)
                brandIds = idList
                refresh()

            }

            override fun onReset() {


            }

            // Also closes the category popup, and folds the brand tab only when no brand is
            // selected.
            override fun onDismiss() {
                popupClassify?.dismiss()
                if (brandIds == "") {
                    setBrandState(false)

                }
            }


        })

        // Passes the current brandIds with the brand list so the popup opens with the existing
        // selection.
        popup!!.setData(mViewModel.brandList, brandIds)
        popup!!.showAsDropDown(bd.layoutScreen)

    }


    /**
     * On confirm, shows progress and calls cancelFollow with b. The followResult observer later
     * dismisses the progress and redraws the row.
     */
    private fun showCancelFollowDialog(b: String) {

        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.dialog_message_cancel_follow)
                .setPositiveButton("确定"){ di, i ->
                    showProgress()
                    mViewModel.cancelFollow(b)
                    di.dismiss()
                }
                .setNegativeButton("取消"){di,i->
                    di.dismiss()
                }
                .show()

    }

    /**
     * -1 means no row is pending.
     */
    var actionFollowPosition: Int = -1  //当前点击关注或取消关注的位置

    /**
     * Mirrors showBrandWindow: the popup is created once and reused, and confirming a category
     * clears the brand filter.
     */
    private fun showClassifyWindow() {

        if (null == popupClassify)
            popupClassify = ShopClassifyPopup(context)
        popupClassify!!.setOnEventListener(object : ShopClassifyPopup.OnItemClickListener {
            override fun onOk(idList: String) {

                brandIds = ""
                setBrandState(false)
                classifyId = idList

                refresh()
            }

            // Reset clears only the category, folds its tab and reloads with the remaining brand
            // filter, which onOk has already emptied.
            override fun onReset() {

                classifyId = ""
                setClassifyState(false)
                refresh()
            }

            // Also closes the brand popup. The category tab stays expanded while a category is
            // selected.
            override fun onDismiss() {
                popup?.dismiss()
                if (classifyId == "") {
                    setClassifyState(false)

                }
            }


        })
        popupClassify!!.setData(mViewModel.classifyList, classifyId)
        popupClassify!!.showAsDropDown(bd.layoutScreen)

    }

    /**
     * 根据当前排序方式刷新排序按钮状态
     */
    private fun updateSortUI() {
        // Only the sales button receives an icon: ascending for 1, descending for 0, and default
        // otherwise. The hot button keeps whatever icon it has.
        when (sort) {
            1 -> {   //升序
                bd.tvHotSort.isSelected = false

                bd.tvSalesSort.isSelected = true

                var sortDescending = getSortStateDrawable(2)
                sortDescending?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                bd.tvSalesSort.setCompoundDrawables(null, null, sortDescending, null)

                var salesDrawable = getSortStateDrawable(0)

                salesDrawable?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
            }

            0 -> {     //降序
                bd.tvHotSort.isSelected = false

                bd.tvSalesSort.isSelected = true

                var sortDescending = getSortStateDrawable(1)
                sortDescending?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                bd.tvSalesSort.setCompoundDrawables(null, null, sortDescending, null)

                var salesDrawable = getSortStateDrawable(0)
                salesDrawable?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }

            }

            else -> {           //热销

                bd.tvHotSort.isSelected = true

                bd.tvSalesSort.isSelected = false

                var sortDescending = getSortStateDrawable(0)
                sortDescending?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                bd.tvSalesSort.setCompoundDrawables(null, null, sortDescending, null)

                var salesDrawable = getSortStateDrawable(0)
                salesDrawable?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
            }


        }

    }


    /**
     * Order matters: the layout and binding, then the view model, then the listeners and observers
     * that use them, and finally the two first requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recommend_shop_activity)
        setFullScreenStableDarkMode(true)
        bd = getBinding<RecommendShopActivityBinding>()
        mViewModel = getViewModel(RecommendShopModel::class.java)



        titleBarTitle = "精选店铺"


        initViewAndEvent()
        mViewModel.getCouponScreenInfo()
        refresh()

    }

    /**
     * pageNo equal to 1 means the reply answers refresh(), so the list is scrolled to the top and
     * replaced. Later pages are appended. For example, a first page of 10 shops gives 10 rows and
     * pageNo 2. An empty second page then sets no-more-data and leaves pageNo at 2.
     */
    fun onDataResult(t: List<StoreEntity>) {
        if (pageNo == 1) {

            bd.rvGood.scrollToPosition(0)
            if (t.isEmpty()) {

                stateManager.showEmpty()

            } else {

                stateManager.showContent()
            }
            // An empty first page still clears rows left over from the previous filter or sort.
            if (t.size <= 0) {
                setNoMoreDataTrue()


                dataList.clear()
                adapter.notifyDataSetChanged()

            } else {

                setNoMoreDataFalse()

                dataList.clear()

                t.toList()
                var ll = t.toList()
                dataList.addAll(ll)
                adapter.notifyDataSetChanged()
                pageNo++
            }
        } else {
            // An empty later page keeps the existing rows and pageNo and only marks the end of the
            // list.
            if (t.size <= 0) {
                setNoMoreDataTrue()
            } else {
                setNoMoreDataFalse()

                var ll = t.toList()
                dataList.addAll(ll)
                adapter.notifyDataSetChanged()
                pageNo++
            }
        }
    }

}
