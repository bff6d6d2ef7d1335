/*
 * Screen that shows an order's logistics as one vertical list mixing three kinds of rows. On
 * create it builds its presenter, then sets up the toolbar and the list. The presenter hands a
 * mixed list to showData. The shared adapter picks each row's holder from the item's class, so
 * logistic info, a receive address and delivery progress entries can sit in one list in any order.
 */
package com.lanvedex.mine.order.logisticsinfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.logistics.DeliveryProgress
import com.lanvedex.data.entity.logistics.LogisticInfo
import com.lanvedex.data.entity.logistics.ReceiveAddress
import com.lanvedex.mine.order.logisticsinfo.viewholder.DeliveryProgressViewHolder
import com.lanvedex.mine.order.logisticsinfo.viewholder.LogisticInfoViewHolder
import com.lanvedex.mine.order.logisticsinfo.viewholder.ReceiveAddressViewHolder

class LogisticInfoActivity : BaseAppCompatActivity(), LogisticInfoContract.View {
    override lateinit var presenter: LogisticInfoContract.Present

    /**
     * Typed as Any because the list mixes three entity classes, each mapped to its own holder in
     * initView.
     */
    private val logisticAdapter = CommonAdapter<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // LogisticInfoPresent's constructor also sets presenter on this view; doing it before
        // super.onCreate means it is initialized before the base onCreate runs.
        presenter = LogisticInfoPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logistic_info)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).apply {
            setText(R.string.title_logistic_info)
        }

        // hide trash icon and set listener
        val ivTrash = findViewById<ImageView>(R.id.iv_trash)
        ivTrash.visibility = View.GONE

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.apply {
            setOnClickListener {
                finish()
            }
        }


        // set adapter constraint
        logisticAdapter.setAdapterConstraint(
                AdapterConstraint.Builder()
                        .putConstraint(LogisticInfo::class,LogisticInfoViewHolder::class)
                        .putConstraint(ReceiveAddress::class, ReceiveAddressViewHolder::class)
                        .putConstraint(DeliveryProgress::class,DeliveryProgressViewHolder::class)
                        .build()
        )
        // bind adapter

        val delivery = findViewById<RecyclerView>(R.id.rv_delivery)
        delivery.adapter = logisticAdapter
        // Rows are stacked vertically, the LinearLayoutManager default.
        delivery.layoutManager = LinearLayoutManager(delivery.context)

    }

    /**
     * Hands the presenter's mixed list to the adapter, which shows each entry with the holder
     * registered for its class.
     */
    override fun showData(logisticData: ArrayList<Any>) {
        logisticAdapter.setData(logisticData)

    }


}
