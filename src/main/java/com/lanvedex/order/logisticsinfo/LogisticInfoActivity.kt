/*
 * Shows logistics information for one order as a list. onCreate creates the presenter, sets up the
 * toolbar and the RecyclerView, then reads the order id from the intent and asks the presenter for
 * its logistics. The presenter hands back a mixed list through showData. The adapter picks a view
 * holder by each item's class, so items of three different types share one list.
 */
package com.lanvedex.order.logisticsinfo

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.logistics.OrderDetailLogisticEntity
import com.lanvedex.order.logisticsinfo.viewholder.DeliveryProgressViewHolder
import com.lanvedex.order.logisticsinfo.viewholder.LogisticInfoViewHolder
import com.lanvedex.order.logisticsinfo.viewholder.ReceiveAddressViewHolder

import java.util.ArrayList

class LogisticInfoActivity : BaseAppCompatActivity(), LogisticInfoContract.View {

    /**
     * 页面传值 orderId
     */
    lateinit var orderId: String

    override lateinit var presenter: LogisticInfoContract.Present

    private val logisticAdapter = CommonAdapter<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the presenter already exists when the base-class setup
        // runs.
        presenter = LogisticInfoPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logistic_info)

        initView()
        // Runs after initView, so the adapter is attached before any data can arrive through
        // showData.
        initBundleData()
    }

    /**
     * 初始化bundle数据
     */
    private fun initBundleData() {
        orderId = intent.getStringExtra("order_id")

        presenter.getLogistics(orderId)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_logistic_info)
        findViewById<ImageView>(R.id.iv_trash).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Each item's class picks its holder: order logistics, address and express-progress items
        // each get their own row type.
        logisticAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(OrderDetailLogisticEntity::class,
                        LogisticInfoViewHolder::class)
                .putConstraint(DetailedAddress::class, ReceiveAddressViewHolder::class)
                .putConstraint(BuyerOrderExpressBos::class, DeliveryProgressViewHolder::class)
                .build())

        findViewById<RecyclerView>(R.id.rv_delivery).apply {
            adapter = logisticAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Replaces the adapter's data with the presenter's mixed list, which can hold any of the three
     * mapped item types.
     */
    override fun showData(logisticData: ArrayList<Any>) {
        logisticAdapter.setData(logisticData)
    }

}
