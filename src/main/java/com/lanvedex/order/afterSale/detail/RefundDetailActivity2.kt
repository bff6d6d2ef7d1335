/*
 * Shows the details of one refund and lets the user call the platform or message the seller about
 * it. onCreate binds the layout, gets the view model and wires its observers, then reads the "id"
 * and "shopName" extras and requests the detail. The result arrives through mRefundDetail into
 * onDataResult, which keeps the entity in mBean and fills the views. Pull-to-refresh and the error
 * view's retry both call refresh to repeat the same request. The contact handlers read mBean, so
 * they need a result to have arrived first.
 */
package com.lanvedex.order.afterSale.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.data.entity.order.RefundEntity
import com.lanvedex.databinding.RefundDetailActivity2Binding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.order.afterSale.GoodListHelper
import com.lanvedex.order.afterSale.RefundApplyViewModel
import com.lanvedex.util.LBRouter
import com.lanvedex.util.formatPrice

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RefundDetailActivity2 : BaseTitleBarActivity() {
    private lateinit var bd: RefundDetailActivity2Binding
    /**
     * Assigned only in onDataResult; tapping a contact row before the first result arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBean: RefundEntity
    lateinit var id: String
    var shopName: String? = null
    lateinit var stateManager: StateLayout
    private lateinit var mViewModel: RefundApplyViewModel
    /**
     * Used for the apply time in onDataResult, while format2, with Chinese year, month and day
     * units, is used for the deal time.
     */
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val format2 = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_detail_activity_2)
        setTitleBarTitle("退款详情")
        bd = getBinding<RefundDetailActivity2Binding>()
        mViewModel = getViewModel(RefundApplyViewModel::class.java)
        initView()
        initStateLayout()
        // Any emission, whatever its value, ends the refresh animation, so success and failure
        // both stop the spinner.
        mViewModel.requestState.observe(this, Observer {
            bd.refreshLayout.complete()
        })
        mViewModel.mRefundDetail.observe(this, Observer {
            onDataResult(it)
        })
        mViewModel.networkError.observe(this, Observer {
            // Only an explicit true switches to the error view; false or null leave the current
            // state.
            if (it == true) {
                stateManager.showError()
            }
        })
        bd.layoutContactPlatform.setOnClickListener {
            contactPlatform()
        }
        bd.layoutContactSeller.setOnClickListener {
            contactSeller()
        }

        // Must be set before the request below; refresh reuses this value, so every reload fetches
        // the same refund.
        id = intent.getStringExtra("id")
        shopName = intent.getStringExtra("shopName")
        mViewModel.getRefundDetail(id)
    }

    private fun contactPlatform() {
        SystemSkip.skipToDial(this, mBean.serviceTel)
    }

    private fun contactSeller() {
        // A null or empty shop name falls back to "消息" and is written back to the field, so the
        // non-null assertion on the next line cannot fail.
        if (shopName.isNullOrEmpty()) {
            shopName = "消息"
        }
        LBRouter.navigateToConversationActivity(this, mBean.rongCloudId, shopName!!)
    }

    private fun initStateLayout() {
        val layout = StateLayout(this)
        // The wrapper covers the refresh layout and starts in loading, which stays until
        // onDataResult calls showContent.
        stateManager = layout.wrap(bd.refreshLayout)
                .showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry)
                .setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Shows loading again so the error view is replaced while the repeated
                        // request runs.
                        stateManager.showLoading()
                        refresh()
                    }
                })
    }
    private fun initView() {
        bd.refreshLayout.setEnableRefresh(true)
        bd.refreshLayout.setEnableLoadMore(false)
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)
        bd.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        // Switches the title bar between translucent, light and transparent styles as the content scrolls
        bd.layoutContent.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The ranges overlap: 200 to 249 falls into this first branch, so the white style
                // starts at 250. For example, scrollY 220 gives the translucent bar, 300 gives
                // white with a dark title, and 50 or less gives transparent with white. The
                // translucent branch keeps whatever title colour and back icon the previous branch
                // set.
                if (scrollY > 50 && scrollY < 250) {
                    setTitleBarColor(Color.parseColor("#50FFFFFF"))
                } else if (scrollY >= 200) {
                    setTitleBarColor(Color.WHITE)
                    setTitleTextColor(ContextCompat.getColor(context, R.color.color_title_dark))
                    setBackImageResource(R.drawable.icon_back_black)
                } else {
                    setTitleBarColor(Color.TRANSPARENT)
                    setTitleTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackImageResource(R.drawable.icon_back_white)
                }

            }
        })

    }

    private fun onDataResult(t: RefundEntity) {
        mBean = t
        stateManager.showContent()

        // The deal time is passed to Date, which reads it as milliseconds since the epoch.
        bd.tvDealTime.setText(format2.format(Date(t.dealTime)))
        // The two status checks are separate: "1" shows the money section, "2" hides it, and any
        // other value leaves the layout's defaults.
        if ("1" == t.refundStatus) {
            bd.tvRefundState.setText("退款成功")
            bd.tagState.setImageResource(R.drawable.tag_refund_detail_state_succeed)
            bd.layoutRefundMoney.setVisibility(View.VISIBLE)
            bd.tvRefundMoneyTop.setText(formatPrice(t.refundMoney))
            bd.tvPayWay.setText(t.refundWay)
            bd.tvActualRefundMoney.setText(formatPrice(t.actualRefundMoney))
        }
        if ("2" == t.refundStatus) {
            bd.tvRefundState.setText("退款失败")
            bd.tagState.setImageResource(R.drawable.tag_refund_detail_state_failed)
            bd.layoutRefundMoney.setVisibility(View.GONE)
        }

        // An empty seller message is shown as "无" so the row is never blank.
        if (t.wholesaleMsg.isEmpty()) {
            bd.tvSellerMessage.setText("无")
        } else {
            bd.tvSellerMessage.setText(t.wholesaleMsg)
        }
        GoodListHelper.setGoodList(this, bd.layoutGoodList, t.orderItemAndPresentList, t.orderItemCount
                , t.orderId, t.orderSn)

        bd.tvRefundReason.setText("退款原因：" + t.refundReason)
        bd.tvRefundMoney.setText("退款金额：" + formatPrice(t.refundMoney))
        // The apply time is also read as epoch milliseconds, formatted with dashes.
        bd.tvApplyTime.setText("申请时间：" + format.format(Date(t.applyTime)))
        bd.tvRefundNumber.setText("退款编号：" + t.refundSn)
        bd.tvOrderNumber.setText("订单号：" + t.orderSn)


    }

    private fun refresh() {
        mViewModel.getRefundDetail(id)
    }
}
