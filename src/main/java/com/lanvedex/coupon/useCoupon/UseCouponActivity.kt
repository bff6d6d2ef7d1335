/*
 * Shows the goods that a coupon passed in the intent can be used on, with a search box, brand and
 * category filter popups, sale/price/heat sort tabs and a paged list. Each user action updates
 * this activity's fields, redraws the tab titles and icons, and hands the new condition to
 * UserCouponViewModel, whose listData, conditionData, showEmpty and showError LiveData then drive
 * the list and the StateLayout. The confirmed brand and category choices live in the lastSelected*
 * fields and the has* flags, and the popups' dismiss listeners read them to pick each tab's icon,
 * so those fields must be set before dismiss() is called. No data is requested unless a coupon
 * extra was supplied. A city change posted on EventBus also triggers a refresh.
 */
package com.lanvedex.coupon.useCoupon

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.city.CityLocationBean
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.entity.store.FilterCategorySecondEntity
import com.lanvedex.data.entity.store.FilterClassifyEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.ext.hideInputMethod
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.search.listener.SearchItemClickListener
import com.lanvedex.search.viewholder.SearchGoodViewHolder
import com.lanvedex.store.SortRule
import com.lanvedex.util.CenterAlignImageSpan
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.popupwindow.BrandFilterWindow
import com.lanvedex.widget.popupwindow.CategoryFilterWindow
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import kotlinx.android.synthetic.main.activity_use_coupon.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class UseCouponActivity : BaseAppCompatActivity() {
    companion object {
        /**
         * Tab labels; the getFilterTitle and getSortTitle calls rebuild every tab title from these
         * instead of from the current view text.
         */
        const val SORT_SALE = "销量"
        const val SORT_PRICE = "价格"
        const val FILTER_BRAND = "品牌"
        const val FILTER_CATEGORY = "分类"

        /**
         * These serve both as the selected-tab index for changeSortSelected and as the icon state
         * for getSortTitle, where 2 picks the descending icon and 3 the ascending one.
         */
        private const val SALE = 1
        private const val PRICE = 2
        private const val HEAT = 3
    }

    //state manager
    lateinit var stateManager: StateLayout
    lateinit var viewModel: UserCouponViewModel
    /**
     * Holds mixed item types: the coupon header, goods rows and the load-more footer, each mapped
     * to its holder in initViewAndEvent.
     */
    private val searchListAdapter = CommonAdapter<Any>()

    //品牌筛选
    private var isExpandedBrandFilter = false
    /**
     * Grows by appending on each conditionData emission; only a new search clears it.
     */
    private val filterBrandList = mutableListOf<FilterBrandEntity>()

    //分类筛选
    private var isExpandedCategoryFilter = false
    var root: View? = null
    private var searchKey = ""
    /**
     * The last confirmed brand selection. It is changed in place with clear/addAll and never
     * reassigned, and it is the list passed to viewModel.setFilter and
     * brandFilterWindow.resetData.
     */
    private var lastSelectedBrandList = mutableListOf<FilterBrandEntity>()
    private var lastSelectedCategoryParent: FilterClassifyEntity? = null
    private var lastSelectedCategoryChild: FilterCategorySecondEntity? = null
    /**
     * A value of -1 means no category child is chosen; the category dismiss listener checks this
     * to decide whether the tab stays highlighted.
     */
    private var lastSelectedCategoryChildPosition = -1
    private var lastSelectedCategoryParentPosition = 0

    /**
     * Set to true only by a new non-empty confirm in onSure; the next brand dismiss reads it and
     * clears it.
     */
    private var hasSelectedBrands = false
    /**
     * Set by onFilter and cleared again by the category dismiss listener.
     */
    private var hasSelectedCategory = false
    /**
     * Assigned only when the intent carries a "coupon" extra; the isInitialized checks skip
     * loading when it is absent.
     */
    lateinit var couponEntity: CouponBean

    /**
     * Starts as heat, which matches tv_sort_time being selected in initTabItem; changeSort ignores
     * a click that asks for the current rule.
     */
    private var currentSortRule = SortRule.HEAT_DESCENDING

    private val brandFilterWindow: BrandFilterWindow by lazy {
        BrandFilterWindow(this, object : BrandFilterWindow.BrandFilterListener {
            // Four cases. An empty selection with nothing confirmed before only resets the UI. An
            // empty selection after an earlier confirm clears the brand filter in the ViewModel.
            // Re-confirming the same list sends no request. A different non-empty list is stored
            // and applied.
            override fun onSure(selectedList: List<FilterBrandEntity>, willResetCategory: Boolean) {
                if (selectedList.isEmpty()) {
                    if (lastSelectedBrandList.isEmpty()) {
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        resetBrandFilter()
                    } else {
                        lastSelectedBrandList.clear()
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        // The list was just cleared, so this sends an empty brand condition and
                        // drops the brand filter.
                        viewModel.setFilter(lastSelectedBrandList, null)
                        resetBrandFilter() //确定空数据，Brand滤镜回归默认状态
                    }
                } else { //selectedList不为空
                    // The flag stays false, so the dismiss listener takes its
                    // lastSelectedBrandList.isNotEmpty() branch and still shows the tab in state
                    // 3.
                    if (lastSelectedBrandList == selectedList) {
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        if (willResetCategory) resetCategoryFilter()
                    } else {
                        //将当前的brand选择同步一份备份保存
                        lastSelectedBrandList.clear()
                        lastSelectedBrandList.addAll(selectedList)
                        // Must be set before dismiss() below, so the dismiss listener highlights
                        // the brand tab and clears the category side.
                        hasSelectedBrands = true
                        if (willResetCategory) resetCategoryFilter() //brand确定非空，Category重置
                        // A null category is passed, so a brand filter replaces any category
                        // filter.
                        viewModel.setFilter(lastSelectedBrandList, null)
                        brandFilterWindow.dismiss()
                    }
                }
            }

            override fun onCancel() {

            }
        })
    }

    private val categoryFilterWindow: CategoryFilterWindow by lazy {
        CategoryFilterWindow(this, object : CategoryFilterWindow.CategoryFilterListener {
            override fun onFilter(
                parentPosition: Int,
                childPosition: Int,
                parentData: FilterClassifyEntity,
                childData: FilterCategorySecondEntity?
            ) {
                // Stored before dismiss() so the category dismiss listener sees a chosen position.
                lastSelectedCategoryParentPosition = parentPosition
                lastSelectedCategoryChildPosition = childPosition
                lastSelectedCategoryParent = parentData
                lastSelectedCategoryChild = childData
                hasSelectedCategory = true
                categoryFilterWindow.dismiss()
                // The cast selects the setFilter overload that takes a brand list. The category
                // condition is the child's classId, or null when no child was picked.
                viewModel.setFilter(null as MutableList<FilterBrandEntity>?, lastSelectedCategoryChild?.classId)
                // Brand and category filters exclude each other, so choosing a category clears a
                // highlighted brand filter.
                if (tv_filter_brand.isSelected) {
                    resetBrandFilter()//当点击Category子项目时，若Brand筛选已经被选中过,则Brand重置
                }
            }

            override fun reset(willResetBrand: Boolean) {
                resetCategoryFilter()
                categoryFilterWindow.resetData(0)
                // The cast selects the other setFilter overload; both conditions are null here.
                viewModel.setFilter(null as String?, null)//当前为全部数据
                categoryFilterWindow.dismiss()
                isExpandedCategoryFilter = false
                if (willResetBrand && tv_filter_brand.isSelected) resetBrandFilter() //reset category，brand重置且取消选中
            }
        })
    }

    /**
     * Redraws both sort titles for the new rule and, only when a coupon is present, shows progress
     * and reloads. The progress indicator is later hidden by showSuccessView, showErrorView or
     * showEmptyView.
     */
    private fun changeSort(tagSort: SortRule) {
        if (currentSortRule == tagSort) return
        currentSortRule = tagSort
        when (currentSortRule) {
            SortRule.SALE_DESCENDING -> {
                // Example: SALE_DESCENDING selects the sale tab and passes PRICE (2) to
                // getSortTitle, which gives the descending icon, while the price tab gets state 0
                // and the default icon.
                changeSortSelected(SALE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, PRICE)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
            }
            SortRule.SALE_ASCENDING -> {
                changeSortSelected(SALE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, HEAT)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
            }
            SortRule.PRICE_DESCENDING -> {
                changeSortSelected(PRICE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
                tv_sort_price.text = getSortTitle(SORT_PRICE, PRICE)
            }
            SortRule.PRICE_ASCENDING -> {
                changeSortSelected(PRICE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
                tv_sort_price.text = getSortTitle(SORT_PRICE, HEAT)
            }
            else -> {
                // Heat selects tv_sort_time and shows the default icon on both other tabs.
                changeSortSelected(HEAT)

                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
            }
        }

        // The titles above are updated even without a coupon; only the request is skipped.
        if (!this::couponEntity.isInitialized) {
            return
        }
        showProgress()
        viewModel.setSortRuleAndGo(currentSortRule)
    }

    /**
     * Expects the values of SALE, PRICE and HEAT (1, 2, 3); any other value leaves the selection
     * unchanged.
     */
    private fun changeSortSelected(selectedIndex: Int) {
        if (selectedIndex == 1) {
            tv_sort_sale.isSelected = true
            tv_sort_price.isSelected = false
            setComprehensiveSelected(false)
        } else if (selectedIndex == 2) {
            tv_sort_sale.isSelected = false
            tv_sort_price.isSelected = true
            setComprehensiveSelected(false)
        } else if (selectedIndex == 3) {
            tv_sort_sale.isSelected = false
            tv_sort_price.isSelected = false
            setComprehensiveSelected(true)
        }
    }

    /**
     * 获取带icon的 filter 标题展示对象
     * @param originalString 原始标题
     * @param state {1: 展开状态; 3: 已筛选状态; 其他: 收起状态}
     */
    private fun getFilterTitle(originalString: String, state: Int): SpannableString {
        // The trailing character is a placeholder that the icon span covers. For example, "品牌 图"
        // has length 4, so the span covers index 3 to 4.
        val ss = SpannableString("$originalString 图")

        var drawable: Drawable? = when (state) {
            1 -> ContextCompat.getDrawable(this, R.drawable.icon_filter_expanded)
            3 -> ContextCompat.getDrawable(this, R.drawable.icon_sort_descending)
            else -> ContextCompat.getDrawable(this, R.drawable.icon_filter_folded)
        }
        // Sizes the drawable to its minimum width and height before it is wrapped in the span.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        ss.setSpan(
            CenterAlignImageSpan(drawable),
            ss.length - 1,
            ss.length,
            SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /**
     * 获取带icon的 sort 标题展示对象
     * @param state {2: 降序; 3: 升序; 其他: 默认}
     */
    private fun getSortTitle(originalString: String, state: Int): SpannableString {
        // Built the same way as getFilterTitle, with the sort icons in place of the filter icons.
        val ss = SpannableString("$originalString 图")

        var drawable: Drawable? = when (state) {
            2 -> ContextCompat.getDrawable(this, R.drawable.icon_sort_descending)
            3 -> ContextCompat.getDrawable(this, R.drawable.icon_sort_ascending)
            else -> ContextCompat.getDrawable(this, R.drawable.icon_sort_default)
        }
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        ss.setSpan(
            CenterAlignImageSpan(drawable),
            ss.length - 1, ss.length,
            SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }


    /**
     * Returns an observer with no callbacks.
     */
    override fun getLifecycleObserver() = object : LifecycleObserver {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initBundleData and the init calls, which all reach views
        // through synthetic properties.
        setContentView(R.layout.activity_use_coupon)

        // Paired with unregister in onDestroy; this is what lets onCityChanged receive events.
        EventBus.getDefault().register(this)

        viewModel = ViewModelProviders.of(this).get(UserCouponViewModel::class.java)
        initBundleData()
        initViewAndEvent()
        // Runs last so the views, the adapter and both popups already exist when observers first
        // fire.
        initData()
    }

    private fun initData() {
        viewModel.listData.observe(this, object : Observer<Resource<List<Any>>> {
            override fun onChanged(t: Resource<List<Any>>) {
                when (t.status) {
                    LoadState.SUCCESS -> {
                        showSuccessView()
                        // A SUCCESS resource must carry a non-null result, or the !! throws.
                        if (t.result?.isLoadMore!!) {
                            if (t.result.data.isNullOrEmpty()) {
                                // no more data
                                searchListAdapter.foot?.status = 258
                                searchListAdapter.notifyItemChanged(searchListAdapter.itemCount - 1)
                            } else {
                                // Appends the page to the current list.
                                searchListAdapter.onDataLoaded(t.result.data)
                            }
                        } else {
                            if (t.result.data.isNullOrEmpty()) {
                                // An empty first page switches to the empty state instead of
                                // clearing the list.
                                showEmptyView()
                            } else {
                                // A non-load-more result replaces the whole list.
                                searchListAdapter.setData(t.result.data)
                            }
                        }
                    }
                    LoadState.ERROR -> {
                        showErrorView()
                    }
                }
            }
        })

        viewModel.conditionData.observe(this, object : Observer<FilterTagEntity> {
            override fun onChanged(t: FilterTagEntity) {
                // Each popup shows its own empty view when its part of the condition has no
                // entries.
                if (t.brandList?.list.isNullOrEmpty()) {
                    brandFilterWindow.showEmptyView()
                } else {
                    // Appends the brands rather than replacing them; filterBrandList is cleared
                    // only on a new search, so repeated emissions for the same keyword accumulate.
                    t.brandList?.list?.toList()
                        ?.let { filterBrandList.addAll(it) }//将品牌列表拷贝一份加入 filterBrandList
                    brandFilterWindow.updateFilterData(filterBrandList)
                }
                if (t.classifyList.isNullOrEmpty()) {
                    categoryFilterWindow.showEmptyView()
                } else {
                    categoryFilterWindow.updateFilterData(t.classifyList)
                }
            }
        })

        viewModel.showEmpty.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    showEmptyView()
                }
            }
        })

        viewModel.showError.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    showErrorView()
                }
            }
        })

        // Without a coupon the observers stay registered but no request is made.
        if (!this::couponEntity.isInitialized) {
            return
        }

        //set filter condition
        viewModel.setFilter(lastSelectedBrandList, lastSelectedCategoryChild?.classId)
        viewModel.setSoreRule(currentSortRule)
        viewModel.setKeyWord(searchKey)
        viewModel.setCoupon(couponEntity)

        viewModel.refreshWithCondition()
    }

    private fun initBundleData() {
        // If the extra is missing, couponEntity stays uninitialized.
        intent.getParcelableExtra<CouponBean>("coupon")?.let { couponEntity = it }
        tv_search.setText(searchKey)
    }

    private fun initViewAndEvent() {
        initStateLayout()
        initTabItem()
        //search result list
        searchListAdapter.adapterConstraint = AdapterConstraint.Builder()
            .putConstraint(CouponBean::class, UserCouponHeaderViewHolder::class)
            .putConstraint(GoodItem::class, SearchGoodViewHolder::class)
            .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
            .build()
        // Only goods rows open a detail page; header and footer clicks are ignored.
        searchListAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(
                adapter: CommonAdapter<Any>,
                view: View,
                data: Any,
                position: Int
            ) {
                when (data) {
                    is GoodItem -> {
                        LBRouter.navigateToGoodsDetail(data.id)
                    }
                }
            }
        })
        searchListAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                when (holder) {
                    is SearchGoodViewHolder -> {
                        // The store listener is set again on every bind, because holders are
                        // reused across rows.
                        holder.searchItemClickListener = object : SearchItemClickListener {
                            override fun clickGoStore(storeId: String) {
                                LBRouter.navigateToStoreDetail(storeId)
                            }
                        }
                    }
                }
            }
        })
        searchListAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                // The footer is passed through so the ViewModel can page from it.
                viewModel.loadMore(footer)
            }
        })
        rv_list.layoutManager = LinearLayoutManager(rv_list.context)
        rv_list.adapter = searchListAdapter

        val divider = ContextCompat.getDrawable(rv_list.context, R.drawable.divider_coupon)
        // The divider drawable must exist, or the !! throws.
        val decoration = LinearItemDecoration(divider!!)
        decoration.skipPosition = 3
        decoration.setDrawEnd(true)
        decoration.setDrawStart(false)
        rv_list.addItemDecoration(decoration)

        tv_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Other editor actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With both the box and the current key empty, the action is consumed and
                    // nothing is requested.
                    if (tv_search.text.toString().isEmpty() && searchKey.isEmpty()) {
                        return true
                    }
                    searchKey = tv_search.text.toString()

                    showProgress()

                    //search content changed, filter condition recovered to default value
                    tv_filter_brand.isSelected = false
                    tv_filter_category.isSelected = false
                    tv_filter_brand.text = getFilterTitle(FILTER_BRAND, 0)
                    tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, 0)
                    // Cleared so the next conditionData emission does not append the new keyword's
                    // brands onto the old ones.
                    filterBrandList.clear()
                    resetBrandFilter()
                    resetCategoryFilter()
                    // Sends the new keyword and starts the load; the filters above were already
                    // cleared, so the request carries no brand or category condition.
                    viewModel.setSearchKeyAndGo(searchKey)
                    this@UseCouponActivity.hideInputMethod()
                    return true
                }
                return false
            }
        })

        // Pull-to-refresh; the show* methods call finishRefresh to end the animation.
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshData()
            }
        })

        ll_back.setOnClickListener {
            finish()
        }
    }

    private fun initStateLayout() {
        // The list is wrapped and starts in the loading state until the first listData or
        // showEmpty/showError result arrives.
        stateManager =
            StateLayout(this).wrap(rv_list).showLoading()
        with(stateManager) {
            // The retry button returns to the loading state before refreshing.
            errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
                stateManager.showLoading()
                refreshData()
            }
        }
    }


    private fun initTabItem() {
        brandFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            // The isExpandedBrandFilter flag is cleared here, so closing the popup in any way
            // keeps the tab toggle in step. A new confirm highlights the brand tab, consumes
            // hasSelectedBrands and resets the category side. An unchanged earlier confirm
            // restores the popup to that list, and otherwise the tab is shown unselected.
            override fun onDismiss() {
                isExpandedBrandFilter = false
                if (hasSelectedBrands) {
                    updateFilterUI(true, 3)
                    hasSelectedBrands = false
                    lastSelectedCategoryChildPosition = -1
                    lastSelectedCategoryParentPosition = 0
                    categoryFilterWindow.resetData(0)
                    updateFilterUI(false, 2)
                } else if (lastSelectedBrandList.isNotEmpty()) {
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    updateFilterUI(true, 3)
                } else {
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    updateFilterUI(true, 2)
                }
            }
        })
        categoryFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            // The tab stays highlighted after a fresh pick or whenever a child position is still
            // stored; otherwise it returns to state 2.
            override fun onDismiss() {
                isExpandedCategoryFilter = false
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
        //init ui left：品牌，分类
        tv_filter_brand.text = getFilterTitle(tv_filter_brand.text.toString(), 0)
        tv_filter_category.text = getFilterTitle(tv_filter_category.text.toString(), 0)
        // getSortTitle has no case for state 1, so both tabs start with the default icon.
        tv_sort_sale.text = getSortTitle(tv_sort_sale.text.toString(), 1)
        tv_sort_price.text = getSortTitle(tv_sort_price.text.toString(), 1)
        tv_sort_time.isSelected = true


        //初始化品牌筛选关注事件及处理UI
        tv_filter_brand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only one popup is open at a time.
                if (isExpandedCategoryFilter) {//如果分类窗口展开则要收起
                    isExpandedCategoryFilter = false
                    categoryFilterWindow.dismiss()
                }
                // Each tab click toggles the popup; updateBrandSelected then shows the expanded or
                // folded icon, and the dismiss listener later sets the final state.
                isExpandedBrandFilter = !isExpandedBrandFilter
                if (isExpandedBrandFilter) {
                    brandFilterWindow.showPopupWindow(layout_tab)
                } else {
                    if (brandFilterWindow.isShowing) brandFilterWindow.dismiss()
                }
                updateBrandSelected() //更新点击之后品牌按钮的UI(文字+图标）
            }
        })

        //初始化分类筛选关注事件及处理UI
        tv_filter_category.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opening category while the brand popup is open drops the brand selection,
                // including one already confirmed.
                if (isExpandedBrandFilter) {//如果品牌窗口展开则要收起
                    isExpandedBrandFilter = false
                    val hadBrandFilter = lastSelectedBrandList.isNotEmpty()
                    lastSelectedBrandList.clear()
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    brandFilterWindow.dismiss()
                    // The empty filter is sent only when a brand filter had been applied, so no
                    // request is made otherwise.
                    if (hadBrandFilter) viewModel.setFilter(lastSelectedBrandList, null)
                }
                isExpandedCategoryFilter = !isExpandedCategoryFilter
                if (isExpandedCategoryFilter) {
                    categoryFilterWindow.showPopupWindow(layout_tab)
                } else {
                    if (categoryFilterWindow.isShowing) categoryFilterWindow.dismiss()
                }
                updateCategorySelected()
            }
        })

        //初始化综合筛选关注事件及处理UI
        tv_sort_sale.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignores repeated taps on the same view that the debounce helper rejects.
                if (DebouncedClickPredictor.shouldDoClick(v!!)) {
                    notifySortRule(1)
                }
            }

        })
        tv_sort_price.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (DebouncedClickPredictor.shouldDoClick(v!!)) {
                    notifySortRule(2)
                }
            }

        })
        tv_sort_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (DebouncedClickPredictor.shouldDoClick(v!!)) {
                    notifySortRule(3)
                }
            }

        })
    }


    /**
     * Example: with SALE_DESCENDING current, clickType 1 gives SALE_ASCENDING and a second tap
     * returns to SALE_DESCENDING. Price starts ascending: from any rule except PRICE_ASCENDING,
     * clickType 2 gives PRICE_ASCENDING. Any value other than 1 or 2 selects heat.
     */
    private fun notifySortRule(clickType: Int) {
        var sortRule: SortRule
        if (clickType == 1) {
            when (currentSortRule) {
                SortRule.SALE_DESCENDING -> sortRule =
                    SortRule.SALE_ASCENDING
                else -> sortRule =
                    SortRule.SALE_DESCENDING
            }
        } else if (clickType == 2) {
            when (currentSortRule) {
                SortRule.PRICE_ASCENDING -> sortRule =
                    SortRule.PRICE_DESCENDING
                else -> sortRule =
                    SortRule.PRICE_ASCENDING
            }
        } else {
            sortRule = SortRule.HEAT_DESCENDING
        }
        changeSort(sortRule)
    }

    /**
     * state 2: 未选中; 其他: 选中
     */
    fun updateFilterUI(isBrand: Boolean, state: Int) {
        if (isBrand) {
            tv_filter_brand.isSelected = state != 2
            tv_filter_brand.text =
                getFilterTitle(FILTER_BRAND, state)
        } else {
            tv_filter_category.isSelected = state != 2
            tv_filter_category.text =
                getFilterTitle(FILTER_CATEGORY, state)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun refreshData() {
        // Shared by pull-to-refresh and the error view's retry button.
        viewModel.refresh()
    }

    private fun showSuccessView() {
        // Each show* method stops both the progress dialog and the pull-refresh animation,
        // whichever of them started the load.
        dismissProgress()
        refresh_layout.finishRefresh()
        stateManager.showContent()
    }

    private fun showErrorView() {
        dismissProgress()
        refresh_layout.finishRefresh()
        stateManager.showError()
    }

    private fun showEmptyView() {
        dismissProgress()
        refresh_layout.finishRefresh()
        stateManager.showEmpty()
    }

    private fun updateCategorySelected() {
        // The highlight here only follows whether the popup is open; the dismiss listener sets the
        // final confirmed state.
        tv_filter_category.isSelected = isExpandedCategoryFilter
        if (isExpandedCategoryFilter) {
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, 1)
        } else {
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, 0)
        }
    }

    private fun updateBrandSelected() {
        tv_filter_brand.isSelected = isExpandedBrandFilter
        if (isExpandedBrandFilter) {
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, 1)
        } else {
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, 0)
        }
    }

    /**
     * Runs on the main thread when the "location_city_changed" event is posted, and reloads the
     * list.
     */
    @Subscriber(tag = "location_city_changed", mode = ThreadMode.MAIN)
    private fun onCityChanged(f: CityLocationBean) {
        viewModel.refresh()
    }

    /**
     * Resets only the tab, the stored positions and the popup; callers send any setFilter call
     * themselves.
     */
    private fun resetCategoryFilter() {
        updateFilterUI(false, 2)  //2:收起
        lastSelectedCategoryChildPosition = -1
        lastSelectedCategoryParentPosition = 0
        categoryFilterWindow.resetData(lastSelectedCategoryParentPosition)
        hasSelectedCategory = false
    }

    /**
     * Also local only; the ViewModel keeps its brand condition until a caller calls setFilter.
     */
    private fun resetBrandFilter() {
        updateFilterUI(true, 2)
        lastSelectedBrandList.clear()
        brandFilterWindow.resetData(lastSelectedBrandList)
        hasSelectedBrands = false
    }

    private fun setComprehensiveSelected(isSelected: Boolean) {
        // The heat tab is selected only when neither the sale tab nor the price tab is.
        tv_sort_time.isSelected = isSelected
    }

}
