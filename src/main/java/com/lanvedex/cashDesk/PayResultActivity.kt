/*
 * Shows the outcome of a payment using intent extras. Success or failure picks the icon, headline,
 * tip text and colour, and decides whether the back-to-home button is visible; on success with
 * isAccessInvite "1", a coupon dialog also opens. Leaving through the see-order button or system
 * back opens the order list with index 2 after success or 1 after failure, then finishes.
 */
package com.lanvedex.cashDesk

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.databinding.CashPayResultActivityBinding
import com.lanvedex.util.LBRouter
import com.lanvedex.util.formatPrice

/**
 * 支付结果
 */
class PayResultActivity : BaseTitleBarActivity() {

    /**
     * Read once from the intent in onCreate; the see-order listener and onBackPressed read it
     * later to choose the order index.
     */
    private var isPaySucceed = false

    private lateinit var bd: CashPayResultActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cash_pay_result_activity)
        setTitleBarTitle("收银台")
        bd = getBinding<CashPayResultActivityBinding>()
        isPaySucceed = intent.getBooleanExtra("isPaySucceed", false)
        // A missing extra defaults to 0.0, which is still formatted and shown.
        val paymentAmount = intent.getDoubleExtra("paymentAmount", 0.0)
        val isAccessInvite = intent.getStringExtra("isAccessInvite")
        val isDeliveryBySelf = intent.getStringExtra("isDeliveryBySelf")
        bd.tvMoney.text = formatPrice(paymentAmount)
        if (isPaySucceed) {
            bd.ivState.setImageResource(R.drawable.ic_pay_result_succeed)
            bd.tvState.text = "订单支付成功"
            // Only the exact string "0" gets the shipping tip; "1", any other value or a missing
            // extra (null) gets the pick-up tip.
            if ("0" == isDeliveryBySelf) {
                bd.tvTips.text = "商家将尽快为您安排发货~"
            } else {
                bd.tvTips.text = "请尽快联系商家到店自提"
            }
            bd.tvTips.setTextColor(Color.parseColor("#BD9451"))
            bd.btnBack.visibility = View.VISIBLE
            if ("1" == isAccessInvite) {
                showCouponDialog()
            }
        } else {
            bd.ivState.setImageResource(R.drawable.ic_pay_result_failed)
            bd.tvState.text = "订单支付失败"
            bd.tvTips.text = "          "
            bd.tvTips.setTextColor(Color.parseColor("#FF3636"))
            bd.btnBack.visibility = View.GONE
        }
        bd.btnBack.setOnClickListener {
            //返回首页
            LBRouter.navigateToMain(0)
        }
        bd.btnSeeOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isPaySucceed) {
                    LBRouter.navigateToOrder(2)
                } else {
                    LBRouter.navigateToOrder(1)
                }
                finish()
            }
        })
    }

    //显示领取优惠券
    private fun showCouponDialog() {
        val b = CouponViewDialog(this)
        b.setOnResultListener(object : CouponViewDialog.OnResultListener {
            override fun onResult() {
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing window.
                b.dismiss()
                LBRouter.navigateToInviteDetail()
                finish()
            }
        })
        b.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Same index rule as btnSeeOrder: 2 after success, 1 after failure.
        if (isPaySucceed) {
            LBRouter.navigateToOrder(2)
        } else {
            LBRouter.navigateToOrder(1)
        }
        finish()
    }
}
