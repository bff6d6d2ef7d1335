/*
 * Shows brands grouped under letter headers in a RecyclerView, with a side letter bar that scrolls
 * the list to the matching header. onCreate gets the view model, wires the views, then requests
 * data and observes three streams. Brand items fill the adapter, index letters fill the side bar,
 * and the load state switches the state layout between content, empty and error. Pull-to-refresh
 * and the error view's retry both call requestBrandList again, and each show*View method ends the
 * refresh animation.
 */
package com.lanvedex.brand

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.brand.BrandHeader
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.util.LBRouter
import com.lanvedex.util.TopSmoothScroller
import com.lanvedex.widget.sideIndexBar.SideIndexBar

class BrandActivity : BaseAppCompatActivity() {

    var brandViewModel: BrandViewModel? = null

    var stateManager: StateLayout? = null

    /**
     * Created on first use, when initViewAndEvent attaches it to the list. BrandHeader items are
     * bound by the header holder and BrandEntity items by the brand holder. A click opens the
     * store list only for a BrandEntity; clicks on headers do nothing.
     */
    private val brandAdapter by lazy {
        CommonAdapter<Any>().also { adapter ->
            val constraint = AdapterConstraint.Builder()
                .putConstraint(BrandHeader::class.java, BrandHeaderViewHolder::class.java)
                .putConstraint(BrandEntity::class.java, BrandViewHolder::class.java)
                .build()
            adapter.setAdapterConstraint(constraint)

            adapter.setOnItemClickListener(object :
                CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(
                    adapter: CommonAdapter<Any>,
                    view: View,
                    data: Any,
                    position: Int
                ) {
                    if (data is BrandEntity) {
                        LBRouter.navigateToStoreList(
                            this@BrandActivity,
                            null,
                            data
                        )
                    }
                }
            })
        }
    }


    /**
     * Returns an observer with no annotated methods, so no lifecycle callbacks are added.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand)

        brandViewModel = ViewModelProviders.of(this).get(BrandViewModel::class.java)
        // Views must be wired before initData runs. That way the state layout already shows
        // loading and the adapter is attached when results arrive.
        initViewAndEvent()
        initData()
    }

    private fun initData() {
        brandViewModel?.requestBrandList()

        brandViewModel?.let {
            it.getBrandDataList().observe(this, Observer {
                // An empty list only switches to the empty view and leaves the adapter's old items
                // in place behind it.
                if (it.isEmpty()) {
                    showEmptyView()
                } else {
                    this.showSuccessView()
                    brandAdapter.setData(it)
                }

            })

            it.getIndexBarList().observe(this, Observer {
                val indexBar = findViewById<SideIndexBar>(R.id.index_bar)
                indexBar.setIndexItem(it)
            })

            // SUCCESS with a null result payload counts as empty, and ERROR shows the error view.
            // Any other status falls through the when and changes nothing. This stream and the
            // brand list stream can both call showSuccessView for one load.
            it.getStateLiveData().observe(this, Observer { res ->
                when (res.status) {
                    LoadState.SUCCESS -> {
                        val data = res.result?.data
                        if (data == null) {
                            this.showEmptyView()
                        } else {
                            this.showSuccessView()
                        }
                    }
                    LoadState.ERROR -> {
                        this.showErrorView()
                    }
                }
            })
        }
    }

    private fun initStateLayout() {
        // Wraps the brand list and starts in the loading state. The retry text on the error view
        // re-issues the same request as pull-to-refresh.
        stateManager = StateLayout(this)
            .wrap(findViewById<RecyclerView>(R.id.rv_brand))
            .also { stateLayout ->
                stateLayout.showLoading()

                stateLayout.getErrorView()
                    .findViewById<TextView>(R.id.tv_retry)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            brandViewModel?.requestBrandList()
                        }
                    })
            }
    }

    private fun initViewAndEvent() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                brandViewModel?.requestBrandList()
            }
        })

        initStateLayout()

        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_brand)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        val rvBrand = findViewById<RecyclerView>(R.id.rv_brand)
        rvBrand.adapter = brandAdapter
        rvBrand.layoutManager = LinearLayoutManager(this)

        val indexBar = findViewById<SideIndexBar>(R.id.index_bar)
        indexBar.setOnIndexChangedListener(object : SideIndexBar.OnIndexTouchedChangedListener {
            override fun onIndexChanged(index: String, position: Int) {
                findViewById<TextView>(R.id.cp_overlay).text = index
                // Starts at 0, so a letter with no matching header scrolls to the top. For data
                // [header A, brand, brand, header B, …], touching "B" stops the search at index 3.
                var targetPosition = 0

                // Only BrandHeader items are compared, and the first header with an equal letter
                // wins.
                if (!this@BrandActivity.brandAdapter.data.isNullOrEmpty()) {
                    for ((i, item) in this@BrandActivity.brandAdapter.data.withIndex()) {
                        if (item is BrandHeader && item.headerLetter == index) {
                            targetPosition = i
                            break
                        }
                    }
                }
                // A new scroller is built for each index change and handed to the list's layout
                // manager with the found position.
                TopSmoothScroller(this@BrandActivity).let {
                    it.targetPosition = targetPosition
                    findViewById<RecyclerView>(R.id.rv_brand).layoutManager?.startSmoothScroll(
                        it
                    )
                }
            }
        })
    }


    /**
     * Each show*View hides or shows the side index bar to match the state. INVISIBLE keeps the
     * bar's layout space. Each one also finishes the refresh, so pull-to-refresh ends on success,
     * empty or error.
     */
    private fun showEmptyView() {
        this.stateManager?.showEmpty()
        findViewById<SideIndexBar>(R.id.index_bar).visibility = View.INVISIBLE
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    private fun showErrorView() {
        findViewById<SideIndexBar>(R.id.index_bar).visibility = View.INVISIBLE
        this.stateManager?.showError()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    private fun showSuccessView() {
        findViewById<SideIndexBar>(R.id.index_bar).visibility = View.VISIBLE
        this.stateManager?.showContent()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

}
