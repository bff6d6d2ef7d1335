/*
 * Shows a paged list of refund records with pull-to-refresh and load-more. refresh and loadMore
 * set the shared pageNo and ask the view model for that page. Results arrive through the mlist
 * LiveData in onDataResult, which reads the same pageNo to choose between replacing and appending.
 * The requestState observer ends the refresh or load animation, and the networkError observer
 * either rolls pageNo back or shows the error view. onCreate must assign bd and mViewModel before
 * initView, because initView already requests the first page.
 */
package com.lanvedex.order.afterSale

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.data.entity.order.RefundEntity
import com.lanvedex.databinding.RefundListActivityBinding
import com.lanvedex.lib_state.StateLayout

import java.util.ArrayList

class RefundListActivity:BaseTitleBarActivity() {

    private lateinit var bd : RefundListActivityBinding

    private var pageNo = 1
    private lateinit var adapter: RefundListAdapter
    private lateinit var dataList: ArrayList<RefundEntity>
    lateinit var stateManager: StateLayout
    private lateinit var mViewModel: RefundApplyViewModel

    /**
     * Wraps refreshLayout so it can switch between loading, empty, error and content views. The
     * retry button on the error view starts loading again from page 1.
     */
    private fun initStateLayout() {
        val empty = layoutInflater.inflate(R.layout.empty_view_order, null, false)
        val emptyText = empty.findViewById<TextView>(R.id.state_layout_tv_prompt)
        emptyText.text = "暂无退款售后订单"
        stateManager = StateLayout(this).setEmptyLayout(empty)
            .wrap(bd.refreshLayout).showLoading()
        stateManager.errorView.findViewById<View>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refresh()
        }
    }


    private fun initView(){
        dataList =  ArrayList()
        adapter = RefundListAdapter(this,dataList)
        val layoutManage = LinearLayoutManager(this)
        bd.rcvRefund.layoutManager = layoutManage
        bd.rcvRefund.adapter = adapter

        bd.refreshLayout.setEnableRefresh(true)
        bd.refreshLayout.setEnableLoadMore(true)
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)
        bd.refreshLayout.setOnRefreshListener { refresh() }
        bd.refreshLayout.setOnLoadMoreListener { loadMore()}
        initStateLayout()
        stateManager.showLoading()
        refresh()
    }

    /**
     * pageNo is raised before the request. If that page fails, the networkError observer lowers it
     * again.
     */
    private fun loadMore(){
        pageNo += 1
        mViewModel.getRefundList(pageNo)
    }

    /**
     * pageNo at the moment data arrives decides the mode. Page 1 clears the list and picks the
     * empty or content view. Later pages are appended to the list.
     */
    private fun onDataResult(t: ArrayList<RefundEntity>){
        if (pageNo == 1) {
            dataList.clear()
            if(t.size>0)
                stateManager.showContent()
            else stateManager.showEmpty()
        }
        dataList.addAll(t)
        adapter.notifyDataSetChanged()
        // An empty page ends paging. On page 1, load-more is switched off. On page 3, for example,
        // the footer shows that there is no more data.
        if (t.isEmpty()) {
            if(pageNo==1) bd.refreshLayout.setEnableLoadMore(false)
            else
                bd.refreshLayout.finishLoadMoreWithNoMoreData()
        }else{

            // Turns load-more back on and clears the no-more-data flag, since an earlier empty
            // result may have turned them off.
            bd.refreshLayout.setEnableLoadMore(true)
            bd.refreshLayout.setNoMoreData(false)
        }
    }

    private fun refresh(){
        pageNo = 1
        mViewModel.getRefundList(pageNo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_list_activity)
        setTitleBarTitle("退款订单")
        bd = getBinding<RefundListActivityBinding>()
        mViewModel = getViewModel(RefundApplyViewModel::class.java)
        initView()
        // Any change in request state stops the refresh and load-more animations, whether the
        // request succeeded or failed.
        mViewModel.requestState.observe(this, Observer {
            bd.refreshLayout.complete()
        })
        mViewModel.mlist.observe(this, Observer{onDataResult(it)})

        // If page 3 fails, pageNo goes back to 2, so the next loadMore asks for page 3 again. A
        // failed page 1 shows the error view only when no rows are shown, so a failed
        // pull-to-refresh keeps the old list.
        mViewModel.networkError.observe(this, Observer {
            if (pageNo == 1) {
                if (it && dataList.isEmpty())
                    showNetErrorView()
        } else if (it) pageNo -= 1
        })

    }

    fun showNetErrorView() {
        stateManager.showError()
    }

}
