/*
 * Shows the goods and paid amount of an order, lets the user pick a refund reason, and submits a
 * refund request. The reasons are fetched from the view model on the first tap of the reason row.
 * The mRefundDetail observer caches them and opens RefundReasonDialog. Picking a reason enables
 * the commit button. Submitting calls applyRefund, and the id it returns posts a refresh event,
 * opens the refund detail screen and closes this one. Every click handler and observer reads
 * order, so it must be set from the intent in onCreate before either can run.
 */
package com.lanvedex.order.afterSale.refundApply

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.Observer

import com.fenlatra.base.BaseTitleBarActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.databinding.RefundApplyActivityBinding
import com.lanvedex.order.afterSale.GoodListHelper
import com.lanvedex.order.afterSale.RefundApplyViewModel
import com.lanvedex.order.afterSale.detail.RefundDetailActivity
import com.lanvedex.util.formatPrice

import org.simple.eventbus.EventBus

class RefundApplyActivity : BaseTitleBarActivity() {

    /**
     * The base class supplies this binding only after setContentView has inflated the layout.
     */
    private lateinit var bd: RefundApplyActivityBinding

    private lateinit var mViewModel: RefundApplyViewModel

    // 申请退款的订单（显示商品信息）
    lateinit var order: OrderDetailEntity

    // 退款原因列表
    private var reasonList: Array<String>? = null
    /**
     * Created on the first showRefundReason call and reused after that.
     */
    var mDialog: RefundReasonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_apply_activity)
        setTitleBarTitle("申请退款")

        bd = getBinding<RefundApplyActivityBinding>()
        mViewModel = getViewModel(RefundApplyViewModel::class.java)

        // Receives the new refund id. It posts an empty payload tagged "refresh_order" for
        // order-list subscribers, opens the detail screen with the shop name, and finishes so Back
        // does not return to this form.
        mViewModel.applyRefund.observe(this, Observer { id ->
            EventBus.getDefault().post("", "refresh_order")
            context.startActivity(
                    Intent(context, RefundDetailActivity::class.java)
                            .putExtra("id", id)
                            .putExtra("shopName", order.shopInfo.shopName)
            )
            finish()
        })

        // Caching the list means later taps on the reason row open the dialog without a new
        // request.
        mViewModel.mRefundDetail.observe(this, Observer { entity ->
            reasonList = entity.reasonList
            showRefundReason()
            MobclickAgent.onEvent(this, "Event_ApplyRefund_Success")
        })

        // The intent must carry an OrderDetailEntity under "order". A missing or different extra
        // makes this cast throw.
        order = intent.getParcelableExtra<Parcelable>("order") as OrderDetailEntity
        GoodListHelper.setGoodList(this, bd.layoutGoodList, order.orderItemAndPresentList, order.orderItemCount, order.id, order.orderSn)
        bd.tvRefundMoney.text = order.actualPayment.formatPrice()
        bd.layoutReason.setOnClickListener {
            // A null or empty list triggers a fetch, and the dialog then opens from the
            // mRefundDetail observer.
            if (reasonList.isNullOrEmpty()) {
                mViewModel.getRefundApply(order.id)
            } else {
                showRefundReason()
            }
        }
        bd.btnCommit.setOnClickListener { commitApply() }

        // Stays disabled until onClickOk in the dialog sets a reason.
        bd.btnCommit.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(this, "Page_ApplyRefund")
    }

    private fun commitApply() {
        val reason = bd.tvReason.text.toString()
        // The full actualPayment is always requested, so partial refunds cannot be made from this
        // screen.
        mViewModel.applyRefund(order.id, order.actualPayment, reason)
    }

    private fun showRefundReason() {
        // The current text is passed to the dialog so that the matching reason is shown as
        // selected.
        val reason = bd.tvReason.text.toString()
        if (mDialog == null) mDialog = RefundReasonDialog(this)
        // The listener is set again on every call, which replaces the previous one.
        mDialog?.setOnItemClickListener(object : RefundReasonDialog.OnItemClickListener {
            override fun onClickCancel() {
            }

            override fun onClickOk(s: String) {
                bd.tvReason.text = s
                bd.btnCommit.isEnabled = true
            }
        })
        // show must come before setData. The first show runs the dialog's onCreate, which creates
        // the list and adapter that setData uses.
        mDialog?.show()
        mDialog?.setData(reasonList!!, reason)
    }
}
