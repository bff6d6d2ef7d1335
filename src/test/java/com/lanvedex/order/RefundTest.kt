/*
 * Robolectric tests of refunds: one applies on the paid order o2 from its detail, the other reads
 * the seeded refunds of o6 and o5 on the refund list and their detail screens. The refund detail
 * screen used depends on the refund's state. The second test waits for the text of each state
 * before it asserts.
 */
package com.lanvedex.order

import android.graphics.Rect
import com.lanvedex.cart.ShopApi
import com.lanvedex.cart.scrollTo
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.mine.openMine
import com.lanvedex.mine.tapIn
import com.lanvedex.mine.text
import com.lanvedex.order.afterSale.RefundListActivity
import com.lanvedex.order.afterSale.detail.RefundDetailActivity
import com.lanvedex.order.afterSale.detail.RefundDetailActivity2
import com.lanvedex.order.afterSale.refundApply.RefundApplyActivity
import com.lanvedex.order.orderdetail.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Asking for a refund on a paid order, and my refunds (seeded: o6 refunding, o5 refunded). */
@RunWith(AppTestRunner::class)
class RefundTest {
    /**
     * Each test instance builds its own Host on first use.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        // Restores the seeded orders and refunds, so o2 has no refund when the first test starts.
        AppTestRunner.resetBackend()
    }

    @Test
    fun aRefundIsAskedForOnAPaidOrder() {
        host.openMine()
        host.tap("layout_pending_delivery")
        host.until { host.find("博世冲击钻GSB 13 RE") != null }
        host.tap("博世冲击钻GSB 13 RE")
        host.until { host.activity is OrderDetailActivity && host.find("tv_order_head") != null }
        // The after-sale button sits low in the detail. host.scrollTo reports whether it was
        // reached, with host.screen() as the failure message.
        assertTrue(host.screen(), host.scrollTo("tv_after_sale", "rv_order_detail"))
        assertEquals("退款", host.text("tv_after_sale"))
        host.tap("tv_after_sale")
        host.until { host.activity is RefundApplyActivity }
        // The amount offered for refund is o2's paid amount, the ¥538.00 its detail shows.
        assertEquals("¥538.00", host.text("tv_refund_money"))
        host.tap("layout_reason")
        host.until { host.find("协商一致退款") != null }
        host.tap("协商一致退款").tap("提交申请")
        host.until { host.activity is RefundDetailActivity && host.find("退款原因：协商一致退款") != null }
        // Takes the first refund on the first page, where the new refund is expected ahead of the
        // seeded ones.
        val refund = ShopApi.data("GET", "/api/retailer/order/refund/list", mapOf("pageNo" to "1", "pageSize" to "10"))
            .asJsonObject.getAsJsonArray("data")[0].asJsonObject
        // refundMoney is a JSON number, so asString gives "538.0".
        assertEquals(listOf("o2", "0", "538.0"), listOf("orderId", "refundStatus", "refundMoney").map { refund[it].asString })
        // back on the order: the refund under way, and no more reminding to ship
        host.back()
        // The scroll is inside until, so it is retried until the refund text appears on the
        // reloaded detail.
        host.until { host.activity is OrderDetailActivity && host.scrollTo("退款中", "rv_order_detail") }
        // With a refund under way, the reminder to ship is gone.
        assertNull(host.find("提醒发货"))
    }

    @Test
    fun myRefundsShowTheirState() {
        host.openMine()
        host.tap("layout_order_refund")
        host.until { host.activity is RefundListActivity && host.find("退款成功") != null }
        assertEquals("退款中", host.text("tv_refund_state"))
        // tapIn taps the detail button inside the row that shows this state, since every row has
        // one.
        host.tapIn("退款成功", "btn_see_detail")
        host.until { host.activity is RefundDetailActivity2 && host.find("tv_actual_refund_money") != null }
        // The finished refund shows its amount, its way back and the seller's reply.
        assertEquals(listOf("退款成功", "¥269.00", "原路退回（支付宝）", "同意退款"),
            listOf("tv_refund_state", "tv_actual_refund_money", "tv_pay_way", "tv_seller_message").map { host.text(it) })
        host.back().tapIn("退款中", "btn_see_detail")
        host.until { host.activity is RefundDetailActivity && host.find("退款原因：商品缺货") != null }
        // The refund in progress is for ¥237.50, not the full order.
        assertEquals("退款金额：¥237.50", host.text("tv_refund_money"))
    }
}
