/*
 * Shows the results of a keyword search: a list of shops above a paged list of goods, with brand
 * and category filter popups and sale, price and heat sort tabs. onCreate reads the keyword,
 * builds the views and listeners, then registers LiveData observers and starts both requests.
 * RecommendShopModel feeds the shop list, while SearchGoodListViewModel feeds goods, filter
 * options and empty or error flags. Popup callbacks and tab handlers share the lastSelected*,
 * isExpanded* and hasSelected* fields, and the dismiss listeners read them to pick each tab's
 * highlight and icon.
 */
package com.lanvedex.search.home

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.entity.store.FilterCategorySecondEntity
import com.lanvedex.data.entity.store.FilterClassifyEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.main.category.entity.StoreEntity
import com.lanvedex.main.index.recommendShop.RecommendShopModel
import com.lanvedex.search.home.good.SearchGoodListViewModel
import com.lanvedex.search.viewholder.SearchGoodViewHolder
import com.lanvedex.search.viewholder.SearchStoreViewHolder3
import com.lanvedex.store.SortRule
import com.lanvedex.util.CenterAlignImageSpan
import com.lanvedex.util.StoreStateCheckHelper
import com.lanvedex.widget.popupwindow.BrandFilterWindow
import com.lanvedex.widget.popupwindow.CategoryFilterWindow
import razerdp.basepopup.BasePopupWindow
import kotlin.math.abs

class HomeSearchResultActivity : BaseAppCompatActivity() {
    /**
     * Category choice confirmed in the popup. A child position of -1 means no child category is
     * applied; resetCategoryFilter puts the positions back to 0 and -1.
     */
    private var lastSelectedCategoryParentPosition = 0
    private var lastSelectedCategoryChildPosition = -1
    private var lastSelectedCategoryParent: FilterClassifyEntity? = null
    private var lastSelectedCategoryChild: FilterCategorySecondEntity? = null
    /**
     * Brands applied to the goods query. Only its contents are replaced, never the reference, so
     * the same list object is handed to setFilter and to brandFilterWindow.resetData.
     */
    private var lastSelectedBrandList: MutableList<FilterBrandEntity> = ArrayList()
    //已展开品牌筛选框
    private var isExpandedBrandFilter = false
    //已展开分类筛选框
    private var isExpandedCategoryFilter = false
    //点击品牌筛选确定按钮
    private var hasSelectedBrands = false
    //点击分类筛选确定按钮
    private var hasSelectedCategory = false
    /**
     * Read from the "extra_search_keywords" intent extra in onCreate; it stays null when the extra
     * is absent, and is passed as is to every shop and goods request.
     */
    private var searchKey: String? = null
    private var classifyId: String? = null
    private var brandId: String? = null
    /**
     * Sort applied to the goods query. It starts as HEAT_DESCENDING, matching
     * viewModel.currentSort in initData, and changeSort compares against it to skip repeated taps.
     */
    private var currentSortRule = SortRule.HEAT_DESCENDING
    /**
     * Built in onCreate after the views and observers are set up; callers go through ?. because it
     * is null before then.
     */
    private var storeStateCheckHelper: StoreStateCheckHelper? = null

    private lateinit var viewModel: SearchGoodListViewModel
    private lateinit var mViewModel: RecommendShopModel
    lateinit var stateManager: StateLayout

    /**
     * Backs rv_list with StoreEntity rows filled from RecommendShopModel.mlist via onDataResult.
     */
    private val shopListAdapter = CommonAdapter<Any>()

