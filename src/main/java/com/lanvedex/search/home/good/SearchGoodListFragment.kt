/*
 * Shows a list of goods found by search key, classify id or brand id, with brand and category
 * filter popups and a row of sort tabs, and renders the results that SearchGoodListViewModel
 * publishes through LiveData. onCreate reads the arguments, and onViewCreated hands the ids to the
 * view model, wires the views and then observes the list and condition data before starting the
 * first load. The filter popups report choices through listener callbacks that update the
 * lastSelected fields and call viewModel.setFilter. Their dismiss listeners then pick each tab's
 * icon and selected state from those fields. The ints SALE, PRICE and HEAT serve both as sort
 * click types and as icon-state codes for the title builders.
 */
package com.lanvedex.search.home.good

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseMvpFragment
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.entity.store.FilterCategorySecondEntity
import com.lanvedex.data.entity.store.FilterClassifyEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.search.listener.SearchItemClickListener
import com.lanvedex.search.viewholder.SearchGoodViewHolder
import com.lanvedex.store.SortRule
import com.lanvedex.util.CenterAlignImageSpan
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper
import com.lanvedex.widget.popupwindow.BrandFilterWindow
import com.lanvedex.widget.popupwindow.CategoryFilterWindow
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import kotlinx.android.synthetic.main.filter_good_list_fragment.*
import razerdp.basepopup.BasePopupWindow

class SearchGoodListFragment : BaseMvpFragment() {

