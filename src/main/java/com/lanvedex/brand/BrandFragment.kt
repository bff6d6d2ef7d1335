/*
 * Shows a brand list grouped under letter headers, with a letter index bar for jumping,
 * pull-to-refresh, and loading, empty and error states. Setup is deferred: init runs only on the
 * first visible call, where it registers for city-change events, gets the view model, wires the
 * views and observes four LiveData streams. Every request goes to BrandViewModel: its list feeds
 * the adapter, its letters feed the index bar, and its state picks which StateLayout view is
 * shown. Tapping a brand row opens CategoryGoodActivity.
 */
package com.lanvedex.brand

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlatra.base.BaseNoPagerLazyRefreshFragment
import com.fenlatra.view.IndexBar
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.city.CityLocationBean
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.brand.BrandHeader
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.databinding.BrandFragmentBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.main.category.good.CategoryGoodActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class BrandFragment : BaseNoPagerLazyRefreshFragment() {

    /**
     * Assigned in onViewCreated, so any use before the view exists would throw.
     */
    private lateinit var bd: BrandFragmentBinding
    /**
     * The adapter maps each data class to its view holder, so the list can mix BrandHeader and
     * BrandEntity items in one Any list.
     */
    private val brandAdapter by lazy {
        CommonAdapter<Any>().apply {
            setAdapterConstraint(
                AdapterConstraint.Builder()
                    .putConstraint(BrandHeader::class.java, BrandHeaderViewHolder::class.java)
                    .putConstraint(BrandEntity::class.java, BrandViewHolder::class.java)
                    .build()
            )
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                    // Header rows fall through here and do nothing when tapped, while a brand row
                    // passes its name and id to the category goods screen.
                    if (data is BrandEntity) {
                        val intent = Intent(this@BrandFragment.context, CategoryGoodActivity::class.java)
                        intent.putExtra("name", data.brandName)
                        intent.putExtra("brandId", data.id)
                        requireContext().startActivity(intent)
                    }
                }
            })
        }
    }

    private lateinit var brandViewModel: BrandViewModel

    /**
     * Wraps the refresh layout, so loading, empty, error and content views swap in its place.
     */
    private lateinit var stateManager: StateLayout

    private fun hideLetterHint() {
        bd.cpOverlay.visibility = View.INVISIBLE
    }

    private fun initStateLayout() {
        // Loading is shown before the first request, so the list area is never blank while the
        // data arrives.
        stateManager = StateLayout(requireContext()).wrap(bd.refreshLayout).apply {
            showLoading()
            // Retry only sends a new request and does not switch back to the loading view.
            getErrorView().findViewById<TextView>(R.id.tv_retry).setOnClickListener { refresh() }
        }
    }

    private fun initViewAndEvent() {
        bd.refreshLayout.run {
            // Only pull-to-refresh is enabled, because the whole list comes from one request with
            // no paging.
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setEnableLoadMoreWhenContentNotFull(true)
            setEnableAutoLoadMore(false)
            setOnRefreshListener { refresh() }
        }
        initStateLayout()
        bd.rvBrand.run {
            adapter = brandAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        bd.indexBar.setOnTouchingLetterChangedListener(object : IndexBar.OnTouchingLetterChangeListener {
                override fun onTouchingStart(s: String) {
                    showLetterHint(s)
                }

                override fun onTouchingLetterChanged(s: String) {
                    showLetterHint(s)
                    // Scroll to the first header with the touched letter, or to the top if none matches
                    var position = 0
                    val data = brandAdapter.getData()
                    if (!data.isNullOrEmpty()) {
                        // For example, with data [Header A, brand, brand, Header B], touching "B"
                        // gives index 3, while an unknown letter gives -1 and the list goes to the
                        // top.
                        val index = data.indexOfFirst { it is BrandHeader && it.headerLetter == s }
                        if (index >= 0) position = index
                    }
                    bd.rvBrand.layoutManager?.scrollToPosition(position)

                }

                override fun onTouchingEnd(s: String) {
                    hideLetterHint()
                }
            })
        refresh()
    }

    /**
     * A city change clears the list before reloading, so a failed reload then finds the adapter
     * empty and shows the error view.
     */
    @Subscriber(tag = "location_city_changed", mode = ThreadMode.MAIN)
    private fun onCityChanged(location: CityLocationBean) {
        stateManager.showLoading()
        brandAdapter.clearData()
        brandViewModel.requestBrandList()
    }

    private fun refresh() {
        brandViewModel.requestBrandList()
    }

    private fun showEmptyView() {
        stateManager.showEmpty()
    }

    private fun showErrorView() {
        stateManager.showError()
    }

    private fun showLetterHint(text: String?) {
        bd.cpOverlay.text = text
        bd.cpOverlay.visibility = View.VISIBLE
    }

    private fun showSuccessView() {
        stateManager.showContent()
    }

    /**
     * Must run only once, because each call registers with EventBus again and adds another set of
     * observers.
     */
    fun init() {
        EventBus.getDefault().register(this)
        brandViewModel = ViewModelProviders.of(this).get(BrandViewModel::class.java)
        initViewAndEvent()
        // Ends the refresh animation whatever the state value is, so both success and failure stop
        // the spinner.
        brandViewModel.getRequestState().observe(this, Observer {
            bd.refreshLayout.complete()
        })
        // An empty list shows the empty view and leaves the previous rows in the adapter.
        brandViewModel.getBrandDataList().observe(this, Observer<List<Any>> { dataList ->
            if (dataList.isEmpty()) showEmptyView()
            else {
                showSuccessView()
                brandAdapter.setData(dataList)
            }
        })
        brandViewModel.getIndexBarList()
            .observe(this, Observer<Array<String>> { arr -> bd.indexBar.setNavigators(arr.toMutableList()) })
        // Any status other than SUCCESS or ERROR is ignored, so the current view stays as it is.
        brandViewModel.getStateLiveData().observe(this, Observer<Resource<Any>> { resource ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    val wrapper = resource.result
                    // A success with no data also shows the empty view, so there are two paths to
                    // the empty state.
                    if (wrapper?.data == null) {
                        //无数据
                        showEmptyView()
                    } else {
                        //有数据
                        showSuccessView()
                    }
                }
                LoadState.ERROR -> {
                    // On error, brands that are already shown stay visible, and the error view
                    // only replaces an empty list.
                    if (brandAdapter.getData().isEmpty()) {
                        showErrorView()
                    }
                }
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.brand_fragment, container, false)
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down so that city events stop reaching a fragment
        // with no views.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before calling super, so that anything the base class calls from onViewCreated
        // already finds bd set.
        bd = DataBindingUtil.bind(view)!!
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewVisible(showCount: Int) {
        super.onViewVisible(showCount)
        // Setup happens only on the first time the view becomes visible, which keeps the request
        // from running while the fragment is still hidden.
        if (showCount == 1)
            init()
    }

}
