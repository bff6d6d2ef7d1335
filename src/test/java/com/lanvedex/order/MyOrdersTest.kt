/*
 * Robolectric tests of user u1's seeded orders, reached from the mine tab's order rows or opened
 * directly by intent with an order_id extra. openList and openOrder take a row to the list screen
 * and then to one order's detail. scrollTo swipes a list until a view is really visible. order()
 * and ShopApi calls check the backend after each action, and actions() reads the detail's bottom
 * bar. Each state's expected texts and buttons come from the seeded data, so the tests depend on
 * resetBackend in setUp.
 */
package com.lanvedex.order

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lanvedex.cart.ShopApi
import com.lanvedex.evaluation.detail.EvaluationDetailActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.mine.openMine
import com.lanvedex.mine.text
import com.lanvedex.order.goodlist.GoodListActivity
import com.lanvedex.order.list.ListOrderActivity
import com.lanvedex.order.logisticsinfo.LogisticInfoActivity
import com.lanvedex.order.orderdetail.OrderDetailActivity
import com.lanvedex.settings.invoice.detail.InvoiceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * User u1's orders (seeded: o1 unpaid, o2 and o8 paid, o6 paid and refunding, o3 shipped,
 * o4 received, o5 refunded, o7 cancelled) from the mine tab's order rows.
 */
@RunWith(AppTestRunner::class)
class MyOrdersTest {
    /**
     * Each test instance builds its own Host on first use.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** The mine tab's order row [row] opens my orders on its tab, showing [title]. */
    private fun openList(row: String, title: String) {
        host.openMine()
        host.tap(row)
        // The title must appear on the list screen. Being on the screen alone is not enough,
        // because the list loads after the activity opens.
        host.until { host.activity is ListOrderActivity && host.find(title) != null }
    }

    /** An order opened from its row in the list. */
    private fun openOrder(row: String, title: String) {
        openList(row, title)
        host.tap(title)
        // Waits for tv_order_head, so the detail's data has loaded before the caller asserts.
        host.until { host.activity is OrderDetailActivity && host.find("tv_order_head") != null }
    }

    /** Scrolls [list] up, as a user does, until [text] is on the screen. */
    private fun scrollTo(list: String, text: String) {
        host.until { host.find(list) != null }
        repeat(8) {
            // getGlobalVisibleRect is true only when part of the view is on screen. A view that
            // exists but lies off screen keeps the loop swiping.
            if (host.find(text)?.getGlobalVisibleRect(android.graphics.Rect()) == true) return
            // Checks up to eight times, with a swipe after each miss.
            host.swipe(list, "up", held = true)
        }
        // Fails with host.screen() as the message when the text never came into view.
        assertTrue(host.screen(), false)
    }

    /**
     * Reads the order straight from the backend to confirm what the UI did.
     */
    private fun order(id: String): JsonObject = ShopApi.data("GET", "/api/retailer/order/detail", mapOf("orderId" to id)).asJsonObject

