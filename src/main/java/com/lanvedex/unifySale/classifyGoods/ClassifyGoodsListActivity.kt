/*
 * Shows a paged two-column grid of sale goods with a header, either for a promotion (intent
 * position -1, keyed by promotionType) or for a category (keyed by classifyId). onCreate reads the
 * intent to pick the mode, builds the list and state layout, then calls refresh. refresh and
 * loadMore ask ClassifyGoodsViewModel for a page, and each mData result comes back through
 * onDataResult, which resets the list on page one and appends later pages. pageNo is shared state:
 * refresh sets it to 1, and onDataResult advances it after each page that has goods. A StateLayout
 * wrapped around the refresh layout switches between loading, content, empty and error views.
 */
package com.lanvedex.unifySale.classifyGoods

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleClassifyGoodsActivityBinding
import com.lanvedex.lib_refresh_view.SimpleRefreshFooter2
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.store.entity.SaleGoodEntity
import com.lanvedex.unifySale.entity.ActivityGoodInfo
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper

/**
 * 分类商品
 *
 */
class ClassifyGoodsListActivity : BaseTitleBarActivity() {

    lateinit var stateManager: StateLayout
    private lateinit var binding: UnifySaleClassifyGoodsActivityBinding
    private lateinit var mViewModel: ClassifyGoodsViewModel

    /**
     * Holds the last first-page result. While it is null no content has been shown yet, so network
     * errors switch to the error view and the first page calls showContent.
     */
    private var saleDetail: ActivityGoodInfo? = null
    private lateinit var dataList: ArrayList<SaleGoodEntity>
    private lateinit var adapter: RecommendGoodAdapter

    /**
     * Header images: category mode picks one of the first three by position % 3, and promotion
     * mode always uses the fourth.
     */
    private val backgroundResIds = arrayOf(
        R.drawable.bg_unify_sale_classify_goods_top_0,
        R.drawable.bg_unify_sale_classify_goods_top_1,
        R.drawable.bg_unify_sale_classify_goods_top_2,
        R.drawable.bg_unify_sale_classify_goods_top_4
    )

    /**
     * Read from the intent. -1 selects promotion mode, and any other value selects category mode.
     */
    private var position = -1
    private var classifyId: String? = null
    private var classifyName: String? = null
    private var dec: String? = null

    private var promotionType: String? = null

    /**
     * Next page to request. refresh resets it to 1 and onDataResult increments it only after a
     * page with goods, so a first page of 20 goods leaves it at 2.
     */
    private var pageNo = 1
    var storeStateCheckHelper: StoreStateCheckHelper? = null


