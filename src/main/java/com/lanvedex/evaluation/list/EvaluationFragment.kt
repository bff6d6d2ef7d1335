/*
 * A fragment that shows one page of evaluation entries in a RecyclerView, with pull-to-refresh,
 * load-more paging and loading, empty, error and content states. The page type comes from the
 * arguments and is passed to EvaluationViewModel before each full reload. Observers on the view
 * model's LiveData feed the shared adapter and switch the StateLayout. A refresh can be started by
 * setCurrentType, by the retry button, by a pull gesture, or by an EventBus event with the tag
 * "refresh_evaluate_list".
 */
package com.lanvedex.evaluation.list

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.evaluate.EvaluationEntity
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import q.rorbin.badgeview.DisplayUtil

/**
 * Argument key that holds the page type; instance() writes it and onCreate reads it.
 */
const val PAGE_TYPE = "page_type"

class EvaluationFragment : Fragment() {
    /**
     * Wraps the RecyclerView; it stays null until initViewAndEvent runs, so the calls on it before
     * then do nothing.
     */
    var stateManager: StateLayout? = null
    var rootView: View? = null
    /**
     * Assigned in onViewCreated, so every call on it made earlier is skipped.
     */
    internal var evaluationViewModel: EvaluationViewModel? = null
    var type = 0

    private fun setPageType(pageType: Int) {
        type = pageType
        refreshData()
    }

    /**
     * Built lazily, so it exists before the view does and can be cleared by refreshData during
     * onCreate. Each EvaluationEntity is bound to EvaluationViewHolder and each LoadMore to
     * LoadMoreViewHolder.
     */
    private val evaluationAdapter: CommonAdapter<Any> by lazy {
        CommonAdapter<Any>().apply {
            setAdapterConstraint(
                AdapterConstraint.Builder()
                    .putConstraint(EvaluationEntity::class.java, EvaluationViewHolder::class.java)
                    .putConstraint(LoadMore::class.java, LoadMoreViewHolder::class.java).build()
            )
            setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore(footer: Footer) {
                    evaluationViewModel?.loadMore(footer)
                }
            })
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                    // Tapping a row opens the detail screen only when hasComment is exactly "1",
                    // and passes a null order id with the comment id.
                    if (data is EvaluationEntity) {
                        if (data.hasComment == "1") {
                            LBRouter.navigateToEvaluateDetail(requireContext(), null, data.orderCommentId, data.itemVo?.modelPictures)
                        }
                    }
                }
            })
            setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
                override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                    if (holder is EvaluationViewHolder) {
                        // The listener is replaced on every bind, so it always captures the data
                        // currently shown in that holder.
                        holder.evaluationClickListener = object : EvaluationViewHolder.EvaluationClickListener {
                            override fun onEvaluate(orderId: String?, evaluationId: String?) {
                                val entity = data as EvaluationEntity
                                // When orderId is null, nothing happens.
                                if (orderId != null) {
                                    LBRouter.navigateToEvaluateDetail(
                                        requireContext(), orderId, evaluationId,
                                        entity.itemVo?.modelPictures
                                    )
                                }
                            }

                            override fun onStoreNameClick(storeId: String?) {
                                if (storeId != null) {
                                    LBRouter.navigateToStoreDetail(storeId, 0)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun initData() {
        evaluationViewModel?.run {
            // The empty view is shown only for a true value; a false emission changes nothing.
            emptyResult.observe(viewLifecycleOwner, Observer { if (it) showEmptyView() })
            errorResult.observe(viewLifecycleOwner, Observer {
                ViewUtils.showToast(it)
                showErrorView() })
            loadMoreResult.observe(viewLifecycleOwner, Observer {
                // An empty page marks the footer as having no more data; otherwise the items are
                // appended.
                if (it.isEmpty()) {
                    evaluationAdapter.updateLastNoData()
                } else {
                    evaluationAdapter.onDataLoaded(it)
                }
            })
            // A full result stops the refresh animation, shows the content and replaces all
            // adapter items.
            requestResult.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                stateManager?.showContent()
                evaluationAdapter.setData(it)
            })
        }
    }

    private fun initViewAndEvent() {
        // Wrapping starts in the loading state until the first result arrives.
        stateManager = StateLayout(context!!).wrap(requireView().findViewById<RecyclerView>(R.id.rv_evaluation)).showLoading()
        stateManager?.let { state ->
            state.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
                // Retry shows loading and re-requests the page without clearing the items or
                // resetting the type.
                state.showLoading()
                refreshList()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation).run {
            adapter = evaluationAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(object: RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every item gets a 10dp top gap, the first item included.
                    outRect.set(0, DisplayUtil.dp2px(requireContext(), 10f),0, 0)
                }
            })
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            refreshList()
        }
    }

    /**
     * Used when the page type changes. It sets the type on the view model first, so the request
     * uses that type, then empties the list and shows loading.
     */
    private fun refreshData() {
        evaluationViewModel?.currentType = type
        evaluationAdapter.clearData()
        stateManager?.showLoading()
        evaluationViewModel?.refreshData()
    }

    /**
     * A lighter reload that keeps the current items on screen while the request runs.
     */
    internal fun refreshList() {
        evaluationViewModel?.refreshData()
    }

    private fun showEmptyView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        stateManager?.showEmpty()
    }

    private fun showErrorView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        stateManager?.showError()
    }

    /**
     * Delivered on the main thread. Only a fragment whose type is 0 reloads; the event string is
     * ignored.
     */
    @Subscriber(tag = "refresh_evaluate_list", mode = ThreadMode.MAIN)
    private fun update(event: String) {
        if (type == 0) refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Requires a PAGE_TYPE argument, as instance() sets it; without one the cast to Int
        // throws.
        type = arguments?.get(PAGE_TYPE) as Int
        // At this point the view model and stateManager are still null, so this call only clears
        // the adapter. The request that fills the list is started from onViewCreated.
        setPageType(type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_evaluation, container, false)
        return rootView
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so it is reused as long as the fragment's ViewModelStore is
        // kept.
        evaluationViewModel = ViewModelProviders.of(this).get(EvaluationViewModel::class.java)
        initViewAndEvent()
        refreshData()
        // Observers are attached after the first request starts, with the fragment's view
        // lifecycle as owner.
        initData()
    }

    /**
     * Lets the host switch the page type; the list is cleared and reloaded for that type.
     */
    fun setCurrentType(currentType: Int) {
        this.type = currentType
        refreshData()
    }

    companion object {
        /**
         * Builds the fragment with viewType stored under PAGE_TYPE, which onCreate needs.
         */
        fun instance(
            viewType: Int
        ) = EvaluationFragment().apply {
            val bundle = Bundle()
            bundle.putInt(PAGE_TYPE, viewType)
            arguments = bundle
        }
    }
}