    private fun actions(): List<String> {
        val bar = host.activity!!.findViewById<LinearLayout>(com.lanvedex.R.id.ll_bottombar)
        // Lists the texts of all bar children in layout order, so the expected lists must keep the
        // same order. A child that is not a TextView would throw.
        return (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun theMineTabRowsOpenTheOrdersOfTheirState() {
        openList("layout_pending_pay", "世达活动扳手")
        // The pending-pay row shows only o1, with its amount due, and no paid order.
        assertEquals("应付款：¥78.00", host.text("tv_store_cost"))
        assertNull(host.find("博世冲击钻GSB 13 RE"))
        host.back().tap("layout_receive")
        host.until { host.find("世达套筒扳手套装") != null }
        // The receive row shows the shipped order o3 with its status text.
        assertEquals("待收货", host.text("tv_order_status"))
        assertNull(host.find("世达活动扳手"))
        // the other tabs of the same screen
        host.tap("全部")
        // The all tab shows orders of every state together.
        host.until { host.find("世达活动扳手") != null && host.find("博世冲击钻GSB 13 RE") != null }
    }

    @Test
    fun anOrdersDetailShowsItsDeliveryGoodsAndAmounts() {
        openOrder("layout_pending_delivery", "博世冲击钻GSB 13 RE")
        assertEquals("买家已付款，等待卖家发货", host.text("tv_order_head"))
        assertEquals("广东省深圳市南山区科技园南路88号", host.text("tv_receipt_address"))
        // The totals are at the bottom of the detail, so the list is scrolled to them first.
        scrollTo("rv_order_detail", "tv_actual_pay")
        assertEquals("¥598.00", host.text("tv_total_pay"))
        // The total of ¥598.00 and the paid ¥538.00 differ, so both amounts are checked
        // separately.
        assertEquals("实付款：¥538.00", host.text("tv_actual_pay"))
    }

    @Test
    fun aRefundedOrdersDetailShowsTheRefundedAmount() {
        host.openMine()
        // The refunded order o5 is opened directly by its id.
        host.open(Intent(host.app, OrderDetailActivity::class.java).putExtra("order_id", "o5"))
        host.until { host.find("tv_order_head") != null }
        scrollTo("rv_order_detail", "tv_refund")
        assertEquals("¥269.00", host.text("tv_refund"))
    }

    /** What each order state offers: the detail's buttons, and the list rows' buttons of the same states. */
    @Test
    fun eachOrderStateOffersItsActions() {
        host.openMine()
        val expected = mapOf(
            "o1" to listOf("取消订单", "立即付款"), "o2" to listOf("提醒发货"), "o3" to listOf("延长收货", "确认交易"),
            "o4" to listOf("致电卖家", "联系卖家"), "o5" to listOf("删除订单"), "o6" to emptyList(), "o7" to listOf("删除订单")
        )
        // Opens each order's detail by intent and goes back before the next. o6, which is
        // refunding, expects no buttons at all.
        expected.forEach { (id, buttons) ->
            host.open(Intent(host.app, OrderDetailActivity::class.java).putExtra("order_id", id))
            host.until { host.find("tv_order_head") != null }
            // The order id is the failure message, so a mismatch names the order.
            assertEquals(id, buttons, actions())
            host.back()
        }
        // a refund under way: no reminder to ship, the row tells the refund
        host.open(Intent(host.app, ListOrderActivity::class.java).putExtra("order_tab", ListOrderActivity.TAB_POSITION_WAIT_DELIVERY))
        scrollTo("rv_order", "史丹利自攻螺丝")
        assertEquals("退款中", host.text("tv_refund_status"))
    }

    @Test
    fun anUnpaidOrderIsCancelledWithAReason() {
        openList("layout_pending_pay", "世达活动扳手")
        host.tap("取消订单")
        host.until { host.find("卖家缺货") != null }
        // Picks a reason in the sheet, then confirms the cancel.
        host.tap("卖家缺货").tap("确定取消")
        host.until { ShadowToast.getTextOfLatestToast() == "订单已取消" && host.find("世达活动扳手") == null }
        val o1 = order("o1")
        // The backend keeps the new status "20" and the chosen reason.
        assertEquals("20", o1["orderStatus"].asString)
        assertEquals("卖家缺货", o1["cancelReason"].asString)
    }

    @Test
    fun aClosedOrderIsDeleted() {
        host.openMine()
        // tv_view_order opens the list of all orders.
        host.tap("tv_view_order")
        host.until { host.find("世达活动扳手") != null }
        scrollTo("rv_order", "史丹利活动扳手")
        host.tap("史丹利活动扳手")
        host.until { host.activity is OrderDetailActivity && host.find("删除订单") != null }
        host.tap("删除订单").tap("确定")
        host.until { host.activity is ListOrderActivity && ShadowToast.getTextOfLatestToast() == "删除成功" }
        // After deletion, the detail call for o7 answers with code 1052 instead of data.
        assertEquals("1052", ShopApi.call("GET", "/api/retailer/order/detail", mapOf("orderId" to "o7"))["code"].asString)
        // Searches the whole JSON text of the all-orders list, so the name must be gone from every
        // field.
        assertTrue(ShopApi.data("GET", "/api/retailer/order/list", mapOf("orderStatus" to "0", "pageNo" to "1", "pageSize" to "20")).toString().indexOf("史丹利活动扳手") < 0)
    }

    @Test
    fun theRowBelowADeletedOrderOpensItsOwnOrder() {
        host.openMine()
        host.tap("tv_view_order")
        host.until { host.find("世达活动扳手") != null }
        scrollTo("rv_order", "东成冲击钻Z1J-FF-13")
        // the closed order o7's own 删除订单 (o5's row has one too), then o8's row just below it
        var row = host.view("史丹利活动扳手")
        while (row.parent !is RecyclerView) row = row.parent as View
        (row as ViewGroup).touchables.first { (it as? TextView)?.text == "删除订单" }.performClick()
        host.tap("确定")
        // Waits until the deleted row has left the list before tapping the row below it.
        host.until { host.find("史丹利活动扳手") == null }
        host.tap("东成冲击钻Z1J-FF-13")
        host.until { host.activity is OrderDetailActivity && host.find("tv_order_head") != null }
        // The paid-state head shows the tap opened o8, the order now in that row, and not the
        // deleted one.
        assertEquals("买家已付款，等待卖家发货", host.text("tv_order_head"))
    }

    @Test
    fun receiptIsConfirmedAndTheOrderCanBeEvaluated() {
        openOrder("layout_receive", "世达套筒扳手套装")
        // Confirming receipt turns the bottom bar into the evaluate button.
        host.tap("确认交易").tap("确定")
        host.until { host.find("去评价") != null }
        // The backend's status for o3 becomes "3".
        assertEquals("3", order("o3")["orderStatus"].asString)
        host.tap("去评价")
        host.until { host.activity is EvaluationDetailActivity }
    }

    @Test
    fun theReceiptDeadlineIsExtendedOnce() {
        openOrder("layout_receive", "世达套筒扳手套装")
        host.until { host.text("tv_count_down").startsWith("剩余07天") }
        host.tap("延长收货")
        host.until { host.find("每笔订单只能延长一次收货时间，确定延长3天吗？") != null }
        host.tap("确定")
        host.until { host.text("tv_count_down").startsWith("剩余10天") }
        // The backend marks o3 as postponed.
        assertEquals("1", order("o3")["isPostponeReceiveTime"].asString)
        host.tap("延长收货")
        // A second tap brings no confirm dialog, so no second extension can be asked for.
        assertNull(host.find("确定"))
    }

    @Test
    fun theSellerIsRemindedToShipOnceADay() {
        openOrder("layout_pending_delivery", "博世冲击钻GSB 13 RE")
        host.tap("提醒发货").tap("确定")
        host.until { ShadowToast.getTextOfLatestToast() == "已提醒卖家发货" }
        host.tap("提醒发货").tap("确定")
        // A second reminder on the same day gets a different toast instead of being sent again.
        host.until { ShadowToast.getTextOfLatestToast() == "今天已提醒过卖家发货，请耐心等待" }
    }

    @Test
    fun allGoodsAndGiftsOfAnOrder() {
        openList("layout_pending_delivery", "博世冲击钻GSB 13 RE")
        scrollTo("rv_order", "查看全部商品")
        host.tap("查看全部商品")
        host.until { host.activity is GoodListActivity && host.find("东成角磨机S1M-FF03-100A") != null }
        // The header shows the order number of the order the goods belong to.
        assertEquals("订单号: 202009130900000008", host.text("tv_header"))
        scrollTo("fragment_content", "世达活动扳手")
        // The gifts tab lists the order's gifts apart from its goods.
        host.tap("赠品")
        host.until { host.find("世达十字螺丝刀 PH1×100mm") != null }
    }

    @Test
    fun anOrderWithoutGiftsShowsNone() {
        host.openMine()
        // The goods list needs both the order id and its number as extras.
        host.open(Intent(host.app, GoodListActivity::class.java).putExtra("order_id", "o1").putExtra("order_number", "202009150930000001"))
        host.tap("赠品")
        // isShown is required, so an empty view that exists but is hidden does not pass.
        host.until { host.find("暂无数据")?.isShown == true }
    }

    @Test
    fun aShippedOrdersLogistics() {
        host.openMine()
        // The logistics screen is opened by intent for the shipped order o3.
        host.open(Intent(host.app, LogisticInfoActivity::class.java).putExtra("order_id", "o3"))
        host.until { host.find("tv_item_status") != null }
        assertEquals("【深圳市】顺丰速运 已揽收，运单号 SF1234567890", host.text("tv_item_status"))
        assertEquals("广东省深圳市南山区科技园南路88号", host.text("tv_address"))
        assertEquals("顺丰速运", host.text("tv_distributor"))
    }

    @Test
    fun theInvoiceOfAnOrder() {
        openOrder("layout_pending_delivery", "博世冲击钻GSB 13 RE")
        scrollTo("rv_order_detail", "查看发票")
        host.tap("查看发票")
        // The invoice screen must show the invoice holder's name before its fields are checked.
        host.until { host.activity is InvoiceDetailActivity && host.find("深圳蓝维五金有限公司") != null }
        assertEquals("91440300MA5F00000X", host.text("tv_number_value"))
        assertEquals("订单编号:202009141020000002", host.text("tv_order_number"))
    }
}