    /**
     * Created lazily on first access. The callbacks refer to brandFilterWindow itself, which works
     * because they only run after the window exists.
     */
    private val brandFilterWindow: BrandFilterWindow by lazy {
        BrandFilterWindow(context, object : BrandFilterWindow.BrandFilterListener {
            override fun onSure(selectedList: List<FilterBrandEntity>, willResetCategory: Boolean) {
                // An empty confirm means "no brand filter". A request is only sent when brands
                // were applied before, because only then does the goods query change.
                if (selectedList.isEmpty()) {
                    // 如果品牌列表是空，如果上一次没有选择品牌，那么也不做接口请求
                    if (lastSelectedBrandList.isEmpty()) {
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        resetBrandFilter()
                    } else {
                        // 清除上一次选中品牌
                        lastSelectedBrandList.clear()
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        // lastSelectedBrandList is empty here, so this reloads goods without a
                        // brand constraint.
                        viewModel.setFilter(lastSelectedBrandList,null)
                        resetBrandFilter()
                    }
                    return
                }

                // Compared with List equality, so the same brands in a different order, or
                // entities that don't compare equal, count as a new selection and trigger a
                // request.
                if (lastSelectedBrandList == selectedList) {
                    // 如果选择的品牌列表和上一次选择品牌列表相同的话，那么不做接口请求
                    hasSelectedBrands = false
                    brandFilterWindow.dismiss()
                    //如果选择品牌的内容覆盖了分类，分类置空
                    if(willResetCategory)resetCategoryFilter()
                    return
                }

                // The selection is copied rather than stored, so later changes to selectedList
                // inside the window don't change the applied filter.
                lastSelectedBrandList.clear()
                lastSelectedBrandList.addAll(selectedList)
                // Read by the brand dismiss listener, which marks the brand tab selected, clears
                // the category state and then clears this flag again.
                hasSelectedBrands = true
                //如果选择品牌的内容覆盖了分类，分类置空
                if(willResetCategory)resetCategoryFilter()
                viewModel.setFilter(lastSelectedBrandList,null)
                brandFilterWindow.dismiss()
            }

            override fun onCancel() {
            }

        })
    }

