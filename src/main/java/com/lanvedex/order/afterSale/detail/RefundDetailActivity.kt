/*
 * Shows the details of a refund whose status is "0". It requests the refund through
 * RefundApplyViewModel using the "id" extra and fills the goods list and text fields when the
 * result arrives. A result with any other status opens RefundDetailActivity2 with the same id and
 * shop name, then closes this screen. Pull-to-refresh and the error view's retry button both call
 * refresh(). requestState ends the refresh animation and networkError switches to the error view.
 */
package com.lanvedex.order.afterSale.detail

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer

import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.data.entity.order.RefundEntity
import com.lanvedex.databinding.RefundDetailActivityBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.order.afterSale.GoodListHelper
import com.lanvedex.order.afterSale.RefundApplyViewModel
import com.lanvedex.util.LBRouter
import com.lanvedex.util.formatPrice

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RefundDetailActivity : BaseTitleBarActivity() {
    private lateinit var bd: RefundDetailActivityBinding
    private lateinit var mViewModel: RefundApplyViewModel
    lateinit var stateManager: StateLayout
    /**
     * Renders applyTime as year-month-day hour:minute:second. Date(long) reads the value as epoch
     * milliseconds.
     */
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    lateinit var id: String
    private lateinit var mBean: RefundEntity
    private var shopName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_detail_activity)
        setTitleBarTitle("退款详情")
        bd = getBinding<RefundDetailActivityBinding>()
        mViewModel = getViewModel(RefundApplyViewModel::class.java)
        bd.refreshLayout.setEnableRefresh(true)
        bd.refreshLayout.setEnableLoadMore(false)
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)
        bd.refreshLayout.setOnRefreshListener { refresh() }
        initStateLayout()

        // Any emitted value stops the refresh indicator, whether the request succeeded or failed.
        mViewModel.requestState.observe(this, Observer { bd.refreshLayout.complete() })

        mViewModel.mRefundDetail.observe(this, Observer {
            if ("0" != it.refundStatus) {
                // Any status other than "0" is shown on the second detail screen
                context.startActivity(
                    Intent(
                        context,
                        RefundDetailActivity2::class.java
                    )
                        .putExtra("id", id)
                        .putExtra("shopName", shopName)
                )
                // Closing this screen means Back does not return to it. The return skips
                // onDataResult, so mBean is never set on this path.
                finish()
                return@Observer
            }
            onDataResult(it)
        })
        mViewModel.networkError.observe(this, Observer {
            if (it) stateManager.showError()
        })
        bd.layoutContactPlatform.setOnClickListener {
            contactPlatform()
        }

        bd.layoutContactSeller.setOnClickListener { contactSeller() }
        // LiveData delivers to observers only after the activity is started, so id is assigned
        // before the forwarding branch reads it.
        id = intent.getStringExtra("id")
        shopName = intent.getStringExtra("shopName")

        mViewModel.getRefundDetail(id)
    }

    private fun contactPlatform() {
        // Reads mBean, so it depends on a detail having already gone through onDataResult.
        SystemSkip.skipToDial(
            this,
            mBean.serviceTel
        )
    }

    private fun contactSeller() {
        // Falls back to a generic conversation title when no shop name was passed.
        if (shopName.isNullOrEmpty())
            shopName = "消息"
        LBRouter.navigateToConversationActivity(this, mBean.rongCloudId, shopName!!)
    }

    private fun initStateLayout() {
        // Wraps the refresh layout and starts in the loading state until data or an error arrives.
        stateManager = StateLayout(this).wrap(bd.refreshLayout).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refresh()
        }
    }

    private fun onDataResult(t: RefundEntity) {
        // Keeps the entity for the contact-platform and contact-seller actions.
        mBean = t
        //内容页
        stateManager.showContent()
        GoodListHelper.setGoodList(
            this,
            bd.layoutGoodList, t.orderItemAndPresentList, t.orderItemCount, t.orderId, t.orderSn
        )

        bd.tvRefundReason.text = StringBuilder().append("退款原因：").append(t.refundReason)
        bd.tvRefundMoney.text = StringBuilder().append("退款金额：").append(formatPrice(t.refundMoney))
        // If applyTime is 0, Date(0) is formatted in the device's time zone.
        bd.tvApplyTime.text = StringBuilder().append("申请时间：").append(format.format(Date(t.applyTime)))
        bd.tvRefundNumber.text = StringBuilder().append("退款编号：").append(t.refundSn)
        bd.tvOrderNumber.text = StringBuilder().append("订单号：").append(t.orderSn)

    }

    private fun refresh() {
        // Reuses the id from the launching intent, so a refresh always reloads the same refund.
        mViewModel.getRefundDetail(id)
    }
}