    private fun initStateLayout() {

        // Wraps the refresh layout, so binding must already be set, and starts in the loading
        // view.
        stateManager = StateLayout(this).config(
            emptyLayout = R.layout.empty_view_all_goods
        ).wrap(binding.refreshLayout).showLoading()

        // Retry from the error view shows loading again and reloads from page one.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    stateManager.showLoading()
                    refresh()

                }
            })
    }

    private fun initViewAndEvent() {
        dataList = ArrayList()
        adapter = RecommendGoodAdapter(
            context = this,
            dataList = dataList
        )
        val gridLayoutManager = GridLayoutManager(this, 2)
        // Adapter position 0 is the header and spans both columns; every goods item takes one
        // column.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    2
                } else {
                    1
                }
            }
        }
        binding.rcvRecommend.layoutManager = gridLayoutManager
        binding.rcvRecommend.adapter = adapter

        adapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<SaleGoodEntity> {
            override fun onItemClick(position: Int, data: SaleGoodEntity) {
                LBRouter.navigateToGoodsDetail(context, data.id, null)
            }
        })

        // Pull-to-refresh is off, so new pages come only through load more, which also fires
        // automatically and when the list is too short to scroll.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)

        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

        })

        binding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })
    }

    /**
     * Requests pageNo without changing it. The counter moves only when onDataResult gets goods, so
     * a failed page is requested again on the next load more.
     */
    private fun loadMore() {
        if (position == -1) {
            // The !! expects the mode's key extra to have been read in onCreate; if that extra is
            // missing, this throws.
            mViewModel.getUnifySaleActivityGoods(promotionType!!, pageNo)
        } else {
            mViewModel.getUnifySaleClassifyGoods(classifyId!!, pageNo)
        }

    }

    private fun refresh() {
        pageNo = 1
        if (position == -1) {
            mViewModel.getUnifySaleActivityGoods(promotionType!!, pageNo)
        } else {
            mViewModel.getUnifySaleClassifyGoods(classifyId!!, pageNo)
        }
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

    private fun updateGlobalView() {
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.unify_sale_classify_goods_activity)

        // The helper calls onRefreshData to reload from page one.
        storeStateCheckHelper = StoreStateCheckHelper(this, this)
        storeStateCheckHelper?.initListener(object : StateChangeListener {
            override fun onRefreshData() {
                refresh()
            }
        })



        binding = getBinding()
        mViewModel = getViewModel(
            ClassifyGoodsViewModel::class.java
        )

        // Posted after every request, success or failure, so the refresh layout is completed
        // either way.
        mViewModel.requestState.observe(this, Observer {
            binding.refreshLayout.complete()
        })
        mViewModel.mData.observe(this, Observer {
            onDataResult(it)
        })
        mViewModel.networkError.observe(this, Observer {
            // Once a page has loaded, network errors leave the current content on screen.
            if (saleDetail == null) {
                showNetErrorView()
            }
        })


        position = intent.getIntExtra("position", -1)
        if (position == -1) {

            binding.refreshLayout.setRefreshFooter(SimpleRefreshFooter2(this))
            promotionType = intent.getStringExtra("promotionType")
            val promotionName = intent.getStringExtra("promotionName")
            // promotionName must be present in promotion mode, or the !! throws.
            setTitleBarTitle(promotionName!!)
            binding.layoutContent.setBackgroundColor(resources.getColor(R.color.black))
            binding.layoutLogo.setImageResource(backgroundResIds[3])
        } else {
            classifyId = intent.getStringExtra("classifyId")
            classifyName = intent.getStringExtra("classifyName")
            dec = intent.getStringExtra("dec")
            classifyName?.apply {
                setTitleBarTitle(this)
            }

            // Cycles through the three category images: position 4 gives index 1.
            val index = position % 3
            binding.layoutLogo.setImageResource(backgroundResIds[index])
        }


        // The views and state layout must exist before the first refresh, and refresh needs the
        // mode key read above.
        initViewAndEvent()

        initStateLayout()
        stateManager.showLoading()
        refresh()

    }


    fun onDataResult(t: ActivityGoodInfo) {
        // Page one (first load, retry or helper refresh) replaces the header and clears the old
        // goods.
        if (pageNo == 1) {
            if (saleDetail == null) {
                stateManager.showContent()
            }
            // An empty hot list switches to the empty view; otherwise the header gets the hot
            // goods along with the category name and description.
            if (t.hotGoodsList.isNullOrEmpty()) {
                stateManager.showEmpty()
            } else {
                adapter.setHeaderData(t.hotGoodsList, position, classifyName, dec)
            }
            saleDetail = t
            dataList.clear()
            adapter.notifyDataSetChanged()
        }
        val goodsList = t.recommendGoodsList.data
        // An empty or null page ends paging: the footer shows no more data, and pageNo stays where
        // it is.
        if (goodsList.isNullOrEmpty()) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            // Example: with 40 goods listed, a page of 20 fills list indexes 40 to 59, which are
            // adapter positions 41 to 60.
            val start = dataList.size
            dataList.addAll(goodsList)

            // Adapter positions are shifted by one for the header.
            adapter.notifyItemRangeInserted(start + 1, goodsList.size)
            pageNo++
            binding.refreshLayout.setEnableLoadMore(true)
            // A page with goods re-enables loading in case an earlier page had ended it.
            binding.refreshLayout.setNoMoreData(false)
        }

    }

    override fun onResume() {
        super.onResume()
        // Shows the store-state view and rebinds its click listener on every resume.
        updateGlobalView()
    }

    fun showNetErrorView() {
        stateManager.showError()
    }
}
