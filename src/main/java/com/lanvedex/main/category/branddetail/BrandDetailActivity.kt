/*
 * Shows the goods that one store carries for one brand within one top-level category, as a
 * two-column grid that can load more pages and be filtered by category. The category, brand and
 * store arrive in the intent and are copied into the presenter before the screen is built. After
 * that, the presenter drives the screen through the View callbacks: a full list replaces the
 * adapter data, later pages are appended, and filter options refill the list the filter dialog was
 * built with. A state layout around the list shows loading, content or error. Taps on list rows
 * lead to store, goods, dialing or the filter dialog.
 */
package com.lanvedex.main.category.branddetail

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.category.CategoryChild
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.ChildItemEntity
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.main.category.holder.ChooseTypeViewHolder
import com.lanvedex.main.category.holder.DetailListHeaderViewHolder
import com.lanvedex.main.category.holder.DetailListItemViewHolder
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.dialog.StoreFilterDialog

/**
 * Built only from its intent extras. Every screen change comes through the
 * BrandDetailContract.View callbacks that the presenter calls.
 */
class BrandDetailActivity : BaseAppCompatActivity(), BrandDetailContract.View {

    override lateinit var presenter: BrandDetailContract.Present
    private lateinit var shopEntity: StoreEntity
    lateinit var stateManager: StateLayout
    private lateinit var category: CategoryEntity // 大品类
    private lateinit var brand: BrandEntity // 品牌
    private lateinit var filterDialog: StoreFilterDialog // 筛选分类弹窗
    private val filterList = ArrayList<CategoryChild>() // 带筛选的大品类
    private val detailAdapter = CommonAdapter<Any>()
    private val titleBuilder = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the lateinit presenter already holds a value while the base
        // class's onCreate runs.
        presenter = BrandDetailPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_detail)
        // Has to run before initViewAndEvent, which reads category, brand and shopEntity to build
        // the title.
        initBundleData()
        initViewAndEvent()

    }

    private fun initBundleData() {
        category = intent.getParcelableExtra("extra_mainClassfy_id")
        brand = intent.getParcelableExtra("extra_brand_id")
        shopEntity = intent.getParcelableExtra("orderId")

        // The presenter gets its own references to the same three entities so that its requests
        // can use them.
        presenter.brand = brand
        presenter.category = category
        presenter.shopEntity = shopEntity
    }

    private fun initFilterDialog() {
        // Built over filterList itself. setFilterData later refills that same list in place and
        // never swaps in a new one.
        filterDialog = StoreFilterDialog.getInstance(filterList)
        filterDialog.setCategoryClickListener(object : StoreFilterDialog.CategoryClickListener {
            override fun onCategoryClick(second: CategoryChild, third: ChildItemEntity) {
                // The dialog closes first, then the presenter gets the chosen second-level and
                // third-level entries and reloads for them.
                filterDialog.dismissAllowingStateLoss()
                presenter.updateSelectedType(second, third)
            }
        })
    }

    private fun initStateLayout() {
        // Wraps rv_detail and starts in the loading state. It stays there until setDataList,
        // requestFail or showNetErrorView switches it.
        stateManager = StateLayout(this).wrap(findViewById<RecyclerView>(R.id.rv_detail)).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            // Retry asks again for page 1 with both filter levels set to null.
            presenter.initData(1, null, null)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun initViewAndEvent() {
        initFilterDialog()
        // Gives "className/brandName/shopName". The builder is only appended to and never cleared,
        // so this has to run once per activity.
        titleBuilder.append(category.className).append("/").append(brand.brandName).append("/").append(shopEntity.shopName)
        presenter.setType(titleBuilder.toString())

        val tvTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        tvTitle.text=titleBuilder.toString()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Only GoodItem and LoadMore have a holder mapping here. Other item types in the list
        // depend on the adapter's own handling.
        detailAdapter.setAdapterConstraint(AdapterConstraint.Builder()
            .putConstraint(GoodItem::class, DetailListItemViewHolder::class)
            .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
            .build())
        // Listeners are attached again on every bind, so a recycled holder always calls back into
        // this activity's dialog and entities.
        detailAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is ChooseTypeViewHolder) {
                    holder.setFilterListener(object : ChooseTypeViewHolder.FilterListener {
                        override fun onFilter() {
                            filterDialog.showDialog(supportFragmentManager, "filterDialog")
                        }
                    })
                }
                if (holder is DetailListHeaderViewHolder) {
                    holder.setStoreClick(object : DetailListHeaderViewHolder.StoreClick {
                        override fun onStoreClick(storeId: String) {
                            // Opens the tapped store, passing 0 together with the current brand id
                            // and category id.
                            LBRouter.navigateToStoreDetail(storeId,0,brand.id,category.id)
                        }
                    })
                    holder.setCallListener(object : DetailListHeaderViewHolder.CallListener {
                        override fun onCallStore(mobile: String) {
                            // An empty number shows a toast and never opens the dialer.
                            if (mobile.isEmpty()) {
                                ViewUtils.showToast(R.string.empty_store_number)
                            } else {
                                dialPhone(mobile)
                            }
                        }
                    })
                }

            }

        })
        detailAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                // The presenter gets the footer so that it can update the load state. Any new
                // goods come back through onDataLoaded.
                presenter.loadMore(footer)
            }
        })

        detailAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Only goods rows react to a tap. Other rows are ignored.
                if (data is GoodItem) LBRouter.navigateToGoodsDetail(this@BrandDetailActivity, data.id, null)
            }

        })

        initStateLayout()

        val rvDetail = findViewById<RecyclerView>(R.id.rv_detail)
        val gridLayoutManager = GridLayoutManager(rvDetail.context, SPAN_COUNT)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 商品占一列，其余条目占满整行
                if (detailAdapter.data[position] is GoodItem) {
                    // Goods take SPAN_COUNT - 1 spans and every other row takes all of them. With
                    // SPAN_COUNT 2 that gives goods 1 of 2 spans, so they sit two to a row, while
                    // headers and footers fill the width.
                    return SPAN_COUNT - 1
                } else {
                    return SPAN_COUNT
                }
            }

        }
        // 8dp is turned into pixels for this screen's density and used as the spacing value for
        // the grid decoration.
        val decoration = DensityUtils.dp2px(rvDetail.context,8f)
        rvDetail.addItemDecoration(ItemDecorationBrandDetail(decoration))
        rvDetail.layoutManager = gridLayoutManager
        rvDetail.adapter = detailAdapter

    }

    /**
     * Replaces the whole list and redraws all of it. It also ends the pull-to-refresh and shows
     * the content state.
     */
    override fun setDataList(dataList: ArrayList<Any>) {
        stateManager.showContent()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        detailAdapter.setData(dataList)
        detailAdapter.notifyDataSetChanged()
    }

    override fun onDataLoaded(list: MutableList<GoodItem>) {
        // Hands the new page to the adapter so it is added to what is already shown.
        detailAdapter.onDataLoaded(list)
    }

    override fun requestFail() {
        // Same screen result as showNetErrorView: error state, and the refresh is ended.
        stateManager.showError()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun setFilterData(classifyList: List<CategoryChild>) {
        // The contents are swapped in place, so the list object that initFilterDialog gave the
        // dialog stays the same.
        filterList.clear()
        filterList.addAll(classifyList)
    }

    override fun showLoginInvalidDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage(R.string.text_login_invalida)
        builder.setPositiveButton("登录") { dialogInterface: DialogInterface, i: Int ->
            LBRouter.navigateToLogin(this)
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("取消") { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
            // Cancel logs the user out and then reloads page 1 with no filter levels.
            LoginHelper.loginOut()
            presenter.initData(1, null, null)
        }
        // Cannot be dismissed, so the user has to pick either to log in or to cancel.
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun showNetErrorView() {
        stateManager.showError()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    /**
     * 拨打号码
     */
    private fun dialPhone(mobile: String) {
        showCallDialog(mobile)
    }

    companion object {
        /**
         * Column count of the grid. getSpanSize also uses it to work out each row's width.
         */
        const val SPAN_COUNT = 2
    }

    private fun showCallDialog(mobile: String) {
        val builder = ArrayList<String>()
        builder.add(mobile)
        // Passes the number to SystemSkip.skipToDial to open dialing for it.
        SystemSkip.skipToDial(this, mobile)

    }
}
