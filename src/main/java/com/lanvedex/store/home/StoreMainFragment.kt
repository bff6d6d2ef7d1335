/*
 * Shows one store's goods in a two-column list with three sort tabs (sales, price, default) and
 * two filter popups (brand, category), and reloads the list through AllGoodsViewModel whenever a
 * sort or filter changes. onCreate reads the arguments set by getInstance. onViewCreated then
 * builds the state layout, wires the tabs and the adapter, and finally subscribes to the view
 * model's LiveData, so the state layout and adapter exist before any result arrives. Brand and
 * category choices live in fields shared by the popup callbacks and their dismiss listeners, which
 * read one-shot flags to decide how each tab is drawn after a popup closes. Each tab title is a
 * spannable ending in an image span whose icon follows a numeric state.
 */
package com.lanvedex.store.home

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseViewPageLazyFragment
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.entity.store.FilterCategorySecondEntity
import com.lanvedex.data.entity.store.FilterClassifyEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.store.SortRule
import com.lanvedex.store.viewholder.GoodItemViewHolder
import com.lanvedex.util.CenterAlignImageSpan
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.popupwindow.BrandFilterWindow
import com.lanvedex.widget.popupwindow.CategoryFilterWindow
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import com.lanvedex.widget.reccylerview.layoutmanager.FooterGridLayoutManager

import razerdp.basepopup.BasePopupWindow

/**
 * Extends the lazy page fragment base; lazyLoad and onInvisible are the hooks it overrides from
 * that base.
 */
class StoreMainFragment : BaseViewPageLazyFragment() {

