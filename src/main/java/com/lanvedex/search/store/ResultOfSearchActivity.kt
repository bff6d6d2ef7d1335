/*
 * Shows a store's search results for a keyword and store id that ARouter injects, with three sort
 * tabs (sales, price, overall) and two popup filters (brand, category) above a paged RecyclerView.
 * Tab taps go through notifySortRule and then changeSort, which redraw the tab icons and ask
 * SearchResultViewModel to reload. The filter popups report choices through listeners, which
 * update the last-selected fields and call setFilter; the popups' dismiss listeners then pick each
 * filter tab's icon from those same fields. LiveData from the view model feeds the adapter and a
 * StateLayout that switches between loading, content, empty and error.
 */
package com.lanvedex.search.store

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlatra.base.BaseAppCompatActivity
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
import com.lanvedex.search.viewholder.SearchGoodViewHolder
import com.lanvedex.store.SortRule
import com.lanvedex.util.CenterAlignImageSpan
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper
import com.lanvedex.widget.popupwindow.BrandFilterWindow
import com.lanvedex.widget.popupwindow.CategoryFilterWindow
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import kotlinx.android.synthetic.main.activity_result_of_search.*
import razerdp.basepopup.BasePopupWindow

@Route(path = "/search/store")
class ResultOfSearchActivity : BaseAppCompatActivity() {
    /**
     * SALE, PRICE and HEAT are the tab ids passed to notifySortRule and changeSortSelected; the
     * string constants are the tab labels that getSortTitle and getFilterTitle append an icon to.
     */
    companion object {
        private const val SALE: Int = 1
        private const val PRICE: Int = 2
        private const val HEAT = 3
        const val SORT_SALE: String = "销量"
        const val SORT_PRICE: String = "价格"
        const val FILTER_BRAND: String = "品牌"
        const val FILTER_CATEGORY: String = "分类"
    }

    /**
     * Filled from the "store_id" extra by ARouter.inject and then copied into the view model's
     * storeId in onCreate.
     */
    @Autowired(name = "store_id")
    @JvmField
    var storeId: String = ""

    /**
     * An empty keyword stops the first load in initData and the reload in changeSort, but retry,
     * pull-to-refresh and onRefreshData still pass it to refresh.
     */
    @Autowired(name = "extra_search_keywords")
    @JvmField
    var searchKey: String = ""

    /**
     * Set in initStateLayout; the show*View helpers and the retry button use it, so they must not
     * run before that.
     */
    lateinit var stateManager: StateLayout

    /**
     * Starts as HEAT_DESCENDING to match the selected overall tab set in initTabItem and the
     * currentSort set in initData; since changeSort ignores a repeat, tapping overall at startup
     * does nothing.
     */
    var currentSortRule: SortRule = SortRule.HEAT_DESCENDING
    /**
     * Typed as Any so GoodItem rows and the LoadMore footer share one list; initViewAndEvent maps
     * each class to its view holder.
     */
    private val goodsAdapter = CommonAdapter<Any>()

    /**
     * Assigned in onCreate; every use goes through ?. so calls made before then are skipped.
     */
    var viewModel: SearchResultViewModel? = null

    // 是否展开品牌筛选
    private var isExpandedBrandFilter = false

    // 是否展开分类筛选
    private var isExpandedCategoryFilter = false
    /**
     * Each conditionData emission is appended with addAll and never cleared, and the whole
     * accumulated list is handed to the brand popup.
     */
    private val filterBrandList: MutableList<FilterBrandEntity> = mutableListOf()

    /**
     * Set to true only when onSure applies a new selection, and read and cleared by the brand
     * dismiss listener to mark a filter that was just applied.
     */
    private var hasSelectedBrands = false
    private var hasSelectedCategory = false
    /**
     * The brands currently applied: onSure compares it with the popup's selection to spot an
     * unchanged choice, and it is passed to setFilter, so an empty list removes the brand filter.
     */
    private var lastSelectedBrandList: MutableList<FilterBrandEntity> = ArrayList()

    /**
     * Only the child's classId is sent to setFilter; both fields stay set when resetCategoryFilter
     * runs.
     */
    private var lastSelectedCategoryParent: FilterClassifyEntity? = null
    private var lastSelectedCategoryChild: FilterCategorySecondEntity? = null

