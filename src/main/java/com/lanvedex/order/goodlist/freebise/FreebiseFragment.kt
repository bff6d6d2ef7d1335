/*
 * Lists the free gifts of one order in a RecyclerView with pull-to-refresh and load-more paging.
 * getInstance stores the order id in the arguments, onCreate reads it back, and onViewCreated
 * wires up the adapter and listeners before asking the presenter for the first load. The presenter
 * then answers through setDataList, showEmptyView or requestFail, and each of these sets a state
 * on the StatefulLayout and ends the refresh animation.
 */
package com.lanvedex.order.goodlist.freebise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseLazyFragment1
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.order.OrderPresentEntity
import com.lanvedex.widget.statefullayout.StatefulLayout

/**
 * 参数 Bundle 中订单 id 的键
 */
const val ORDER_ID = "order_id"

class FreebiseFragment : BaseLazyFragment1(), FreebiseContract.View {



    /**
     * Must be assigned before onViewCreated, because initViewAndEvent calls it right away.
     */
    override lateinit var presenter: FreebiseContract.Presenter

    /**
     * Left uninitialized if arguments are null, and reading it at the first load would then throw.
     */
    private lateinit var orderId: String

    private val freebiseAdapter = CommonAdapter<Any>()


    override fun getLifecycleObserver(): LifecycleObserver {
        return super<FreebiseContract.View>.getLifecycleObserver()
    }

    override fun firstVisibleToUser() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var args = this.arguments
        args?.let {
            // If the key is missing, toString on the null result gives the text "null" rather than
            // throwing.
            orderId = it.getString(ORDER_ID).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_freebise, container, false)
    }

    override fun onDataLoaded(list: List<Any>) {
        freebiseAdapter.onDataLoaded(list)
    }

    private fun initViewAndEvent() {
        // Maps each row class to its holder: OrderPresentEntity items use FreebiseViewHolder, and
        // the LoadMore footer uses LoadMoreViewHolder.
        freebiseAdapter.setAdapterConstraint(
            AdapterConstraint.Builder().putConstraint(
                OrderPresentEntity::class,
                FreebiseViewHolder::class
            ).putConstraint(
                LoadMore::class,
                LoadMoreViewHolder::class
            ).build()
        )
        // Passes the footer to the presenter so the next page can update it.
        freebiseAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                presenter.loadMore(footer)
            }
        })
        view!!.findViewById<RecyclerView>(R.id.rv_freebise).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = freebiseAdapter
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Pull-to-refresh calls initData, while the first load calls refreshData with the
                // stored order id.
                presenter.initData()
            }
        })

        view!!.findViewById<StatefulLayout>(R.id.layout_state).apply {
            // State 3 holds until a callback replaces it with 0 (data), 1 (failure) or 2 (empty).
            setViewState(3)
        }
        presenter.refreshData(orderId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
    }

    /**
     * These callbacks use view!!, so they throw if they arrive after the fragment's view is gone.
     */
    override fun requestFail() {
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        this.view!!.findViewById<StatefulLayout>(R.id.layout_state)
            .setViewState(1)
    }

    override fun setDataList(list: ArrayList<Any>) {
        this.view!!.findViewById<StatefulLayout>(R.id.layout_state)
            .setViewState(0)
        this.freebiseAdapter.setData(list)
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun showEmptyView() {
        this.view!!.findViewById<StatefulLayout>(R.id.layout_state)
            .setViewState(2)
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun onResumeCommon() {

    }


    companion object {
        /**
         * Putting the id into the arguments lets onCreate read it back, and the id is kept when
         * the framework recreates the fragment.
         */
        fun getInstance(orderId: String): FreebiseFragment {
            val result =
                FreebiseFragment()
            val args = Bundle()
            args.putString(
                ORDER_ID,
                orderId
            )
            result.arguments = args
            return result
        }
    }

}