    companion object {

        /**
         * Bundle keys shared by getInstance and onCreate; both must use the same constants or
         * onCreate reads null.
         */
        private const val ARGUMENT_STORE_ID = "store_id"
        private const val ARGUMENT_DEFAULT_BRAND = "brand"
        private const val ARGUMENT_DEFAULT_CATEGORY = "category"

        /**
         * Sort tab labels passed to getSortTitle on a sort change; they replace the text the
         * layout set initially.
         */
        private const val SORT_SALE = "销量"
        private const val SORT_PRICE = "价格"
        private const val SORT_TIME = "综合"

        /**
         * Filter tab labels used by updateBrandSelected, updateCategorySelected and
         * updateFilterUI.
         */
        private const val FILTER_BRAND = "品牌"
        private const val FILTER_CATEGORY = "分类"

        private const val ARGUMENT_NEW_YEAR = "isNewYear"

        /**
         * Puts the arguments in a Bundle so they survive re-creation. brandId and categoryId may
         * be null, and a null value skips the default-selection steps in initViewAndEvent and
         * updateFilterConditionData.
         */
        fun getInstance(
            storeId: String,
            brandId: String?,
            categoryId: String?,
            isNewYear: Boolean
        ): StoreMainFragment {
            val fragment = StoreMainFragment()
            val bundle = Bundle()
            bundle.putString(ARGUMENT_STORE_ID, storeId)
            bundle.putString(ARGUMENT_DEFAULT_BRAND, brandId)
            bundle.putString(ARGUMENT_DEFAULT_CATEGORY, categoryId)
            bundle.putBoolean(ARGUMENT_NEW_YEAR, isNewYear)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Click codes for the three sort tabs, used by notifySortRule and changeSortSelected. Any
         * other value falls to the heat branch in notifySortRule and changes nothing in
         * changeSortSelected.
         */
        private const val SALE = 1

        private const val PRICE = 2

        private const val HEAT = 3
    }

    /**
     * Filled in onCreate from the arguments; the default ids are null when getInstance received
     * null.
     */
    private var storeId: String = ""
    private var defaultBrandId: String? = ""
    private var defaultCategoryId: String? = ""

    lateinit var storeIndexViewModel: StoreIndexViewModel
    lateinit var allGoodsViewModel: AllGoodsViewModel
    lateinit var stateManager: StateLayout

    /**
     * Holds both GoodItem rows and LoadMore footers, hence the Any type.
     */
    private val goodsAdapter = CommonAdapter<Any>()

    /**
     * Starts as HEAT_DESCENDING to match the default tab that initViewAndEvent marks as selected;
     * changeSort compares against it to ignore repeated taps.
     */
    private var currentSortRule = SortRule.HEAT_DESCENDING

    /**
     * Mirror whether each popup is open as far as the tab clicks know; the click handlers toggle
     * them and the dismiss listeners clear them.
     */
    private var isExpandedBrandFilter = false
    private var isExpandedCategoryFilter = false

    /**
     * Brand options from the first filter-condition delivery; while it stays empty,
     * updateFilterConditionData keeps processing new deliveries.
     */
    private val filterBrandList = ArrayList<FilterBrandEntity>()

    /**
     * Category pick last confirmed in the popup. Parent position 0 and child position -1 are the
     * reset values, and -1 means no child pick is active.
     */
    private var lastSelectedCategoryParent: FilterClassifyEntity? = null
    private var lastSelectedCategoryParentPosition = 0
    private var lastSelectedCategoryChild: FilterCategorySecondEntity? = null
    private var lastSelectedCategoryChildPosition = -1
    /**
     * Brands applied to the current query; onSure compares the popup's selection against it to
     * detect an unchanged choice.
     */
    private var lastSelectedBrandList = mutableListOf<FilterBrandEntity>()

    /**
     * One-shot signals from the popup callbacks to the dismiss listeners that a new choice was
     * just applied; the listeners clear them after reading.
     */
    private var hasSelectedCategory = false
    private var hasSelectedBrands = false

    var root: View? = null

    /**
     * Created on first access, which needs an attached context; onSure decides whether the brand
     * filter changed and updates the query and tab state to match.
     */
    private val brandFilterWindow: BrandFilterWindow by lazy {
        BrandFilterWindow(requireContext(), object : BrandFilterWindow.BrandFilterListener {
            override fun onSure(selectedList: List<FilterBrandEntity>, willResetCategory: Boolean) {
                // An empty confirm with nothing applied before only closes the popup and idles the
                // tab. If brands were applied before, the list is emptied, an empty list is sent
                // as the filter, and the default category id is cleared before the tab goes idle.
                if (selectedList.isEmpty()) {
                    if (lastSelectedBrandList.isEmpty()) {
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        resetBrandFilter()
                    } else {
                        lastSelectedBrandList.clear()
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        allGoodsViewModel.setFilter(lastSelectedBrandList, null)
                        defaultCategoryId = ""
                        resetBrandFilter()
                    }
                } else {
                    // Same brands as already applied, so no new query is sent. hasSelectedBrands
                    // is set false first, so the dismiss listener redraws the tab as active
                    // without clearing the category state.
                    if (lastSelectedBrandList == selectedList) {
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        // The category tab is reset when the popup asks for it or when a default
                        // category came in the arguments.
                        if (willResetCategory || !defaultCategoryId.isNullOrEmpty()) {
                            resetCategoryFilter()
                        }
                    } else {
                        // A new selection is copied in and flagged, so the dismiss listener marks
                        // the brand tab active and clears the category positions.
                        lastSelectedBrandList.clear()
                        lastSelectedBrandList.addAll(selectedList)
                        hasSelectedBrands = true
                        if (willResetCategory) {
                            resetCategoryFilter()
                        } else {
                            if (!defaultCategoryId.isNullOrEmpty()) {
                                resetCategoryFilter()
                            }
                        }
                        // The query gets the brands with no category, so this path never sends
                        // brand and category together.
                        allGoodsViewModel.setFilter(lastSelectedBrandList, null)
                        brandFilterWindow.dismiss()
                    }
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Created on first access; onFilter applies a category pick and reset clears it, and each
     * closes the popup.
     */
    private val categoryFilterWindow: CategoryFilterWindow by lazy {
        CategoryFilterWindow(requireContext(), object : CategoryFilterWindow.CategoryFilterListener {
            override fun onFilter(
                parentPosition: Int,
                childPosition: Int,
                parentData: FilterClassifyEntity,
                childData: FilterCategorySecondEntity?
            ) {
                // Positions and entities are stored before dismiss, so the dismiss listener sees
                // hasSelectedCategory set and a child position other than -1.
                lastSelectedCategoryParentPosition = parentPosition
                lastSelectedCategoryChildPosition = childPosition
                lastSelectedCategoryParent = parentData
                lastSelectedCategoryChild = childData
                hasSelectedCategory = true
                categoryFilterWindow.dismiss()
                // Only the child's class id is sent and brands are dropped; the class id is null
                // when no child was picked. The cast selects the setFilter overload that takes a
                // brand list.
                allGoodsViewModel.setFilter(null as List<FilterBrandEntity>?, lastSelectedCategoryChild?.classId)

                // A brand tab still drawn as selected means brands were applied, so it is reset to
                // match the brand-less query.
                if (requireView().findViewById<TextView>(R.id.tv_filter_brand).isSelected) {
                    resetBrandFilter()
                }
            }

            // Clears the category in the tab, the popup and the query. The brand tab is reset as
            // well only when asked and only if it is currently drawn as selected.
            override fun reset(willResetBrand: Boolean) {
                resetCategoryFilter()
                categoryFilterWindow.resetData(0)
                allGoodsViewModel.setFilter(null as List<FilterBrandEntity>?, null)
                categoryFilterWindow.dismiss()
                isExpandedCategoryFilter = false

                if (willResetBrand) {
                    if (requireView().findViewById<TextView>(R.id.tv_filter_brand).isSelected) {
                        resetBrandFilter()
                    }
                }
            }
        })
    }

    /**
     * Returns an observer that declares no lifecycle callbacks.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read before any view exists. storeId is cast to a non-null String, so
        // the fragment has to be created through getInstance.
        storeId = arguments?.get(ARGUMENT_STORE_ID) as String
        defaultBrandId = arguments?.get(ARGUMENT_DEFAULT_BRAND) as String?
        defaultCategoryId = arguments?.get(ARGUMENT_DEFAULT_CATEGORY) as String?

        storeIndexViewModel = ViewModelProvider(requireActivity()).get(StoreIndexViewModel::class.java)
        // The store view model comes from the activity and is shared across its fragments.
        // AllGoodsViewModel is scoped to this fragment, so each instance keeps its own query
        // state.
        allGoodsViewModel = ViewModelProvider(this).get(AllGoodsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_store_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the state layout must exist before initData's observers call it, and the
        // adapter is attached in initViewAndEvent before any list data arrives.
        initStateLayout()
        initViewAndEvent()
        initData()
    }

    private fun initStateLayout() {
        // Wraps the content container so the loading, empty and error views replace it, and starts
        // in the loading state.
        stateManager = StateLayout(requireContext())
            .config(emptyLayoutId = R.layout.empty_view_all_goods)
            .wrap(requireView().findViewById<LinearLayout>(R.id.layout_content))
            .showLoading()
        // Retry requests the filter conditions and the first page again; the loading state stays
        // until an observer switches it.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            allGoodsViewModel.requestStoreFilterCondition()
            allGoodsViewModel.getGoodList(1)
        }
    }

    /**
     * Registers dismiss listeners that turn each popup's outcome into tab state, sets the initial
     * tab titles, and hooks the five tab clicks.
     */
    private fun initTabItem() {
        brandFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedBrandFilter = false
                // Branch order matters, because a just-applied selection wins over the list
                // checks. Example: confirming two new brands sets hasSelectedBrands, so the brand
                // tab gets state 3, the category positions return to 0 and -1, and the category
                // tab is drawn idle, matching the category-free query that onSure sent.
                when {
                    hasSelectedBrands -> {
                        updateFilterUI(true, 3)

                        hasSelectedBrands = false
                        lastSelectedCategoryChildPosition = -1
                        lastSelectedCategoryParentPosition = 0
                        categoryFilterWindow.resetData(0)

                        updateFilterUI(false, 2)
                    }
                    // Closed without a new choice: the popup is reset to the applied brands,
                    // dropping unconfirmed ticks, and the tab is drawn idle or active depending on
                    // whether any brands are applied.
                    lastSelectedBrandList.isEmpty() -> {
                        brandFilterWindow.resetData(lastSelectedBrandList)
                        updateFilterUI(true, 2)
                    }
                    else -> {
                        brandFilterWindow.resetData(lastSelectedBrandList)
                        updateFilterUI(true, 3)
                    }
                }
            }
        })

        categoryFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedCategoryFilter = false

                // The category tab stays active after dismissal if a pick was just confirmed or an
                // earlier child pick is still recorded; otherwise it returns to idle.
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
        })

        // The initial titles keep the layout's own text and append the folded icon (state 0); the
        // sort tabs get the default sort icon (state 1).
        requireView().findViewById<TextView>(R.id.tv_filter_brand).text = requireView().findViewById<TextView>(R.id.tv_filter_brand).text.toString().run {
            getFilterTitle(this, 0)
        }

        requireView().findViewById<TextView>(R.id.tv_filter_category).text = requireView().findViewById<TextView>(R.id.tv_filter_category).text.toString().run {
            getFilterTitle(this, 0)
        }

        requireView().findViewById<TextView>(R.id.tv_sort_sale).text = requireView().findViewById<TextView>(R.id.tv_sort_sale).text.toString().run {
            getSortTitle(this, 1)
        }

        requireView().findViewById<TextView>(R.id.tv_sort_price).text = requireView().findViewById<TextView>(R.id.tv_sort_price).text.toString().run {
            getSortTitle(this, 1)
        }

        // Opening the brand popup first closes the category popup; the click toggles the expanded
        // flag and the tab is redrawn from it.
        requireView().findViewById<TextView>(R.id.tv_filter_brand).setOnClickListener {
            if (isExpandedCategoryFilter) {
                isExpandedCategoryFilter = false
                categoryFilterWindow.dismiss()
            }

            isExpandedBrandFilter = !isExpandedBrandFilter
            if (isExpandedBrandFilter) {
                brandFilterWindow.showPopupWindow(requireView().findViewById<LinearLayout>(R.id.layout_tab))
            } else {
                if (brandFilterWindow.isShowing) {
                    brandFilterWindow.dismiss()
                }
            }

            updateBrandSelected()
        }

        // If the brand popup was open, any applied brands are dropped and the query is sent again
        // without them before the category popup opens, so the two filters are not combined.
        requireView().findViewById<TextView>(R.id.tv_filter_category).setOnClickListener{
            if (isExpandedBrandFilter) {
                isExpandedBrandFilter = false
                if (lastSelectedBrandList.isNotEmpty()) {
                    lastSelectedBrandList.clear()
                    allGoodsViewModel.setFilter(lastSelectedBrandList, null)
                }
                brandFilterWindow.resetData(lastSelectedBrandList)
                brandFilterWindow.dismiss()
            }

            isExpandedCategoryFilter = !isExpandedCategoryFilter

            if (isExpandedCategoryFilter) {
                categoryFilterWindow.showPopupWindow(requireView().findViewById<LinearLayout>(R.id.layout_tab))
            } else {
                if (categoryFilterWindow.isShowing) {
                    categoryFilterWindow.dismiss()
                }
            }

            updateCategorySelected()
        }

        // Taps rejected by DebouncedClickPredictor.shouldDoClick are ignored, so rapid repeated
        // taps do not fire several queries.
        requireView().findViewById<TextView>(R.id.tv_sort_sale).setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                notifySortRule(SALE)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_sort_price).setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                notifySortRule(PRICE)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_sort_time).setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                notifySortRule(HEAT)
            }
        }
    }

    /**
     * Maps a tab tap to the next rule. Sales toggles between descending and ascending, starting
     * descending from any other rule; price starts ascending and then toggles. Example from
     * HEAT_DESCENDING: price gives PRICE_ASCENDING, a second tap PRICE_DESCENDING, a third
     * PRICE_ASCENDING. Any other code yields HEAT_DESCENDING, which changeSort ignores when it is
     * already active.
     */
    private fun notifySortRule(clickType: Int) {
        val rule = when (clickType) {
            SALE -> {
                when (currentSortRule) {
                    SortRule.SALE_ASCENDING -> {
                        SortRule.SALE_DESCENDING
                    }
                    SortRule.SALE_DESCENDING -> {
                        SortRule.SALE_ASCENDING
                    }
                    else -> SortRule.SALE_DESCENDING
                }
            }
            PRICE -> {
                when (currentSortRule) {
                    SortRule.PRICE_ASCENDING -> {
                        SortRule.PRICE_DESCENDING
                    }
                    else -> SortRule.PRICE_ASCENDING
                }
            }
            else -> SortRule.HEAT_DESCENDING
        }
        changeSort(rule)
    }

    /**
     * Returns the brand tab to idle (state 2), empties the applied list and syncs the popup to it;
     * the query is left unchanged here.
     */
    private fun resetBrandFilter() {
        updateFilterUI(true, 2)
        lastSelectedBrandList.clear()
        brandFilterWindow.resetData(lastSelectedBrandList)
        hasSelectedBrands = false
    }

    /**
     * Returns the category tab to idle and the stored positions to 0 and -1, then resets the popup
     * to parent 0; the query is left unchanged here.
     */
    private fun resetCategoryFilter() {
        updateFilterUI(false, 2)
        lastSelectedCategoryChildPosition = -1
        lastSelectedCategoryParentPosition = 0
        categoryFilterWindow.resetData(lastSelectedCategoryParentPosition)
        hasSelectedCategory = false
    }

    fun showGoodDetail(goodId: String) {
        LBRouter.navigateToGoodsDetail(requireContext(), goodId, null)
    }

    /**
     * Draws the brand tab from isExpandedBrandFilter: selected with the expanded icon (state 1)
     * while open, and unselected with the folded icon (state 0) when closed.
     */
    private fun updateBrandSelected() {
        requireView().findViewById<TextView>(R.id.tv_filter_brand).isSelected = isExpandedBrandFilter

        if (isExpandedBrandFilter) {
            requireView().findViewById<TextView>(R.id.tv_filter_brand).text = getFilterTitle(FILTER_BRAND, 1)
        } else {
            requireView().findViewById<TextView>(R.id.tv_filter_brand).text = getFilterTitle(FILTER_BRAND, 0)
        }
    }

    /**
     * Category counterpart of updateBrandSelected, driven by isExpandedCategoryFilter.
     */
    private fun updateCategorySelected() {
        requireView().findViewById<TextView>(R.id.tv_filter_category).isSelected = isExpandedCategoryFilter

        if (isExpandedCategoryFilter) {
            requireView().findViewById<TextView>(R.id.tv_filter_category).text = getFilterTitle(FILTER_CATEGORY, 1)
        } else {
            requireView().findViewById<TextView>(R.id.tv_filter_category).text = getFilterTitle(FILTER_CATEGORY, 0)
        }
    }

    /**
     * Redraws the sort tabs for a new rule, then shows progress and asks the view model to reload
     * with it. An equal rule returns early, so no query is repeated.
     */
    private fun changeSort(tagSort: SortRule) {
        if (currentSortRule == tagSort) {
            return
        }

        currentSortRule = tagSort

        when (currentSortRule) {
            // Updates only the sales title, because this rule is reached only from
            // SALE_DESCENDING, whose branch already reset the price title and the heat tab.
            SortRule.SALE_ASCENDING -> {
                changeSortSelected(SALE)
                requireView().findViewById<TextView>(R.id.tv_sort_sale).text =
                        getSortTitle(SORT_SALE, 3)
            }
            SortRule.SALE_DESCENDING -> {
                changeSortSelected(SALE)
                resetHeatView()
                requireView().findViewById<TextView>(R.id.tv_sort_sale).text = getSortTitle(SORT_SALE, 2)
                requireView().findViewById<TextView>(R.id.tv_sort_price).text = getSortTitle(SORT_PRICE, 0)
            }
            // changeSortSelected(HEAT) reselects the default tab, so resetHeatView is not needed
            // here.
            SortRule.HEAT_DESCENDING -> {
                changeSortSelected(HEAT)
                requireView().findViewById<TextView>(R.id.tv_sort_price).text = getSortTitle(SORT_PRICE, 0)
                requireView().findViewById<TextView>(R.id.tv_sort_sale).text = getSortTitle(SORT_SALE, 0)
            }
            SortRule.PRICE_ASCENDING -> {
                changeSortSelected(PRICE)
                resetHeatView()
                requireView().findViewById<TextView>(R.id.tv_sort_sale).text = getSortTitle(SORT_SALE, 0)
                requireView().findViewById<TextView>(R.id.tv_sort_price).text = getSortTitle(SORT_PRICE, 3)
            }
            // Reached only from PRICE_ASCENDING, whose branch already reset the sales title.
            SortRule.PRICE_DESCENDING -> {
                changeSortSelected(PRICE)
                resetHeatView()
                requireView().findViewById<TextView>(R.id.tv_sort_price).text = getSortTitle(SORT_PRICE, 2)
            }
        }

        showProgress()
        allGoodsViewModel.setSortAndGo(currentSortRule)
    }

    private fun resetHeatView() {
        requireView().findViewById<TextView>(R.id.tv_sort_time).isSelected = false
    }

    /**
     * Wires the tabs first, marks the default sort tab, then configures the adapter and the
     * RecyclerView.
     */
    private fun initViewAndEvent() {
        initTabItem()

        requireView().findViewById<TextView>(R.id.tv_sort_time).isSelected = true
        changeSortSelected(HEAT)

        goodsAdapter.setAdapterConstraint(
            AdapterConstraint.Builder()
                .putConstraint(GoodItem::class, GoodItemViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()
        )
        // When the footer is reached, the view model loads the next page; the results come back
        // through loadMoreResult.
        goodsAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                allGoodsViewModel.loadMore(footer)
            }
        })
        goodsAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Footers also reach this listener, so only GoodItem rows open a detail page.
                if (data is GoodItem) {
                    LBRouter.navigateToGoodsDetail(data.id)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_good).apply {
            adapter = goodsAdapter
            // Two columns, with 6 dp spacing converted to pixels for the device density.
            layoutManager = FooterGridLayoutManager(this.context, 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    DensityUtils.dp2px(
                        this.context,
                        6f
                    ), true
                )
            )
        }

        // A default brand or category from the arguments shows its tab as active (state 3) before
        // the filter data arrives.
        if (defaultBrandId != null) {
            updateFilterUI(true, 3)
        }
        if (defaultCategoryId != null) {
            updateFilterUI(false, 3)
        }
    }

    /**
     * Exactly one sort tab is selected at a time; unknown codes change nothing.
     */
    private fun changeSortSelected(selectedIndex: Int) {
        when (selectedIndex) {
            SALE -> {
                requireView().findViewById<TextView>(R.id.tv_sort_sale).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_sort_price).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_sort_time).isSelected = false
            }
            PRICE -> {
                requireView().findViewById<TextView>(R.id.tv_sort_sale).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_sort_price).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_sort_time).isSelected = false
            }
            HEAT -> {
                requireView().findViewById<TextView>(R.id.tv_sort_sale).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_sort_price).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_sort_time).isSelected = true
            }
        }
    }

    /**
     * The store id and the default filter are set before the first request. The observers are tied
     * to the view lifecycle, so they stop when the view is destroyed.
     */
    private fun initData() {
        allGoodsViewModel.setStoreId(storeId)
        allGoodsViewModel.setFilter(defaultBrandId, defaultCategoryId)
        allGoodsViewModel.requestStoreFilterCondition()
        // A full result replaces the list; the cast requires the posted list to be an ArrayList.
        allGoodsViewModel.result.observe(
            viewLifecycleOwner,
            Observer<List<Any>> { datas ->
                dismissProgress()
                updateNewData(datas as ArrayList<Any>)
            })
        allGoodsViewModel.loadMoreResult.observe(viewLifecycleOwner, Observer {
            // A null or empty page marks the footer as having no more data instead of appending
            // rows.
            if (!it.isNullOrEmpty()) {
                goodsAdapter.onDataLoaded(it)
            } else {
                goodsAdapter.updateLastNoData()
            }
        })
        // Only true values act; false leaves the current state in place.
        allGoodsViewModel.emptyViewResult.observe(viewLifecycleOwner, Observer {
            if (it) {
                showEmptyView()
            }
        })
        allGoodsViewModel.filterConditionData.observe(viewLifecycleOwner, Observer {
            updateFilterConditionData(it)
        })
        allGoodsViewModel.netErrorView.observe(viewLifecycleOwner, Observer {
            if (it) {
                showNetErrorView()
            }
        })
    }

    /**
     * Puts the page in the error state and shows a non-cancelable dialog whose single button opens
     * login; nothing is shown when the fragment is detached from an activity.
     */
    fun showLoginInvalidDialog() {
        stateManager.showError()
        activity?.let {
            AlertDialog.Builder(it)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录") { di, i ->
                    di.dismiss()
                    LBRouter.navigateToLogin(it)
                }.setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Makes the content container visible before switching to the error state, and closes any
     * progress indicator.
     */
    fun showNetErrorView() {
        requireView().findViewById<LinearLayout>(R.id.layout_content).visibility = View.VISIBLE

        stateManager.showError()

        dismissProgress()
    }

    fun showEmptyView() {
        stateManager.showEmpty()
        dismissProgress()
    }

    fun onStoreDataLoaded(datas: List<GoodItem>) {
        goodsAdapter.onDataLoaded(datas)
    }

    /**
     * Called for every full result: shows content, replaces the adapter's data and refreshes the
     * whole list.
     */
    fun updateNewData(arrayList: ArrayList<Any>) {
        stateManager.showContent()

        requireView().findViewById<LinearLayout>(R.id.layout_content).visibility = View.VISIBLE
        goodsAdapter.setData(arrayList)
        goodsAdapter.notifyDataSetChanged()
    }

    /**
     * The body runs only while filterBrandList is empty, so normally only the first delivery fills
     * the popups. If the store has no brands, the list stays empty and later deliveries are
     * handled again.
     */
    fun updateFilterConditionData(filterData: FilterTagEntity) {
        if (filterBrandList.isEmpty()) {
            // A default brand matched by id is marked selected and counted as applied, so onSure
            // later compares against it.
            if (defaultBrandId != null) {
                filterData.brandList?.list?.forEach {
                    if (it.brandId == defaultBrandId) {
                        it.isSelected = true
                        lastSelectedBrandList.add(it)
                    }
                }
            }

            // A default category is matched only among the top-level classify entries.
            if (defaultCategoryId != null) {
                filterData.classifyList.forEach {
                    if (it.classId == defaultCategoryId) {
                        it.isSelected = true
                    }
                }
            }

            filterData.brandList?.list?.let {
                filterBrandList.addAll(it)
            }

            if (filterData.brandList?.list.isNullOrEmpty()) {
                brandFilterWindow.showEmptyView()
            } else {
                brandFilterWindow.updateFilterData(filterBrandList)
            }

            if (filterData.classifyList.isEmpty()) {
                categoryFilterWindow.showEmptyView()
            } else {
                categoryFilterWindow.updateFilterData(filterData.classifyList)
            }
        }
    }

    /**
     * Appends a space and a placeholder character, then covers that last character with a centered
     * image. Example: a two-character label gives a four-character string, and the span covers
     * index 3 to 4. State 1 uses the expanded icon, 3 the descending icon, and any other state the
     * folded icon.
     */
    private fun getFilterTitle(originalString: String, state: Int): SpannableString {
        val spannableString = SpannableString("$originalString 图")
        var img = when (state) {
            1 -> ContextCompat.getDrawable(requireContext(), R.drawable.icon_filter_expanded)
            3 -> ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_descending)
            else -> ContextCompat.getDrawable(requireContext(), R.drawable.icon_filter_folded)
        }

        img?.let {
            // An ImageSpan drawable needs bounds; the drawable's minimum size is used.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }

        spannableString.setSpan(
                CenterAlignImageSpan(img),
                spannableString.length - 1,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Same layout as getFilterTitle: state 3 uses the ascending icon, 2 the descending icon, and
     * others, such as 0 and 1, the default icon.
     */
    private fun getSortTitle(originalString: String, state: Int): SpannableString {
        val spannableString = SpannableString("$originalString 图")
        var img = when (state) {
            3 -> ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_ascending)
            2 -> ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_descending)

            else -> ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_default)
        }

        img?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }

        spannableString.setSpan(
                CenterAlignImageSpan(img),
                spannableString.length - 1,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Sets a filter tab's selected flag and icon together. State 2 is idle and unselected, 3 marks
     * an applied filter and 1 an open popup, and both 1 and 3 count as selected.
     */
    fun updateFilterUI(isBrand: Boolean, state: Int) {
        if (isBrand) {
            requireView().findViewById<TextView>(R.id.tv_filter_brand).isSelected = state != 2
            requireView().findViewById<TextView>(R.id.tv_filter_brand).text = getFilterTitle(FILTER_BRAND, state)
        } else {
            requireView().findViewById<TextView>(R.id.tv_filter_category).isSelected = state != 2
            requireView().findViewById<TextView>(R.id.tv_filter_category).text = getFilterTitle(FILTER_CATEGORY, state)
        }
    }

    /**
     * Nothing is done when the page leaves view; open popups are not closed here.
     */
    override fun onInvisible() {

    }

    /**
     * Shows the loading state each time the base class triggers its lazy load. No request is made
     * here, because data arrives through the observers set in initData.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        stateManager.showLoading()
    }
}