    /**
     * -1 means no child category is applied, and the category dismiss listener checks it to keep
     * the applied icon. The parent position defaults to 0, the value every reset path gives
     * categoryFilterWindow.resetData.
     */
    private var lastSelectedCategoryChildPosition = -1
    private var lastSelectedCategoryParentPosition = 0

    /**
     * Created at the end of onCreate; onResume uses it through updateGlobalView, and its
     * onRefreshData callback reloads the results.
     */
    var storeStateCheckHelper: StoreStateCheckHelper? = null
    var root: View? = null


    /**
     * Stores the new rule, marks its tab, and draws the active tab's arrow while the other sort
     * tab gets icon 0. For example, price tapped while PRICE_ASCENDING is current: notifySortRule
     * returns PRICE_DESCENDING, changeSortSelected(PRICE) runs, the price label gets icon 2
     * (descending) and the sales label icon 0.
     */
    private fun changeSort(tagSort: SortRule) {
        if (currentSortRule == tagSort) {
            return
        }
        currentSortRule = tagSort
        // The else branch handles HEAT_DESCENDING and any other rule, clearing both arrows.
        when (currentSortRule) {
            SortRule.PRICE_ASCENDING -> {
//                price_asc
                changeSortSelected(PRICE)
                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 3)

            }
            SortRule.PRICE_DESCENDING -> {
//                price_delc
                changeSortSelected(PRICE)
                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 2)

            }
            SortRule.SALE_ASCENDING -> {
//                sale_asc
                changeSortSelected(SALE)
                tv_sort_sale.text = getSortTitle(SORT_SALE, 3)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
            }
            SortRule.SALE_DESCENDING -> {
//                sale_delc
                changeSortSelected(SALE)
                tv_sort_sale.text = getSortTitle(SORT_SALE, 2)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)

            }
            else -> {
//              comprehensive
                changeSortSelected(HEAT)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
            }
        }
        // The tabs and currentSortRule change before this check, so with an empty keyword the UI
        // changes but no request is sent.
        if (searchKey.isEmpty()) {
            return
        }
        // The progress dialog shown here is closed by whichever show*View helper handles the
        // reload's result.
        showProgress()
        viewModel?.setSortRuleAndGo(currentSortRule)
    }

    /**
     * Keeps exactly one of the three tabs selected; an id other than SALE, PRICE or HEAT changes
     * nothing.
     */
    private fun changeSortSelected(selectedIndex: Int) {
        when (selectedIndex) {
            SALE -> {
                tv_sort_sale.isSelected = true
                tv_sort_price.isSelected = false
                setComprehensiveSelected(false)
            }
            PRICE -> {
                tv_sort_sale.isSelected = false
                tv_sort_price.isSelected = true
                setComprehensiveSelected(false)

            }
            HEAT -> {
                tv_sort_sale.isSelected = false
                tv_sort_price.isSelected = false
                setComprehensiveSelected(true)

            }
        }
    }

    // state 1 展开 2返回默认 3倒叙
    private fun getFilterTitle(originalString: String, state: Int): SpannableString {
        // Appends a space and a one-character placeholder, then covers that last character with a
        // CenterAlignImageSpan. Icon 1 is expanded, 3 is the descending-sort icon, and any other
        // value, including 0 and 2, is folded. A two-character label becomes four characters, and
        // the span covers index 3 to 4.
        val spanString = SpannableString("$originalString 图")
        val drawable = when (state) {
            1 -> ContextCompat.getDrawable(this, R.drawable.icon_filter_expanded)
            3 -> ContextCompat.getDrawable(this, R.drawable.icon_sort_descending)
            else -> ContextCompat.getDrawable(this, R.drawable.icon_filter_folded)
        }
        // A drawable's bounds start as an empty rectangle, so without this the span would draw at
        // zero size; if the drawable is null, this step is skipped.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val topAlignedImageSpan = CenterAlignImageSpan(drawable)
        spanString.setSpan(
                topAlignedImageSpan,
                spanString.length - 1,
                spanString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    // 0/1：默认 2：降序 3：升序
    private fun getSortTitle(
            originalString: String,
            iconState: Int
    ): SpannableString {
        // Builds the label the same way as getFilterTitle: 2 gives the descending arrow, 3 the
        // ascending arrow, and 0, 1 or any other value the default icon.
        val spanString = SpannableString("$originalString 图")
        val drawable = when (iconState) {
            1 -> ContextCompat.getDrawable(this, R.drawable.icon_sort_default)
            2 -> ContextCompat.getDrawable(this, R.drawable.icon_sort_descending)
            3 -> ContextCompat.getDrawable(this, R.drawable.icon_sort_ascending)
            else -> ContextCompat.getDrawable(this, R.drawable.icon_sort_default)
        }
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val topAlignedImageSpan = CenterAlignImageSpan(drawable)
        spanString.setSpan(
                topAlignedImageSpan,
                spanString.length - 1,
                spanString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

    /**
     * Registers four observers on the view model's LiveData, tied to this activity's lifecycle,
     * then, if the keyword is non-empty, resets the sort to HEAT_DESCENDING and starts the first
     * load with refreshWithCondition.
     */
    private fun initData() {
        viewModel?.run {
            listData.observe(this@ResultOfSearchActivity, Observer { value ->
                when (value.status) {
                    // isLoadMore separates an appended page from a first page; a success without a
                    // result or without that flag throws at the !! operators.
                    LoadState.SUCCESS -> {
                        showSuccessView()
                        if (value.result!!.isLoadMore!!) {
                            // An empty load-more page sets the footer's status to 258 and rebinds
                            // only the last item, which is the footer; a non-empty page is
                            // appended through onDataLoaded.
                            if (value.result!!.data.isNullOrEmpty()) {
                                // "加载完毕"
                                goodsAdapter.foot?.run {
                                    status = 258
                                }
                                goodsAdapter.notifyItemChanged(goodsAdapter.itemCount - 1)
                            } else {
                                // "加载成功"
                                goodsAdapter.onDataLoaded(value.result!!.data!!)
                            }
                        } else {
                            // An empty first page shows the empty state instead of an empty list,
                            // and a non-empty one replaces the adapter's contents through setData.
                            if (value.result!!.data.isNullOrEmpty()) {
                                showEmptyView()
                            } else {
                                goodsAdapter.setData(value.result!!.data)
                            }
                        }
                    }
                    // Any status other than SUCCESS and ERROR falls through with no change to the
                    // UI.
                    LoadState.ERROR -> {
                        showErrorView()
                    }
                }
            })

            // Brands and categories are handled separately: each popup either shows its empty view
            // or receives data, so one list can be empty while the other is filled.
            conditionData.observe(this@ResultOfSearchActivity, Observer { value ->
                if (value.brandList?.list.isNullOrEmpty()) {
                    brandFilterWindow.showEmptyView()
                } else {
                    value.brandList?.list?.toList()?.let { filterBrandList.addAll(it) }
                    brandFilterWindow.updateFilterData(filterBrandList)
                }

                if (value.classifyList.isNullOrEmpty()) {
                    categoryFilterWindow.showEmptyView()
                } else {
                    categoryFilterWindow.updateFilterData(value.classifyList)
                }
            })

            showEmpty.observe(this@ResultOfSearchActivity, Observer { value ->
                if (value) {
                    showEmptyView()
                }
            })
            showError.observe(this@ResultOfSearchActivity, Observer { value ->
                if (value) {
                    showErrorView()
                }
            })
        }

        // The observers above are registered even when this returns, so later refreshes started by
        // retry or pull-to-refresh still reach the UI.
        if (searchKey.isEmpty()) return

        viewModel?.currentSort = SortRule.HEAT_DESCENDING
        viewModel?.refreshWithCondition(searchKey)
    }

    /**
     * Wraps rv_good and shows loading at once, so the screen stays on loading until the first
     * result arrives. The error view's retry button goes back to loading and refreshes with the
     * same keyword.
     */
    private fun initStateLayout() {
        stateManager = StateLayout(this).wrap(findViewById<View>(com.lanvedex.android.R.id.rv_good)).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            viewModel?.refresh(searchKey)
        }
    }

    /**
     * Built lazily on first access, which is the listener setup in initTabItem. onSure has three
     * cases. An empty selection closes the popup and resets the tab, and only if brands were
     * applied before does it also send the now-empty list to setFilter. A selection equal to the
     * applied one closes without reloading. A new selection is copied, flagged and applied.
     * hasSelectedBrands is set before dismiss because the dismiss listener reads it.
     */
    private val brandFilterWindow: BrandFilterWindow by lazy {
        BrandFilterWindow(this, object : BrandFilterWindow.BrandFilterListener {
            override fun onSure(
                selectedList: List<FilterBrandEntity>,
                willResetCategory: Boolean
            ) {
                if (selectedList.isNullOrEmpty()) {
                    if (lastSelectedBrandList.isNullOrEmpty()) {
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        resetBrandFilter()
                    } else {
                        lastSelectedBrandList.clear()
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        viewModel?.setFilter(lastSelectedBrandList, null)
                        resetBrandFilter()
                    }
                } else if (lastSelectedBrandList == selectedList) {
                    hasSelectedBrands = false
                    brandFilterWindow.dismiss()
                    if (willResetCategory) {
                        resetCategoryFilter()
                    }
                } else {
                    lastSelectedBrandList.clear()
                    lastSelectedBrandList.addAll(selectedList)
                    hasSelectedBrands = true
                    if (willResetCategory) {
                        resetCategoryFilter()
                    }
                    viewModel?.setFilter(lastSelectedBrandList, null)
                    brandFilterWindow.dismiss()
                }
            }

            // Nothing is done here; the tab state is restored by the dismiss listener set in
            // initTabItem.
            override fun onCancel() {
            }
        })
    }

    /**
     * Returns the brand tab to state 2 (folded, not selected), empties the applied list and pushes
     * it to the popup to clear its checks. It does not call setFilter, so callers that need a
     * reload call it themselves.
     */
    private fun resetBrandFilter() {
        updateFilterUI(true, 2)
        lastSelectedBrandList.clear()
        brandFilterWindow.resetData(lastSelectedBrandList)
        hasSelectedBrands = false
    }

    /**
     * onFilter records the chosen positions and entities and sets hasSelectedCategory before
     * dismiss, so the dismiss listener shows the applied icon. It sends only the child's classId,
     * which is null when no child is chosen, and if the brand tab is selected it also clears the
     * brand state.
     */
    private val categoryFilterWindow: CategoryFilterWindow by lazy {
        CategoryFilterWindow(this, object : CategoryFilterWindow.CategoryFilterListener {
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
                // Casting null to String? picks the setFilter overload that takes a String, since
                // a bare null would match the list overload that the brand popup uses as well.
                viewModel?.setFilter(null as String?, lastSelectedCategoryChild?.classId)
                if (tv_filter_brand.isSelected) {
                    resetBrandFilter()
                }
            }

            // Clears the category state and popup, removes the category filter and closes the
            // popup; clearing isExpandedCategoryFilter means the next tab tap opens it again. When
            // willResetBrand is set, the brand UI is cleared too, but no separate brand setFilter
            // is sent.
            override fun reset(willResetBrand: Boolean) {
                resetCategoryFilter()
                categoryFilterWindow.resetData(0)
                viewModel?.setFilter(null as String?, null)
                categoryFilterWindow.dismiss()
                isExpandedCategoryFilter = false

                if (willResetBrand) {
                    if (tv_filter_brand.isSelected) {
                        resetBrandFilter()
                    }
                }
            }
        })
    }

    /**
     * Puts the tab back to state 2 and the positions to -1 and 0, and resets the popup to parent
     * 0; lastSelectedCategoryParent and lastSelectedCategoryChild are left unchanged.
     */
    private fun resetCategoryFilter() {
        updateFilterUI(false, 2)
        lastSelectedCategoryChildPosition = -1
        lastSelectedCategoryParentPosition = 0
        categoryFilterWindow.resetData(lastSelectedCategoryParentPosition)
        hasSelectedCategory = false
    }


    private fun initTabItem() {

        // Brand dismiss has three cases. After a fresh apply, it shows icon 3, clears the flag and
        // also resets the category positions, popup and tab to default. If brands were applied
        // earlier, it restores the popup's checks to that list and keeps icon 3. Otherwise it
        // restores an empty selection and shows icon 2. Restoring throws away ticks that were
        // never confirmed.
        brandFilterWindow.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedBrandFilter = false
                when {
                    hasSelectedBrands -> {
                        updateFilterUI(true, 3)
                        hasSelectedBrands = false
                        lastSelectedCategoryChildPosition = -1
                        lastSelectedCategoryParentPosition = 0
                        categoryFilterWindow.resetData(0)
                        updateFilterUI(false, 2)
                    }
                    lastSelectedBrandList.isNotEmpty() -> {
                        brandFilterWindow.resetData(lastSelectedBrandList)
                        updateFilterUI(true, 3)
                    }
                    else -> {
                        brandFilterWindow.resetData(lastSelectedBrandList)
                        updateFilterUI(true, 2)
                    }
                }
            }
        }
        // Shows icon 3 when a category was just chosen or a child position is still applied, and
        // otherwise icon 2.
        categoryFilterWindow.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedCategoryFilter = false
                when {
                    hasSelectedCategory -> {
                        updateFilterUI(false, 3)
                        hasSelectedCategory = false
                    }
                    lastSelectedCategoryChildPosition != -1 -> {
                        updateFilterUI(false, 3)
                        hasSelectedCategory = false
                    }
                    else -> updateFilterUI(false, 2)

                }
            }
        }
        // Takes the labels from the layout text: the filter tabs start folded (0) and the sort
        // tabs get icon 1; the overall tab is selected to match HEAT_DESCENDING.
        tv_filter_brand.text = getFilterTitle(tv_filter_brand.text.toString(), 0)
        tv_filter_category.text = getFilterTitle(tv_filter_category.text.toString(), 0)
        tv_sort_sale.text = getSortTitle(tv_sort_sale.text.toString(), 1)
        tv_sort_price.text = getSortTitle(tv_sort_price.text.toString(), 1)
        tv_sort_time.isSelected = true

        // Closes the category popup if it is open without changing its applied filter, then
        // toggles the brand popup under layout_tab. The dismiss listener also clears
        // isExpandedBrandFilter, so closing the popup by tapping outside keeps the toggle in sync.
        tv_filter_brand.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                if (isExpandedCategoryFilter) {
                    isExpandedCategoryFilter = false
                    categoryFilterWindow.dismiss()
                }
                isExpandedBrandFilter = !isExpandedBrandFilter
                if (isExpandedBrandFilter)
                    brandFilterWindow.showPopupWindow(layout_tab)
                else {
                    if (brandFilterWindow.isShowing) {
                        brandFilterWindow.dismiss()
                    }
                }
                updateBrandSelected()
            }
        }
        // Opening categories while the brand popup is open throws away the brand selection.
        // setFilter is called with the empty list only if brands had been applied, so the list
        // reloads only when there was a filter to remove.
        tv_filter_category.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                if (isExpandedBrandFilter) {
                    isExpandedBrandFilter = false
                    val hadAppliedBrands = lastSelectedBrandList.isNotEmpty()
                    lastSelectedBrandList.clear()
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    brandFilterWindow.dismiss()
                    if (hadAppliedBrands) {
                        viewModel?.setFilter(lastSelectedBrandList, null)
                    }
                }
                isExpandedCategoryFilter = !isExpandedCategoryFilter
                if (isExpandedCategoryFilter)
                    categoryFilterWindow.showPopupWindow(layout_tab)
                else {
                    if (categoryFilterWindow.isShowing)
                        categoryFilterWindow.dismiss()
                }
                updateCategorySelected()
            }
        }
        // All three sort tabs are debounced and pass through notifySortRule, which works out the
        // next rule from currentSortRule.
        tv_sort_sale.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                notifySortRule(SALE)
            }
        }
        tv_sort_price.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                notifySortRule(PRICE)
            }
        }
        tv_sort_time.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                notifySortRule(HEAT)
            }
        }
    }


    /**
     * Calls initTabItem first, which creates both lazy popups. It then maps item classes to view
     * holders, passes the footer to loadMore, opens the goods detail page only for GoodItem rows,
     * and sets up the list, pull-to-refresh and the two close actions.
     */
    private fun initViewAndEvent() {
        initTabItem()

        goodsAdapter.adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(GoodItem::class, SearchGoodViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()

        goodsAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                viewModel?.loadMore(footer)
            }
        })

        goodsAdapter.onItemClickListener = object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // 跳转详情
                if (data is GoodItem) {
                    LBRouter.navigateToGoodsDetail(data.id)
                }

            }
        }
        rv_good.apply {
            adapter = goodsAdapter
            layoutManager = LinearLayoutManager(context)

            //分割线
            val divider = ContextCompat.getDrawable(context, R.drawable.divider_coupon)!!
            val itemDecoration = LinearItemDecoration(divider, 3)
            itemDecoration.isDrawEnd = false
            addItemDecoration(itemDecoration)
        }

        // Pull-to-refresh reloads with the same keyword; each show*View helper stops the refresh
        // animation.
        refresh_layout.setOnRefreshListener {
            viewModel?.refresh(searchKey)
        }

        // tv_search shows the current keyword, and tapping it closes this screen, just like the
        // back button.
        tv_search.setOnClickListener {
            finish()
        }

        ll_back.setOnClickListener {
            finish()
        }
    }

    private fun setComprehensiveSelected(selected: Boolean) {
        tv_sort_time.isSelected = selected
    }

    // 1：销量 2：价格 3：综合
    private fun notifySortRule(clickType: Int) {

        // Sales goes to ascending only from descending and otherwise to descending, so taps give
        // descending, ascending, descending. Price goes to descending only from ascending and
        // otherwise to ascending. HEAT, or any other id, gives HEAT_DESCENDING, which changeSort
        // ignores if it is already current.
        val sortType = when (clickType) {
            SALE -> {
                when (currentSortRule) {
                    SortRule.SALE_DESCENDING -> {
                        SortRule.SALE_ASCENDING
                    }
                    else -> {
                        SortRule.SALE_DESCENDING
                    }
                }
            }
            PRICE -> when (currentSortRule) {
                SortRule.PRICE_ASCENDING -> {
                    SortRule.PRICE_DESCENDING
                }
                else -> {
                    SortRule.PRICE_ASCENDING
                }
            }
            else -> SortRule.HEAT_DESCENDING
        }

        changeSort(sortType)
    }

    /**
     * Each of the three helpers closes the progress dialog and ends the pull refresh before
     * switching StateLayout, so every final result clears both indicators.
     */
    private fun showSuccessView() {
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

    /**
     * Returns an observer with no callback methods.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    /**
     * The order matters: the layout is set before the synthetic views are used, inject runs before
     * storeId and searchKey are read, the view model gets both before initData starts the first
     * load, and initStateLayout runs before the observers are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_of_search)
        ARouter.getInstance().inject(this)
        tv_search.text = searchKey
        viewModel = ViewModelProviders.of(this).get(SearchResultViewModel::class.java)
        viewModel?.storeId = storeId
        viewModel?.setKeyWord(searchKey)
        initStateLayout()
        initViewAndEvent()
        initData()
        storeStateCheckHelper = StoreStateCheckHelper(this, this)
        storeStateCheckHelper?.initListener(object : StateChangeListener {
            override fun onRefreshData() {
                viewModel?.refresh(searchKey)
            }
        })

    }

    /**
     * Shows the global view and sets its click listener again on every resume.
     */
    override fun onResume() {
        super.onResume()
        updateGlobalView()
    }

    /**
     * Shows icon 1 and selects the tab while the popup is expanded, and otherwise icon 0; the
     * dismiss listener later draws icon 2 or 3 over this.
     */
    private fun updateBrandSelected() {
        tv_filter_brand.isSelected = isExpandedBrandFilter
        if (isExpandedBrandFilter) {
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, 1)
        } else {
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, 0)
        }
    }

    /**
     * iconState 2 deselects the tab and any other value selects it; for example, (false, 3)
     * selects the category tab and draws the descending icon.
     */
    fun updateFilterUI(isBrandFilter: Boolean, iconState: Int) {
        if (isBrandFilter) {
            tv_filter_brand.isSelected = iconState != 2
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, iconState)
        } else {
            tv_filter_category.isSelected = iconState != 2
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, iconState)
        }
    }

    /**
     * Does for the category tab what updateBrandSelected does for the brand tab, driven by
     * isExpandedCategoryFilter.
     */
    private fun updateCategorySelected() {
        tv_filter_category.isSelected = isExpandedCategoryFilter
        if (isExpandedCategoryFilter) {
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, 1)
        } else {
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, 0)
        }
    }

    private fun updateGlobalView() {
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }
}
