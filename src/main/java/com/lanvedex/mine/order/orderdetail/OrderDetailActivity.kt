/*
 * Shows one order's details as a single vertical list. onCreate creates an OrderDetailPresent
 * bound to this view. It then reads the order id from the launching intent under the key
 * "order_detail" and hands that id to the presenter, and initView sets up the toolbar and the
 * list. The list holds objects of several entity classes, and the adapter picks a view holder for
 * each object through the class-to-holder table built in initView. The rows arrive later through
 * setData, which the presenter calls once the order detail has loaded.
 */
package com.lanvedex.mine.order.orderdetail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.order.OrderDetailGoodInfo
import com.lanvedex.data.entity.order.OrderDetailLogisticsInfo
import com.lanvedex.data.entity.order.OrderDetailOrderInfo
import com.lanvedex.data.entity.order.OrderDetailPurchaserInfo
import com.lanvedex.mine.order.orderdetail.viewholder.OrderDetailGoodInfoViewHolder
import com.lanvedex.mine.order.orderdetail.viewholder.OrderDetailLogisticsViewHolder
import com.lanvedex.mine.order.orderdetail.viewholder.OrderDetailOrderInfoViewHolder
import com.lanvedex.mine.order.orderdetail.viewholder.OrderDetailPurchaserViewHolder
import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderDetailActivity : BaseAppCompatActivity(), OrderDetailContract.View {

    // Assigned in onCreate, and the presenter's init block also writes itself here.
    override lateinit var presenter: OrderDetailContract.Present

    private lateinit var orderId: String

    // Typed Any because its rows are of four different entity classes.
    private val orderDetailAdapter = CommonAdapter<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter's init block sets the presenter property to itself as soon as it is
        // constructed.
        presenter = OrderDetailPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        orderId = getIntent().getStringExtra("order_detail")
        // Stores the id in the presenter, which reads it when it subscribes to the order detail
        // source.
        presenter.onOrderAttach(orderId)
        initView()
    }

    private fun initView() {

        iv_trash.visibility = View.INVISIBLE
        tv_toolbar_title.setText(R.string.title_order_detail)
        iv_back.setOnClickListener { this@OrderDetailActivity.finish() }

        // Each entity class is paired with the view holder class that binds rows of that class.
        orderDetailAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(OrderDetailGoodInfo::class, OrderDetailGoodInfoViewHolder::class)
                .putConstraint(OrderDetailLogisticsInfo::class, OrderDetailLogisticsViewHolder::class)
                .putConstraint(OrderDetailPurchaserInfo::class, OrderDetailPurchaserViewHolder::class)
                .putConstraint(OrderDetailOrderInfo::class, OrderDetailOrderInfoViewHolder::class).build())

        rv_order_detail.apply {
            adapter = orderDetailAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    // Passes the presenter's list, already in display order, to the adapter.
    override fun setData(orderDetailData: ArrayList<Any>) {
        orderDetailAdapter.setData(orderDetailData)
    }
}
