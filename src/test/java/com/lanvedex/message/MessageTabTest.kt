package com.lanvedex.message

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.notice.NoticeMessage
import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.MainActivity
import com.lanvedex.main.message.serviceMessage.ServiceMessageActivity
import com.lanvedex.order.orderdetail.OrderDetailActivity
import com.lanvedex.rongyun.message.customMessage.LogisticalMessage
import com.lanvedex.rongyun.message.customMessage.ModifyPriceMessage
import com.lanvedex.rongyun.message.customMessage.SaleMessage
import com.lanvedex.rongyun.message.customMessage.WjpNotificationMessage
import com.lanvedex.rongyun.ui.conversation.ConversationActivity
import com.lanvedex.store.home.StoreHomeActivity
import com.lanvedex.store.sale.detail.SaleDetailActivity
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType.PRIVATE
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The message tab lists the chats the IM stand-in keeps, with their unread
 * counts; a store's chat is read and answered, and the app's own message types show and open their
 * links; the notice and logistics entries open their notices, paged from the backend. The other
 * party's messages arrive through the stand-in's insertIncomingMessage.
 */
@RunWith(AppTestRunner::class)
class MessageTabTest {
    private val host by lazy { Host() }
    private val im get() = RongIMClient.getInstance()

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** A user who chose a city earlier and keeps the location to themselves, so home asks for none. */
    private fun loggedInOnMessageTab() {
        AccountDataManager.setCityCode("440300")
        host.refused.add(Manifest.permission.ACCESS_FINE_LOCATION)
        host.launchLoggedIn().tap("tab_message")
    }

    private fun receive(from: String, content: MessageContent) {
        im.insertIncomingMessage(PRIVATE, from, from, content)
        host.settle()
    }

    private fun text(id: String) = (host.view(id) as TextView).text.toString()

    @Test
    fun aStoresMessageIsCountedReadAndAnswered() {
        loggedInOnMessageTab()
        assertTrue(im.isConnected)
        receive("rm1", TextMessage.obtain("老板在吗"))
        // the partner's name comes from the backend's user info for its IM id
        assertTrue(host.waitFor { host.find("蓝维五金旗舰店") != null })
        assertEquals("1", text("tv_message_badge"))
        host.tap("蓝维五金旗舰店")
        assertTrue(host.activity is ConversationActivity)
        assertEquals("蓝维五金旗舰店", text("tv_page_title"))
        host.type("rc_edit_text", "有货吗").tap("rc_send_toggle")
        assertEquals(listOf("老板在吗", "有货吗"), im.getHistoryMessages(PRIVATE, "rm1").map { (it.content as TextMessage).content })
        // 进店 opens the store the backend names for the IM id
        assertTrue(host.waitFor { (host.activity as ConversationActivity).storeId == "s1" })
        host.tap("tv_go_shop")
        assertTrue(host.activity is StoreHomeActivity)
        assertEquals("s1", host.activity!!.intent.getStringExtra("store_id"))
        host.back().back()
        assertTrue(host.activity is MainActivity)
        assertEquals("有货吗", text("rc_conversation_content"))
        assertEquals(0, im.getUnreadCount(PRIVATE))
        assertTrue(host.find("tv_message_badge") == null)
    }

    @Test
    fun loggingOutDisconnectsAndDropsTheChats() {
        loggedInOnMessageTab()
        receive("rm1", TextMessage.obtain("老板在吗"))
        assertEquals("1", text("tv_message_badge"))
        host.tap("tab_mine")
        assertTrue(host.waitFor { host.find("iv_settings") != null })
        host.tap("iv_settings").tap("btn_logout")
        assertTrue(host.waitFor { !im.isConnected })
        host.tap("tab_message")
        assertTrue(host.find("暂无消息") != null && host.find("tv_message_badge") == null)
    }

    @Test
    fun theAppsOwnMessagesShowAndOpenTheirLinks() {
        loggedInOnMessageTab()
        receive("rm2", ModifyPriceMessage("lanvedex://order/detail?id=o9", "", "订单改价通知", "NO20240601", 12.5))
        receive("rm2", SaleMessage("五金节满减", "lanvedex://store/activity?id=pm1&type=1", "", "满300减30", "", "s2", "06-30", "06-01"))
        assertTrue(host.waitFor { host.find("[促销活动] 五金节满减") != null })
        host.tap("[促销活动] 五金节满减")
        assertEquals("订单编号:NO20240601", text("tv_order_number"))
        assertEquals("订单价格已修改¥12.50", text("tv_order_price"))
        assertEquals("06-01-06-30", text("tv_date"))
        // a tap on a message opens its link; the screen it names is checked by its route and extras
        clickOnly("tv_activity_name")
        val sale = opened()
        assertEquals(SaleDetailActivity::class.java.name, sale.component!!.className)
        assertEquals("pm1", sale.getStringExtra("saleId"))
        assertEquals("1", sale.getStringExtra("saleType"))
        clickOnly("tv_order_number")
        val order = opened()
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        assertEquals("o9", order.getStringExtra("order_id"))
        assertTrue(host.activity is ConversationActivity)
    }

    @Test
    fun theNoticeEntriesOpenTheirNoticesPageByPage() {
        loggedInOnMessageTab()
        receive("lanvedex_notice", WjpNotificationMessage("优惠券到账"))
        receive("lanvedex_logistics", LogisticalMessage("订单已发货"))
        assertTrue(host.screen(), host.find("优惠券到账") != null && host.find("订单已发货") != null)
        assertEquals("2", text("tv_message_badge"))
        host.tap("通知消息")
        assertTrue(host.screen(), host.activity is ServiceMessageActivity)
        assertTrue(host.waitFor { host.find("满¥100元可用") != null })
        assertEquals("¥10", text("tv_amount"))
        assertEquals(0, im.getConversation(PRIVATE, "lanvedex_notice").unreadMessageCount)
        // the end of the list asks for the next page after the last notice shown
        val list = host.view("rv_message") as RecyclerView
        fun notices() = (list.adapter as CommonAdapter<*>).getData().count { it is NoticeMessage }
        assertEquals(10, notices())
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(host.waitFor { notices() == 11 })
        // a notice with a target opens it
        list.scrollToPosition(0)
        host.settle()
        clickOnly("新品上架")
        val goods = opened()
        assertEquals(GoodsDetailActivity::class.java.name, goods.component!!.className)
        assertEquals("g1", goods.getStringExtra("good_id"))
        host.back().tap("物流消息")
        assertEquals("物流消息", text("tv_toolbar_title"))
        assertTrue(host.waitFor { host.find("您购买的博世冲击钻已由顺丰快递发出") != null })
        assertTrue(host.find("优惠券到账") == null)
    }

    /** The screen the app asked for last, taken so the host does not open it. */
    private fun opened() = shadowOf(host.app).nextStartedActivityForResult.intent

    /** A finger's tap on the view's clickable holder, without following the screen it opens. */
    private fun clickOnly(id: String) {
        var v: View? = host.view(id)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }
}