    companion object {

        private const val ARGUMENT_SEARCH_KEY = "search_key"

        /**
         * These values are used both as click types for notifySortRule and as state codes for
         * getFilterTitle, getSortTitle and updateFilterUI. For example, updateFilterUI(true,
         * PRICE) makes the brand tab unselected with the folded icon, while updateFilterUI(true,
         * HEAT) makes it selected.
         */
        private const val SALE = 1
        private const val PRICE = 2
        private const val HEAT = 3

        /**
         * The key may be null. onCreate reads it back under the same ARGUMENT_SEARCH_KEY constant,
         * and it is passed to every refresh call.
         */
        fun newInstance(searchKey: String?): SearchGoodListFragment {
            return SearchGoodListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_SEARCH_KEY, searchKey)
                }
            }
        }

        /**
         * The literal key "classifyId" must match the one read in onCreate. A non-empty id hides
         * the category filter tab in initTabItem and is copied to the view model.
         */
        fun newByClassify(classifyId: String): SearchGoodListFragment {
            return SearchGoodListFragment().apply {
                arguments = Bundle().apply {
                    putString("classifyId", classifyId)
                }
            }
        }

        /**
         * The literal key "brandId" must match the one read in onCreate. A non-empty id hides the
         * brand filter tab and is copied to the view model.
         */
        fun newByBrand(brandId: String): SearchGoodListFragment {
            return SearchGoodListFragment().apply {
                arguments = Bundle().apply {
                    putString("brandId", brandId)
                }
            }
        }

        /**
         * These are the base titles that updateFilterUI and the update*Selected methods use to
         * rebuild the tab text with an icon appended.
         */
        const val FILTER_BRAND = "品牌"
        const val FILTER_CATEGORY = "分类"

        const val SORT_SALE = "销量"
        const val SORT_PRICE = "价格"
    }

    private var classifyId: String? = null
    private var brandId: String? = null

    /* dictate the current expansion status of [BrandFilterWindow] & [CategoryFilterWindow] */
    private var isExpandedBrandFilter: Boolean = false
    private var isExpandedCategoryFilter: Boolean = false
    /**
     * The window is created lazily on first access, which happens in initTabItem during
     * onViewCreated, so requireContext() has a context by then.
     */
    private val brandFilterWindow: BrandFilterWindow by lazy {
        BrandFilterWindow(requireContext(), object : BrandFilterWindow.BrandFilterListener {
            // There are four cases. In the first, nothing was chosen before or now, so the tab is
            // just reset. In the second, a previous choice is cleared, so the view model drops the
            // brand filter. In the third, the choice is unchanged, so the window only closes. In
            // the fourth, the choice is new, so it is stored and applied. The hasSelectedBrands
            // flag is written before dismiss() in each case because the dismiss listener reads it
            // to choose the tab style.
            override fun onSure(selectedList: List<FilterBrandEntity>, willResetCategory: Boolean) {
                if (selectedList.isEmpty()) {
                    if (lastSelectedBrandList.isEmpty()) {
                        /**1. 若之前无筛选条件，则无需额外处理*/
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        resetBrandFilter()
                    } else {
                        /**2. 若之前有筛选条件，则需要消除影响，并修改Tab样式*/
                        lastSelectedBrandList.clear()
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        // At this point the list is already cleared, so passing it tells the view
                        // model to filter with no brands.
                        viewModel.setFilter(lastSelectedBrandList, null)
                        resetBrandFilter()
                    }
                } else {
                    // List equality compares the elements in order. Picking the same brands in a
                    // different order therefore counts as a change and reloads.
                    if (lastSelectedBrandList == selectedList) {
                        /**1. 如果选择的筛选条件没有发生变化*/
                        hasSelectedBrands = false
                        brandFilterWindow.dismiss()
                        if (willResetCategory) resetCategoryFilter()
                    } else {
                        /**2. 若变更了筛选条件，则修改相关ui显示状态，并进行筛选条件的设置*/
                        lastSelectedBrandList.clear()
                        // The selected elements are copied into the fragment's own list rather
                        // than keeping the window's list.
                        lastSelectedBrandList.addAll(selectedList)
                        hasSelectedBrands = true
                        if (willResetCategory) resetCategoryFilter()
                        // A new brand filter is applied with a null category. The matching dismiss
                        // branch in initTabItem also resets the category window and tab.
                        viewModel.setFilter(lastSelectedBrandList, null)
                        brandFilterWindow.dismiss()
                    }
                }
            }

            override fun onCancel() {
            }
        })
    }

    private val filterBrandList: MutableList<FilterBrandEntity> = mutableListOf()

    private val goodsAdapter = CommonAdapter<Any>()
    lateinit var stateManager: StateLayout

    /**
     * This window is created lazily, like brandFilterWindow, and is first touched in initTabItem.
     */
    private val categoryFilterWindow: CategoryFilterWindow by lazy {
        CategoryFilterWindow(requireContext(), object : CategoryFilterWindow.CategoryFilterListener {
            override fun onFilter(
                parentPosition: Int,
                childPosition: Int,
                parentData: FilterClassifyEntity,
                childData: FilterCategorySecondEntity?
            ) {
                // The positions and entities are stored before dismiss() so the dismiss listener
                // sees a chosen child (a child position other than -1). They are also kept for
                // resetCategoryFilter to overwrite later.
                lastSelectedCategoryParentPosition = parentPosition
                lastSelectedCategoryChildPosition = childPosition
                lastSelectedCategoryParent = parentData
                lastSelectedCategoryChild = childData

                // This flag must be true before dismiss() so that the category dismiss listener
                // leaves the tab selected.
                hasSelectedCategory = true
                categoryFilterWindow.dismiss()
                /* 分类筛选 */
                viewModel.setFilter(null as String?, lastSelectedCategoryChild?.classId)
                /* 品牌筛选是否要重置 */
                val needResetBrandFilter = tv_filter_brand.isSelected
                // Applying a category filter clears any active brand choice, so only one of the
                // two filters stays selected on the tabs.
                if (needResetBrandFilter) {
                    /* 需要重置品牌选择 */
                    resetBrandFilter()
                }
            }

            // Resetting clears the category state and the window data back to the first parent. It
            // then asks the view model to drop both filters and optionally clears the brand tab as
            // well.
            override fun reset(willResetBrand: Boolean) {
                /**1. 重置分类的筛选条件 */
                resetCategoryFilter()
                /**2. 数据清空 */
                categoryFilterWindow.resetData(0)
                /**3. 通知列表去掉分类，品牌筛选*/
                viewModel.setFilter(null as String?, null)

                // The expanded flag is cleared directly here as well as in the dismiss listener,
                // so the next category tab click opens the window again.
                categoryFilterWindow.dismiss()
                isExpandedCategoryFilter = false
                if (willResetBrand) {
                    val needResetBrandFilter = tv_filter_brand.isSelected
                    if (needResetBrandFilter) {
                        /*需要重置品牌选择*/
                        resetBrandFilter()
                    }
                }
            }
        })
    }

    /**
     * Set by onSure just before the brand window is dismissed, and consumed and cleared by the
     * brand dismiss listener.
     */
    private var hasSelectedBrands = false
    /**
     * Holds the brand filter currently applied. When the window closes without a confirmed change,
     * it is used to restore the window's selection.
     */
    private var lastSelectedBrandList: MutableList<FilterBrandEntity> = mutableListOf()

    private var lastSelectedCategoryParentPosition: Int = 0 //顶级列表默认选中第一个
    /**
     * A value of -1 means no child category is chosen, and the category dismiss listener uses it
     * to decide whether the tab stays selected.
     */
    private var lastSelectedCategoryChildPosition: Int = -1
    private var lastSelectedCategoryParent: FilterClassifyEntity? = null
    private var lastSelectedCategoryChild: FilterCategorySecondEntity? = null

    /**
     * Set by onFilter just before dismiss, and consumed by the category dismiss listener.
     */
    private var hasSelectedCategory = false

    private var searchKey: String? = null

    /**当前的排序方式*/
    private var currentSortRule: SortRule = SortRule.HEAT_DESCENDING

    /**
     * Assigned in onViewCreated, so any access before that throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SearchGoodListViewModel

    /**
     * Stays null until onViewCreated, which is why every use goes through a safe call.
     */
    var storeStateCheckHelper: StoreStateCheckHelper? = null
    var rootView: View? = null
    var root: View? = null

    /**
     * Reads whichever of the three arguments the factory method set. The ones that were not set
     * stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchKey = arguments?.getString(ARGUMENT_SEARCH_KEY)
        classifyId = arguments?.getString("classifyId")
        brandId = arguments?.getString("brandId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so initViewAndEvent can find the recycler view to wrap in the StateLayout.
        rootView = inflater.inflate(R.layout.filter_good_list_fragment, container, false)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated in the fragment lifecycle, so the helper exists by then.
        updateGlobalView()
    }

    /**
     * Returns an observer with no callbacks.
     */
    override fun getLifecycleObserver(): LifecycleObserver = object : LifecycleObserver {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment. Both ids are set on it before initData calls
        // refreshWithCondition, so the first request already carries them.
        viewModel = ViewModelProviders.of(this).get(SearchGoodListViewModel::class.java)
        viewModel.classifyId = classifyId
        viewModel.brandId = brandId

        initViewAndEvent()
        initData()

        storeStateCheckHelper = StoreStateCheckHelper(this, requireContext())
        storeStateCheckHelper?.initListener(object : StateChangeListener {
            // When the store state helper signals a change, the list is reloaded with the same
            // search key.
            override fun onRefreshData() {
                viewModel.refresh(searchKey)
            }
        })
    }

    private fun initViewAndEvent() {
        // The recycler view is wrapped in a StateLayout that starts in the loading state. The
        // retry button on its error view shows loading again and then refreshes.
        stateManager = StateLayout(requireContext())
            .wrap(rootView?.findViewById<RecyclerView>(com.lanvedex.android.R.id.rv_good))
            .showLoading()
        stateManager.getErrorView().findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            viewModel.refresh(searchKey)
        }

        initTabItem()

        goodsAdapter.apply {
            // Maps each data class to the holder that renders it: a GoodItem to
            // SearchGoodViewHolder and the LoadMore footer to LoadMoreViewHolder.
            setAdapterConstraint(
                AdapterConstraint.Builder()
                    .putConstraint(GoodItem::class, SearchGoodViewHolder::class)
                    .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                    .build()
            )
            setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore(footer: Footer) {
                    // The adapter's footer is passed on so the view model can page from it.
                    viewModel.loadMore(footer)
                }
            })
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                    // Only GoodItem rows open the goods detail screen. Clicks on any other item
                    // type are ignored.
                    when (data) {
                        is GoodItem -> {
                            LBRouter.navigateToGoodsDetail(data.id)
                        }
                    }
                }
            })
            setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
                override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                    when (holder) {
                        is SearchGoodViewHolder -> {
                            // The store click listener is attached again on every bind, so
                            // recycled holders always route to the store of the row currently
                            // bound.
                            holder.searchItemClickListener = object : SearchItemClickListener {
                                override fun clickGoStore(storeId: String) {
                                    LBRouter.navigateToStoreDetail(storeId)
                                }
                            }
                        }
                    }

                }
            })
        }

        rv_good.apply {
            adapter = goodsAdapter
            layoutManager = LinearLayoutManager(context)

            val divider = ContextCompat.getDrawable(context, R.drawable.divider_coupon)
            val itemDecoration = LinearItemDecoration(divider!!, 3).apply {
                setDrawEnd(false)
            }
            addItemDecoration(itemDecoration)
        }

        // The pull-to-refresh animation is stopped in showSuccessView, showEmptyView and
        // showErrorView.
        refresh_layout.setOnRefreshListener {
            viewModel.refresh(searchKey)
        }
    }

    private fun initData() {
        // For a successful first page, an empty result shows the empty view and a non-empty one
        // replaces the data. For a successful load-more page, an empty result updates the footer
        // status and a non-empty one appends. ERROR shows the error view, and other states are
        // ignored. On SUCCESS the result must be non-null, because the !! operators throw
        // otherwise.
        viewModel.listData.observe(viewLifecycleOwner, object : Observer<Resource<MutableList<Any>>> {
            override fun onChanged(it: Resource<MutableList<Any>>) {
                when (it.status) {
                    LoadState.SUCCESS -> {
                        showSuccessView()

                        if (it.result?.isLoadMore!!) {
                            if (it.result!!.data.isNullOrEmpty()) {
                                // 加载更多无数据
                                goodsAdapter.foot?.status = 258
                                // The footer is the adapter's last item, so only that row is
                                // redrawn with its new status.
                                goodsAdapter.notifyItemChanged(goodsAdapter.itemCount - 1)
                            } else {
                                goodsAdapter.onDataLoaded(it.result!!.data as List<Any>)
                            }
                        } else {
                            if (it.result!!.data.isNullOrEmpty()) {
                                showEmptyView()
                            } else {
                                goodsAdapter.setData(it.result!!.data)
                            }
                        }
                    }
                    LoadState.ERROR -> showErrorView()
                    else -> {
                    }
                }
            }
        })

        // Feeds the brand and category options into the two popup windows. When either list is
        // missing or empty, the matching window shows its empty view instead.
        viewModel.conditionData.observe(viewLifecycleOwner, object : Observer<FilterTagEntity> {
            override fun onChanged(it: FilterTagEntity) {
                it.brandList?.list.let { list ->
                    if (list == null || list.isEmpty()) {
                        brandFilterWindow.showEmptyView()
                    } else {
                        filterBrandList.clear()
                        // The list is copied through toList() into filterBrandList, so the window
                        // receives the fragment's own list.
                        it.brandList?.list?.toList()?.let { it1 -> filterBrandList.addAll(it1) }
                        brandFilterWindow.updateFilterData(filterBrandList)
                    }
                }

                if (it.classifyList.isNullOrEmpty()) {
                    categoryFilterWindow.showEmptyView()
                } else {
                    categoryFilterWindow.updateFilterData(it.classifyList)
                }
            }
        })

        viewModel.showEmpty.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                // Only a true value acts. A false value leaves the current view as it is.
                if (it) {
                    showEmptyView()
                }
            }
        })

        viewModel.showError.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    showErrorView()
                }
            }
        })

        // The initial sort matches currentSortRule and the selected comprehensive tab. The
        // observers are already attached, so they receive this first load.
        viewModel.currentSort = SortRule.HEAT_DESCENDING
        viewModel.refreshWithCondition(searchKey)
    }

    /**
     * 初始化tab项的筛选条件
     */
    private fun initTabItem() {
        // In the first case a confirmed new choice marks the brand tab selected and clears the
        // category position, window and tab. In the second case, with no confirmed choice and no
        // earlier filter, the window's selection is wiped and the tab unselected. In the third
        // case, with no confirmed choice but an earlier filter, the window's selection is put back
        // to that filter and the tab stays selected.
        brandFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedBrandFilter = false
                when {
                    hasSelectedBrands -> {
                        /* 筛选操作成功 */
                        updateFilterUI(true, HEAT)
                        hasSelectedBrands = false

                        lastSelectedCategoryChildPosition = -1
                        lastSelectedCategoryParentPosition = 0
                        categoryFilterWindow.resetData(0)
                        updateFilterUI(false, PRICE)
                    }
                    lastSelectedBrandList.isEmpty() -> {
                        /* 没有重新选择 && 上次记录为无选择，则重置数据 */
                        brandFilterWindow.resetData(lastSelectedBrandList)
                        /* 重置Tab样式 */
                        updateFilterUI(true, PRICE)
                    }
                    else -> {
                        /* 没有重新选择 && 上次记录为有选择，则强制还原选择列表 */
                        brandFilterWindow.resetData(lastSelectedBrandList)
                        /* Tab设为选中状态 */
                        updateFilterUI(true, HEAT)
                    }
                }
            }
        })
        categoryFilterWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isExpandedCategoryFilter = false

                when {
                    // The tab stays selected if a category was just confirmed, or if an earlier
                    // child choice is still recorded (a child position other than -1). Otherwise
                    // it returns to the unselected, folded style.
                    hasSelectedCategory -> {
                        /* 筛选操作成功 */
                        updateFilterUI(false, HEAT)
                        hasSelectedCategory = false
                    }
                    lastSelectedCategoryChildPosition != -1 -> {
                        updateFilterUI(false, HEAT)
                        hasSelectedCategory = false
                    }
                    else -> {
                        updateFilterUI(false, PRICE)
                    }
                }
            }
        })

        /*若品牌id或分类id非空，需隐藏相应筛选条件*/
        if (classifyId.isNullOrEmpty()) {
            layout_filter_category.visibility = View.VISIBLE
        } else {
            layout_filter_category.visibility = View.GONE
        }
        if (brandId.isNullOrEmpty()) {
            layout_filter_brand.visibility = View.VISIBLE
        } else {
            layout_filter_brand.visibility = View.GONE
        }

        // State 0 gives the folded icon for both filter tabs. SALE gives the default sort icon for
        // both sort tabs, and the comprehensive tab starts selected to match HEAT_DESCENDING.
        tv_filter_brand.text = getFilterTitle(tv_filter_brand.text.toString(), 0)
        tv_filter_category.text = getFilterTitle(tv_filter_category.text.toString(), 0)
        tv_sort_sale.text = getSortTitle(tv_sort_sale.text.toString(), SALE)
        tv_sort_price.text = getSortTitle(tv_sort_price.text.toString(), SALE)
        tv_sort_time.isSelected = true

        // Clicks are debounced. An open category window is closed first. The brand window's
        // expanded state is then toggled, and the window is shown under layout_tab or dismissed.
        // updateBrandSelected shows the expanded or folded style for the new state.
        tv_filter_brand.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                //处理分类展开的点击事件(用户在操作过程中，只会有一个Window在展开状态)
                if (isExpandedCategoryFilter) {
                    isExpandedCategoryFilter = false
                    categoryFilterWindow.dismiss()
                }
                isExpandedBrandFilter = !isExpandedBrandFilter

                if (isExpandedBrandFilter) {
                    brandFilterWindow.showPopupWindow(layout_tab)
                } else {
                    if (brandFilterWindow.isShowing) {
                        brandFilterWindow.dismiss()
                    }
                }
                updateBrandSelected()
            }
        }

        tv_filter_category.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                //处理品牌展开的点击事件(用户在操作过程中，只会有一个Window在展开状态)
                if (isExpandedBrandFilter) {
                    isExpandedBrandFilter = false
                    val hadBrandFilter = lastSelectedBrandList.isNotEmpty()
                    lastSelectedBrandList.clear()
                    if (hadBrandFilter) viewModel.setFilter(lastSelectedBrandList, null)
                    brandFilterWindow.resetData(lastSelectedBrandList)
                    brandFilterWindow.dismiss()
                }
                // Toggles the category window the same way, anchored under layout_tab, and then
                // updates the tab style.
                isExpandedCategoryFilter = !isExpandedCategoryFilter

                if (isExpandedCategoryFilter) {
                    categoryFilterWindow.showPopupWindow(layout_tab)
                } else {
                    if (categoryFilterWindow.isShowing) {
                        categoryFilterWindow.dismiss()
                    }
                }
                updateCategorySelected()
            }
        }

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
                notifySortRule(HEAT)//设为综合排序
            }
        }
    }

    /**
     * 通知排序
     */
    private fun notifySortRule(clickType: Int) {
        // Sales toggles from SALE_DESCENDING to SALE_ASCENDING, and from any other rule to
        // SALE_DESCENDING. So the first click on the sales tab sorts high to low and the second
        // low to high. Price does the reverse, starting with PRICE_ASCENDING. Any other click type
        // gives HEAT_DESCENDING.
        val rule = when (clickType) {
            // 更新换销量和价格
            SALE -> {
                when (currentSortRule) {
                    SortRule.SALE_DESCENDING -> SortRule.SALE_ASCENDING
                    else -> SortRule.SALE_DESCENDING
                }
            }
            PRICE -> {
                when (currentSortRule) {
                    SortRule.PRICE_ASCENDING -> SortRule.PRICE_DESCENDING
                    else -> SortRule.PRICE_ASCENDING
                }
            }

            // 综合 默认 / 或者从高到低
            else -> {
                SortRule.HEAT_DESCENDING
            }
        }

        changeSort(rule)
    }

    /**
     * @param tagSort
     * 更换排序方式
     */
    private fun changeSort(tagSort: SortRule) {
        // Returning early means a repeated click on the comprehensive tab while it is already
        // active neither reloads nor shows progress. Sales and price clicks always produce a
        // different rule.
        if (currentSortRule == tagSort) return
        currentSortRule = tagSort

        // The active tab's icon follows direction: the HEAT code selects the ascending icon and
        // PRICE the descending one. The other sort tab goes back to the default icon through code
        // 0. For example, PRICE_ASCENDING gives the price tab the ascending icon and the sales tab
        // the default icon.
        when (currentSortRule) {
            SortRule.PRICE_ASCENDING -> {
                changeSortSelected(PRICE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
                tv_sort_price.text = getSortTitle(SORT_PRICE, HEAT)
            }
            SortRule.PRICE_DESCENDING -> {
                changeSortSelected(PRICE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
                tv_sort_price.text = getSortTitle(SORT_PRICE, PRICE)
            }
            SortRule.SALE_ASCENDING -> {
                changeSortSelected(SALE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, HEAT)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
            }
            SortRule.SALE_DESCENDING -> {
                changeSortSelected(SALE)

                tv_sort_sale.text = getSortTitle(SORT_SALE, PRICE)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
            }
            else -> {
                changeSortSelected(HEAT)
                /* 恢复箭头图标为默认 */
                tv_sort_sale.text = getSortTitle(SORT_SALE, 0)
                tv_sort_price.text = getSortTitle(SORT_PRICE, 0)
            }
        }

        // The progress shown here is dismissed by whichever of showSuccessView, showEmptyView or
        // showErrorView handles the result.
        showProgress()
        viewModel.setSortRuleAndGo(currentSortRule)
    }


    /**
     * @param selectedIndex
     * Tab项状态切换(筛选条件更改后可能需要切换排序样式)
     */
    private fun changeSortSelected(selectedIndex: Int) {
        // Selects exactly one of the three sort tabs. Any other value leaves all three unchanged.
        when (selectedIndex) {
            SALE -> {
                tv_sort_sale.isSelected = true
                tv_sort_price.isSelected = false
                this.setComprehensiveSelected(false)
            }
            PRICE -> {
                tv_sort_sale.isSelected = false
                tv_sort_price.isSelected = true
                this.setComprehensiveSelected(false)
            }
            HEAT -> {
                tv_sort_sale.isSelected = false
                tv_sort_price.isSelected = false
                this.setComprehensiveSelected(true)
            }
        }
    }

    /**
     * @param originalString
     * @param state
     * Tab项中筛选及排序带上状态图标
     */
    private fun getFilterTitle(originalString: String, state: Int): SpannableString {
        // 状态
        val spannableString = SpannableString(originalString + " 图")
        // 构造drawable
        var drawable: Drawable?
        when (state) {
            // Here SALE means the window is expanded and HEAT means a filter is applied. Every
            // other code, including 0 and PRICE, gives the folded icon.
            SALE -> {
                /* 展开中 */
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_filter_expanded)
            }
            HEAT -> {
                /* 已选择筛选条件 */
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_descending)
            }
            else -> {
                /* 折叠 */
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_filter_folded)
            }
        }
        if (drawable != null) {
            // The bounds are set to the drawable's minimum size. If the drawable is null, the span
            // is given null.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        // 占位符对准然后设置图片
        val centerAlignImageSpan = CenterAlignImageSpan(drawable)
        // The span covers only the last character, so the placeholder appended after the space is
        // drawn as the icon. For example, a six-character string gets the span on range 5 to 6.
        spannableString.setSpan(centerAlignImageSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * @param originalString
     * @param state
     * Tab项中筛选及排序带上状态图标
     */
    private fun getSortTitle(originalString: String, state: Int): SpannableString {
        // 状态
        val spannableString = SpannableString(originalString + " 图")
        // 构造drawable
        var drawable: Drawable?
        when (state) {
            // SALE gives the default icon, PRICE the descending icon and HEAT the ascending icon.
            // Any other code, such as 0, also gives the default icon.
            SALE -> {
                /* 初始状态 */
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_default)
            }
            PRICE -> {
                /* 从高到低 */
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_descending)
            }
            HEAT -> {
                /* 销量(价格)从低到高 */
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_ascending)
            }
            else -> {
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_sort_default)
            }
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        // 占位符对准然后设置图片
        val centerAlignImageSpan = CenterAlignImageSpan(drawable)
        spannableString.setSpan(centerAlignImageSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * @param isBrand
     * Tab项更新筛选数据
     */
    fun updateFilterUI(isBrand: Boolean, state: Int) {
        // Every state except PRICE marks the tab selected. For example, (false, HEAT) selects the
        // category tab with the applied-filter icon, while (true, PRICE) unselects the brand tab
        // with the folded icon.
        if (isBrand) {
            // 品牌
            tv_filter_brand.isSelected = state != PRICE
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, state)
        } else {
            // 分类
            tv_filter_category.isSelected = state != PRICE
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, state)
        }
    }

    /**
     * 重置筛选条件
     */
    private fun resetBrandFilter() {
        // This method does not notify the view model. Callers that need the list reloaded call
        // setFilter themselves.
        updateFilterUI(true, PRICE)
        lastSelectedBrandList.clear()
        // 重置品牌选择
        brandFilterWindow.resetData(lastSelectedBrandList)

        hasSelectedBrands = false
    }

    /**
     * 重置分类筛选条件
     */
    private fun resetCategoryFilter() {
        // The category tab is unselected and the positions go back to their defaults: no child
        // (-1) and the first parent (0). The window data is reset to that first parent.
        updateFilterUI(false, PRICE)
        lastSelectedCategoryChildPosition = -1
        lastSelectedCategoryParentPosition = 0
        categoryFilterWindow.resetData(lastSelectedCategoryParentPosition)

        hasSelectedCategory = false
    }


    /**
     * 综合排序
     */
    private fun setComprehensiveSelected(isSelected: Boolean) {
        tv_sort_time.isSelected = isSelected
    }

    /**
     * 刷新UI，显示相关试图
     */
    private fun showEmptyView() {
        // Each show*View method dismisses the progress from changeSort, stops pull-to-refresh and
        // then switches the StateLayout.
        dismissProgress()
        refresh_layout.finishRefresh()
        stateManager.showEmpty()
    }

    /**
     * 刷新UI，显示相关试图
     */
    private fun showErrorView() {
        dismissProgress()
        refresh_layout.finishRefresh()
        stateManager.showError()
    }

    /**
     * 刷新UI，显示相关试图
     */
    private fun showSuccessView() {
        dismissProgress()
        refresh_layout.finishRefresh()
        stateManager.showContent()
    }

    /**
     * 展开品牌
     */
    private fun updateBrandSelected() {
        // When expanded, the tab is selected and the SALE code gives it the expanded icon.
        // Otherwise it is unselected with the folded icon.
        tv_filter_brand.isSelected = isExpandedBrandFilter
        if (isExpandedBrandFilter) {
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, SALE)
        } else {
            tv_filter_brand.text = getFilterTitle(FILTER_BRAND, 0)
        }
    }

    /**
     * 展开分类
     */
    private fun updateCategorySelected() {
        // Uses the same mapping as updateBrandSelected, applied to the category tab.
        tv_filter_category.isSelected = isExpandedCategoryFilter
        if (isExpandedCategoryFilter) {
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, SALE)
        } else {
            tv_filter_category.text = getFilterTitle(FILTER_CATEGORY, 0)
        }
    }

    /**
     * 更新提示框显示
     */
    private fun updateGlobalView() {
        // Called from onResume. The safe calls make it do nothing while the helper is still null.
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

}
