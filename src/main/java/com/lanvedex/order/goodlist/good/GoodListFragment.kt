/*
 * Shows the goods of one order as a scrolling list with a header row, goods rows and a load-more
 * footer, while a presenter does the fetching. The order id and goods number arrive as fragment
 * arguments, are read in onCreate and are handed to the presenter once the view exists, which
 * starts the first page load. The presenter must be assigned before onViewCreated, and
 * GoodListPresent does this in its init block. Pull-to-refresh reloads from page one, and the
 * presenter calls back to replace the whole list, append a page, stop the spinner or show a
 * blocking dialog.
 */
package com.lanvedex.order.goodlist.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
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
import com.lanvedex.data.entity.order.OrderListItem
import com.lanvedex.util.LBRouter
import org.simple.eventbus.EventBus

/**
 * Argument keys shared by getInstance and onCreate, so both sides must use the same names.
 */
const val ORDER_ID = "order_id"
const val GOOD_NUMBER = "good_number"

class GoodListFragment : BaseLazyFragment1(), GoodListContract.View {


    private val goodAdapter = CommonAdapter<Any>()
    private lateinit var orderId: String
    private lateinit var goodNumber: String

    override lateinit var presenter: GoodListContract.Present

    companion object {
        /**
         * Only this factory sets the arguments that onCreate reads; without them orderId and
         * goodNumber are never initialized.
         */
        fun getInstance(orderId: String, goodNumber: String): GoodListFragment {
            val fragment = GoodListFragment()
            val bundle = Bundle()
            bundle.putString(ORDER_ID, orderId)
            bundle.putString(GOOD_NUMBER, goodNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun gotoGoodDetail(goodsId: String) {
        LBRouter.navigateToGoodsDetail(goodsId)
    }

    private fun initViewAndEvent() {
        // Maps each data class in the list to its view holder, so one list can mix the header,
        // goods rows and the footer.
        goodAdapter.setAdapterConstraint(
            AdapterConstraint.Builder()
                .putConstraint(GoodsOfOrderHead::class, GoodOfOrderHeaderHolder::class)
                .putConstraint(OrderListItem::class, GoodInfoViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()
        )
        goodAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Only goods rows react to taps; the header and footer fall through.
                when (data) {

                    is OrderListItem -> {
                        gotoGoodDetail(data.goodsId)
                    }
                }
            }
        })
        goodAdapter.setOnLoadMoreListener(object :CommonAdapter.OnLoadMoreListener{
            override fun onLoadMore(footer: Footer) {
                // The presenter decides whether another page exists and which page to request,
                // based on the footer.
                presenter.loadMore(footer)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = goodAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                presenter.initData()
            }
        })
        // Starts the first load, so it must run after onCreate has filled orderId and goodNumber.
        presenter.attachOrderId(orderId, goodNumber)
    }

    override fun updateTitle(size: Int) {

    }

    @Override
    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Missing values default to an empty id and a goods number of "0".
            orderId = getString(ORDER_ID, "")
            goodNumber=getString(GOOD_NUMBER,"0")
        }
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_good_list, container, false)
    }

    override fun onDataLoaded(list: List<Any>) {
        goodAdapter.onDataLoaded(list)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
    }


    @Override
    override fun firstVisibleToUser() {

    }

    override fun onResumeCommon() {

    }

    override fun requestFail() {
        // Stops the pull-to-refresh spinner on failure so it does not keep spinning.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun setDataList(list: ArrayList<Any>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // Replaces the adapter data with the presenter's rebuilt list, then redraws every row.
        goodAdapter.setData(list)
        goodAdapter.notifyDataSetChanged()
    }

    override fun showFreezeStoreDialog() {
        // The dialog cannot be cancelled, so its positive button is the only way out; that button
        // closes the hosting activity and posts an event tagged refresh_order_list to subscribers
        // of that tag.
        val dialog=AlertDialog.Builder(requireActivity())
            .setTitle("提示")
            .setMessage(R.string.freeze_store)
            .setPositiveButton("确定"){d,_->
                d.dismiss()
                requireActivity().finish()
                EventBus.getDefault().post("","refresh_order_list")
            }.setCancelable(false)
            .create()
        dialog.show()
    }
}