    /**
     * Lazily created category popup. onFilter applies a pick, and reset clears the category
     * filter.
     */
    private val categoryFilterWindow: CategoryFilterWindow by lazy {
        CategoryFilterWindow(context, object : CategoryFilterWindow.CategoryFilterListener {
            override fun onFilter(
                parentPosition: Int,
                childPosition: Int,
                parentData: FilterClassifyEntity,
                childData: FilterCategorySecondEntity?
            ) {
                lastSelectedCategoryParentPosition = parentPosition
                lastSelectedCategoryChildPosition = childPosition
                lastSelectedCategoryParent = parentData
                lastSelectedCategoryChild = childData
                hasSelectedCategory = true
                categoryFilterWindow.dismiss()
                // The null String cast selects the setFilter overload that takes a brand id, so
                // the brand constraint is dropped and only the child category's classId filters
                // goods. A parent with no child gives a null classId.
                viewModel.setFilter(null as String?, lastSelectedCategoryChild?.classId)
                // 并且重置品牌筛选
                val tvFilterBrand = findViewById<TextView>(R.id.tv_filter_brand)
                // The brand tab is selected whenever a brand filter is shown as applied or the
                // brand popup is open (updateFilterUI and updateBrandSelected), so this clears the
                // brand UI and list to match the request above, which carried no brand.
                if (tvFilterBrand.isSelected) {
                    resetBrandFilter()
                }
            }

            // Restores the category window to parent position 0, reloads goods with neither brand
            // nor category, and only clears the brand UI when the popup says brands are affected.
            override fun reset(willResetBrand:Boolean) {
                resetCategoryFilter()
                categoryFilterWindow.resetData(0)
                viewModel.setFilter(null as String?, null)
                categoryFilterWindow.dismiss()
                isExpandedCategoryFilter = false
                // 并且重置品牌筛选
                //如果选择品牌的内容覆盖了分类，品牌置空
                if(willResetBrand) {
                    val tvFilterBrand = findViewById<TextView>(R.id.tv_filter_brand)
                    if (tvFilterBrand.isSelected) {
                        resetBrandFilter()
                    }
                }
            }
        })
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

    private fun updateGlobalView() {
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    /**
     * Must run after initViewAndEvent, because the observers call goodsAdapter and the show*View
     * helpers, which use the lateinit stateManager.
     */
    private fun initData() {
        // The shop list has no paging or state handling; each emission replaces the whole list.
        mViewModel.mlist.observe(this, Observer { t -> onDataResult(t) })
        viewModel.listData.observe(this, Observer {
            when (it.status) {
                LoadState.SUCCESS -> {
                    showSuccessView()
                    // A SUCCESS value must carry a non-null result. isLoadMore separates appending
                    // a page from replacing the list.
                    if (it.result?.isLoadMore!!) {
                        if (it.result?.data.isNullOrEmpty()) {
                            // An empty next page sets the footer status to 258 and redraws only
                            // the last adapter position, leaving the loaded goods untouched.
                            goodsAdapter.foot?.status = 258
                            goodsAdapter.notifyItemChanged(goodsAdapter.itemCount - 1)
                            return@Observer
                        }
                        goodsAdapter.onDataLoaded(it.result?.data!!)
                    }
                    else {
                        // An empty first page switches the whole state layout to the empty view
                        // rather than showing an empty list.
                        if (it.result?.data.isNullOrEmpty()) {
                            showEmptyView()
                            return@Observer
                        }
                        goodsAdapter.setData(it.result?.data!!)
                    }
                }
                LoadState.ERROR -> {
                    showErrorView()
                }
                else -> {
                }
            }
        })

        // Filter options arrive with the goods results. Each popup either shows its own empty view
        // or receives new data, independently of the other.
        viewModel.conditionData.observe(this, Observer {
            if (it.brandList?.list.isNullOrEmpty()) {
                brandFilterWindow.showEmptyView()
            }else{
                // filterBrandList is refilled in place, so the window keeps getting the same list
                // object.
                filterBrandList.clear()
                it.brandList?.list?.toList()?.let { list -> filterBrandList.addAll(list) }
                brandFilterWindow.updateFilterData(filterBrandList)
            }
            if (it.classifyList.isNullOrEmpty()) {
                categoryFilterWindow.showEmptyView()
            }else{
                categoryFilterWindow.updateFilterData(it.classifyList)
            }
        })

        // These flags only switch into the empty or error state; a false value changes nothing.
        viewModel.showEmpty.observe(this, Observer {
            if(it) {
                showEmptyView()
            }
        })

        viewModel.showError.observe(this, Observer {
            if(it) {
                showErrorView()
            }
        })
        // Shops and goods are requested separately; the goods request starts with the default heat
        // sort so it matches currentSortRule.
        mViewModel.getHomeSearchShop(searchKey)
        viewModel.currentSort = SortRule.HEAT_DESCENDING
        viewModel.refreshWithCondition(searchKey)
    }


    /**
     * Wires both popups' dismiss listeners and the five tab clicks, and sets the initial tab icons
     * and visibility. Called from initViewAndEvent.
     */
    private fun initTabItem() {
        //弹窗关闭时更新筛选栏状态
        brandFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedBrandFilter = false
                // hasSelectedBrands is true only right after onSure applied a new brand list.
                // Applying brands also clears any category, so the category tab is reset here.
                if (hasSelectedBrands) {
                    updateFilterUI(true, 3)
                    hasSelectedBrands = false
                    lastSelectedCategoryChildPosition = -1
                    lastSelectedCategoryParentPosition = 0
                    categoryFilterWindow.resetData(0)
                    updateFilterUI(false, 2)
                }else if (lastSelectedBrandList.isNotEmpty()) {
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    updateFilterUI(true, 3)
                }else{
                    //更新下一次弹出显示内容
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    updateFilterUI(true, 2)
                }
            }

        })

        categoryFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedCategoryFilter = false
                // The category tab stays selected both after a fresh pick and while an earlier
                // child pick is still applied.
                if (hasSelectedCategory) {
                    updateFilterUI(false, 3)
                    hasSelectedCategory = false
                } else if (lastSelectedCategoryChildPosition != -1) {
                    updateFilterUI(false, 3)
                    hasSelectedCategory = false
                } else {
                    updateFilterUI(false, 2)
                }
            }

        })

        // Each filter tab is shown only when its id is null or empty.
        if (classifyId.isNullOrEmpty()) {
            val layoutFilter = findViewById<RelativeLayout>(R.id.layout_filter_category)
            layoutFilter.visibility = View.VISIBLE
        }else{
            val layoutFilter = findViewById<RelativeLayout>(R.id.layout_filter_category)
            layoutFilter.visibility = View.GONE
        }
        if (brandId.isNullOrEmpty()) {
            val layoutFilter = findViewById<RelativeLayout>(R.id.layout_filter_brand)
            layoutFilter.visibility = View.VISIBLE
        }else{
            val layoutFilter = findViewById<RelativeLayout>(R.id.layout_filter_brand)
            layoutFilter.visibility = View.GONE
        }
        // Appends an icon to the layout text. Filter tabs start with state 0, the folded icon;
        // sort tabs start with state 1, the default sort icon; and the heat tab starts selected.
        findViewById<TextView>(R.id.tv_filter_brand).text= getFilterTitle(findViewById<TextView>(R.id.tv_filter_brand).text.toString(),0)
        findViewById<TextView>(R.id.tv_filter_category).text = getFilterTitle(findViewById<TextView>(R.id.tv_filter_category).text.toString(),0)
        findViewById<TextView>(R.id.tv_sort_sale).text = getSortTitle(findViewById<TextView>(R.id.tv_sort_sale).text.toString(),1)
        findViewById<TextView>(R.id.tv_sort_price).text = getSortTitle(findViewById<TextView>(R.id.tv_sort_price).text.toString(),1)
        findViewById<TextView>(R.id.tv_sort_time).isSelected = true
        //筛选点击
        findViewById<TextView>(R.id.tv_filter_brand).setOnClickListener (object :View.OnClickListener {
            override fun onClick(v: View) {
                if (!DebouncedClickPredictor.shouldDoClick(v)) {
                    return
                }
                // While the app bar is not fully collapsed, a tap only collapses it with animation
                // and does nothing else, so the user must tap again to act.
                if (isNeedScrollToTop()) {
                    findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true)
                    return
                }

                // Only one popup is open at a time; the category popup is closed before the brand
                // popup is toggled.
                if (isExpandedCategoryFilter) {
                    isExpandedCategoryFilter = false
                    categoryFilterWindow.dismiss()
                }

                // Each tap flips the state. dismiss() also runs the dismiss listener, which sets
                // the flag false again.
                isExpandedBrandFilter = !isExpandedBrandFilter
                if (isExpandedBrandFilter) {
                    brandFilterWindow.showPopupWindow(findViewById<LinearLayout>(R.id.layout_tab))
                } else if (brandFilterWindow.isShowing) {
                    brandFilterWindow.dismiss()
                }
                updateBrandSelected()
            }

        })

        findViewById<TextView>(R.id.tv_filter_category).setOnClickListener (object :View.OnClickListener {
            override fun onClick(v: View) {
                if (!DebouncedClickPredictor.shouldDoClick(v)) {
                    return
                }
                if (isNeedScrollToTop()) {
                    findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true)
                    return
                }

                // Opening categories while the brand popup is open drops every brand choice, and
                // goods reload only if brands had actually been applied.
                if (isExpandedBrandFilter) {
                    isExpandedBrandFilter = false
                    val hadAppliedBrands = lastSelectedBrandList.isNotEmpty()
                    lastSelectedBrandList.clear()
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    brandFilterWindow.dismiss()
                    if (hadAppliedBrands) {
                        viewModel.setFilter(lastSelectedBrandList, null)
                    }


                }

                // Same toggle pattern as the brand tab: show the popup under layout_tab, or close
                // it if it is showing.
                isExpandedCategoryFilter = !isExpandedCategoryFilter
                if (isExpandedCategoryFilter) {
                    categoryFilterWindow.showPopupWindow(findViewById<LinearLayout>(R.id.layout_tab))
                } else if (categoryFilterWindow.isShowing) {
                    categoryFilterWindow.dismiss()
                }
                updateCategorySelected()
            }

        })
        //排序点击
        findViewById<TextView>(R.id.tv_sort_sale).setOnClickListener (object :View.OnClickListener {
            override fun onClick(v: View) {
                if (!DebouncedClickPredictor.shouldDoClick(v)) {
                    return
                }
                if (isNeedScrollToTop()) {
                    findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true)
                    return
                }

                // See notifySortRule for how repeated taps on the same tab change the direction.
                notifySortRule(SALE)
            }

        })

        findViewById<TextView>(R.id.tv_sort_price).setOnClickListener (object :View.OnClickListener {
            override fun onClick(v: View) {
                if (!DebouncedClickPredictor.shouldDoClick(v)) {
                    return
                }
                if (isNeedScrollToTop()) {
                    findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true)
                    return
                }
                notifySortRule(PRICE)
            }

        })

        findViewById<TextView>(R.id.tv_sort_time).setOnClickListener (object :View.OnClickListener {
            override fun onClick(v: View) {
                if (!DebouncedClickPredictor.shouldDoClick(v)) {
                    return
                }
                if (isNeedScrollToTop()) {
                    findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true)
                    return
                }
                notifySortRule(HEAT)
            }

        })

    }

    /**
     * Backs rv_good with GoodItem rows plus a LoadMore footer. Paging goes through its load-more
     * listener into viewModel.loadMore.
     */
    private val goodsAdapter = CommonAdapter<Any>()

    /**
     * Wraps refresh_layout in a StateLayout, set up both lists and the tabs, and hook up refresh,
     * back and app bar offset tracking. Called once from onCreate before initData.
     */
    private fun initViewAndEvent() {
        //状态切换管理
        stateManager = StateLayout(context).wrap(findViewById<SmartRefreshLayout>(R.id.refresh_layout)).showLoading()
        // Retry reloads only the goods list; the shop list isn't requested again here.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                    stateManager.showLoading()
                    viewModel.refresh(searchKey)
            }
        })

        // Each adapter maps entity classes to view holders; data of an unmapped class has no
        // holder in that adapter.
        shopListAdapter.setAdapterConstraint(AdapterConstraint.Builder()
            .putConstraint(StoreEntity::class, SearchStoreViewHolder3::class)
            .build())
        shopListAdapter.setOnItemClickListener(ShopItemClickListener())
        val rvKeyword = findViewById<RecyclerView>(R.id.rv_list)
        rvKeyword.layoutManager = LinearLayoutManager(rvKeyword.context)
        rvKeyword.adapter = shopListAdapter

        initTabItem()

        goodsAdapter.setAdapterConstraint(AdapterConstraint.Builder()
            .putConstraint(GoodItem::class, SearchGoodViewHolder::class)
            .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
            .build())
        // The adapter passes the footer so the view model can report the next page's state through
        // it.
        goodsAdapter.setOnLoadMoreListener(object :CommonAdapter.OnLoadMoreListener{
            override fun onLoadMore(footer: Footer) {
                    //上拉加载更多
                    viewModel.loadMore(footer)
            }
        })
        goodsAdapter.setOnItemClickListener(GoodsItemClickListener())
        goodsAdapter.setOnBindHolderListener(GoodsBindHolderListener())
        val rvGood = findViewById<RecyclerView>(R.id.rv_good)
        rvGood.adapter = goodsAdapter
        rvGood.layoutManager = LinearLayoutManager(rvGood.context)
        rvGood.addItemDecoration(GoodsItemDecoration(rvGood))

        // Pull-to-refresh ends in showSuccessView, showEmptyView or showErrorView, which each call
        // finishRefresh.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                //刷新（排序刷新）
                viewModel.refresh(searchKey)
            }
        })

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        findViewById<TextView>(R.id.tv_search).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Keeps the latest offset, which runs from 0 when fully expanded down to -totalScrollRange
        // when collapsed, for isNeedScrollToTop.
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(app_bar: AppBarLayout?, verticalOffset: Int) {
                mVerticalOffset=verticalOffset
            }

        } )
    }

    /**
     * Order matters: the view models and searchKey must exist before initViewAndEvent and initData
     * use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_search_list)
        viewModel = ViewModelProviders.of(this).get(SearchGoodListViewModel::class.java)
        mViewModel = this.getViewModel(RecommendShopModel::class.java)
        searchKey = intent.getStringExtra("extra_search_keywords")
        findViewById<TextView>(R.id.tv_search).text = searchKey
        initViewAndEvent()
        initData()
        // onRefreshData reloads both shops and goods for the same keyword.
        storeStateCheckHelper = StoreStateCheckHelper(this, this)
        storeStateCheckHelper?.initListener(object : StateChangeListener {
            override fun onRefreshData() {
                mViewModel.getHomeSearchShop(searchKey)
                viewModel.refresh(searchKey)
            }
        })
    }

    /**
     * Used both as sort tab ids and as icon state codes for getFilterTitle and getSortTitle.
     */
    private val SALE = 1
    private val PRICE = 2
    private val HEAT = 3

    /*设置筛选icon*/
    private fun getFilterTitle(originalString: String,state:Int): SpannableString {
        //        展开设置文字正中间对齐
        val spannableString = SpannableString("$originalString 图")
        // The title is the label, a space and a placeholder character that the image span covers.
        // Icon codes: 1 gives the expanded icon, 3 gives icon_sort_descending, and anything else
        // (0 or 2) gives the folded icon.
        val drawable= when (state) {
            SALE -> ContextCompat.getDrawable(context, R.drawable.icon_filter_expanded)//展开
            HEAT -> ContextCompat.getDrawable(context, R.drawable.icon_sort_descending)//降序
            else ->ContextCompat.getDrawable(context, R.drawable.icon_filter_folded)//收起
        }
        // ImageSpan-based spans draw with the drawable's bounds, so they are set to its minimum
        // size.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        // The span covers only the last character, the placeholder. For "品牌", the span covers
        // position 3 to 4 of "品牌 图".
        spannableString.setSpan(CenterAlignImageSpan(drawable), spannableString.length - 1, spannableString.length, Spannable
            .SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /*设置排序icon*/
    private fun getSortTitle(originalString: String,state:Int): SpannableString {
        //        展开设置文字正中间对齐
        val spannableString = SpannableString("$originalString 图")
        // Icon codes: 1 gives the default icon, 2 descending, 3 ascending, and anything else the
        // default. For example, SALE_ASCENDING passes HEAT (3) and gets the ascending icon.
        val drawable= when (state) {
            SALE -> ContextCompat.getDrawable(context, R.drawable.icon_sort_default)//默认
            PRICE -> ContextCompat.getDrawable(context, R.drawable.icon_sort_descending)//降序
            HEAT -> ContextCompat.getDrawable(context, R.drawable.icon_sort_ascending)//升序
            else -> ContextCompat.getDrawable(context, R.drawable.icon_sort_default)//默认
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        spannableString.setSpan(CenterAlignImageSpan(drawable), spannableString.length - 1, spannableString.length, Spannable
            .SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Reflects only whether the popup is open: code 1 when open, 0 (folded) when closed.
     */
    private fun updateCategorySelected() {
        findViewById<TextView>(R.id.tv_filter_category).isSelected = isExpandedCategoryFilter
        if (isExpandedCategoryFilter)
            findViewById<TextView>(R.id.tv_filter_category).text = getFilterTitle( "分类",1)
        else
            findViewById<TextView>(R.id.tv_filter_category). text = getFilterTitle("分类",0)
    }

    private fun updateBrandSelected() {
         findViewById<TextView>(R.id.tv_filter_brand).isSelected = isExpandedBrandFilter
        if (isExpandedBrandFilter)
            findViewById<TextView>(R.id.tv_filter_brand). text = getFilterTitle( "品牌",1)
        else
            findViewById<TextView>(R.id.tv_filter_brand). text = getFilterTitle("品牌",0)
    }

    /**
     * Clears the applied brands and the window's checks. This sends no request; callers that need
     * a reload call setFilter themselves.
     */
    private fun resetBrandFilter() {
        updateFilterUI(true, 2)
       lastSelectedBrandList.clear()
        brandFilterWindow.resetData(lastSelectedBrandList)
        hasSelectedBrands = false
    }

    /**
     * Puts the category positions back to their defaults and the window on parent 0 without
     * sending a request.
     */
    private fun resetCategoryFilter() {
        updateFilterUI(false, 2)
        lastSelectedCategoryChildPosition=-1
        lastSelectedCategoryParentPosition = 0
        categoryFilterWindow.resetData( lastSelectedCategoryParentPosition)
        hasSelectedCategory = false
    }

    private fun setComprehensiveSelected(isSelected: Boolean) {
        findViewById<TextView>(R.id.tv_sort_time).isSelected = isSelected
    }

    /**
     * Sale starts descending, then flips on each tap; price starts ascending, then flips. Heat
     * always maps to HEAT_DESCENDING, so a repeat heat tap is dropped by changeSort.
     */
    private fun notifySortRule(clickType: Int) {
        val rule = when (clickType) {
            SALE -> if (currentSortRule == SortRule.SALE_DESCENDING) SortRule.SALE_ASCENDING else SortRule.SALE_DESCENDING
            PRICE -> if (currentSortRule == SortRule.PRICE_ASCENDING) SortRule.PRICE_DESCENDING else SortRule.PRICE_ASCENDING
            else -> SortRule.HEAT_DESCENDING
        }
        changeSort(rule)
    }

    /**
     * Tapping sale twice from the default goes HEAT_DESCENDING to SALE_DESCENDING to
     * SALE_ASCENDING, with one request each. The other tab's icon is reset to the default.
     */
    private fun changeSort(tagSort: SortRule) {
        // An unchanged rule sends no request and shows no progress.
        if (currentSortRule == tagSort)
            return
        currentSortRule = tagSort
        when (currentSortRule) {
            SortRule.SALE_DESCENDING -> {
                changeSortSelected(SALE)
                findViewById<TextView>(R.id.tv_sort_sale).text =getSortTitle("销量",PRICE)
                findViewById<TextView>(R.id.tv_sort_price).text =getSortTitle("价格",0)
            }

            SortRule.SALE_ASCENDING ->{
                changeSortSelected(SALE)
                findViewById<TextView>(R.id.tv_sort_sale).text =getSortTitle("销量",HEAT)
                findViewById<TextView>(R.id.tv_sort_price).text =getSortTitle("价格",0)
            }
            SortRule.PRICE_ASCENDING -> {
                changeSortSelected(PRICE)
                findViewById<TextView>(R.id.tv_sort_sale).text =getSortTitle("销量",0)
                findViewById<TextView>(R.id.tv_sort_price).text =getSortTitle("价格",HEAT)
            }
            SortRule.PRICE_DESCENDING -> {
                changeSortSelected(PRICE)
                findViewById<TextView>(R.id.tv_sort_sale).text =getSortTitle("销量",0)
                findViewById<TextView>(R.id.tv_sort_price).text =getSortTitle("价格",PRICE)
            }
            else -> {
                changeSortSelected(HEAT)
                findViewById<TextView>(R.id.tv_sort_price).text =getSortTitle("价格",0)
                findViewById<TextView>(R.id.tv_sort_sale).text =getSortTitle("销量",0)
            }

        }
        // The progress dialog is dismissed by the show*View helpers when the observed result
        // arrives.
        showProgress()
        // 基于当前的排序条件重新刷新数据
        viewModel.setSortRuleAndGo(currentSortRule)
    }

    // state: 1 展开, 2 未选中, 3 已选中
    fun updateFilterUI(isBrand: Boolean, state: Int) {
        // Any state other than 2 highlights the tab, so both open (1) and applied (3) show as
        // selected.
        if (isBrand) {
            findViewById<TextView>(R.id.tv_filter_brand).isSelected = state != 2
            findViewById<TextView>(R.id.tv_filter_brand).text = getFilterTitle("品牌",state)
        } else {
            findViewById<TextView>(R.id.tv_filter_category).isSelected = state != 2
            findViewById<TextView>(R.id.tv_filter_category).text =  getFilterTitle("分类",state)
        }
    }

    /**
     * Exactly one of the three sort tabs is marked selected; other values change nothing.
     */
    private fun changeSortSelected(index: Int) {
        when(index) {
            SALE->{
                findViewById<TextView>(R.id.tv_sort_sale).isSelected =true
                findViewById<TextView>(R.id.tv_sort_price).isSelected =false
                setComprehensiveSelected(false) }
            PRICE -> {
                findViewById<TextView>(R.id.tv_sort_sale).isSelected =false
                findViewById<TextView>(R.id.tv_sort_price).isSelected =true
                setComprehensiveSelected(false)
            }
            HEAT -> {
                findViewById<TextView>(R.id.tv_sort_sale).isSelected =false
                findViewById<TextView>(R.id.tv_sort_price).isSelected =false
                setComprehensiveSelected(true) }
        }
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return HomeSearchLifecycleObserver()
    }

    /**
     * Logs a page event on every resume and shows the global store-state view again.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(context, "Page_SearchResult")
        updateGlobalView()
    }

    /**
     * Each of these three helpers dismisses the progress dialog, ends any pull-to-refresh and then
     * switches the wrapped layout to its state.
     */
    private fun showSuccessView() {
        dismissProgress()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        stateManager.showContent()
    }

    private fun showEmptyView() {
        dismissProgress()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        stateManager.showEmpty()
    }

    private fun showErrorView() {
        dismissProgress()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        stateManager.showError()
    }

    /**
     * Copy of the last non-empty brand list from conditionData, given to the brand popup.
     */
    private val filterBrandList=ArrayList<FilterBrandEntity>()
    fun onDataResult(t: List<StoreEntity>) {
        shopListAdapter.setData(t)
    }
    /**
     * Example: with totalScrollRange 300 and mVerticalOffset -120, 120 < 300 gives true; at -300
     * it gives false. A bar that cannot scroll always gives false.
     */
    fun isNeedScrollToTop():Boolean{
        if (findViewById<AppBarLayout>(R.id.app_bar_layout).totalScrollRange > 0) {
            if (abs(
                    mVerticalOffset) < findViewById<AppBarLayout>(R.id.app_bar_layout).totalScrollRange
            ) {
                return true
            }
        }
        return false
    }
    /**
     * Updated only by the app bar offset listener; 0 until the first callback.
     */
    var mVerticalOffset=0

    /**
     * The label constants match the literal tab titles passed to getFilterTitle and getSortTitle.
     */
    companion object {
        //搜索关键词
        private const val ARGUMENT_SEARCH_KEY = "search_key"
        const val SORT_SALE = "销量"
        const val SORT_PRICE = "价格"
        const val FILTER_BRAND = "品牌"
        const val FILTER_CATEGORY = "分类"
    }

}
