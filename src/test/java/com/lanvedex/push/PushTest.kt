package com.lanvedex.push

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.MainActivity
import com.lanvedex.main.message.serviceMessage.ServiceMessageActivity
import com.lanvedex.rongyun.ui.conversation.ConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A tapped push notification opens the chat with its sender, or the notice / logistics
 * list for the two service ids; back from a screen a push opened goes to the main screen. Huawei's
 * taps arrive as an intent with the "options" extra, the other channels through the push receiver.
 */
@RunWith(AppTestRunner::class)
class PushTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun text(id: String) = (host.view(id) as TextView).text.toString()

    @Test
    fun aTappedPushOpensItsChatOrNotices() {
        // a user who chose a city earlier and keeps the location to themselves
        AccountDataManager.setCityCode("440300")
        host.refused.add(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = host.launchLoggedIn().activity
        host.push("HUAWEI", "rm1")
        assertTrue(host.activity is ConversationActivity)
        assertTrue(host.waitFor { text("tv_page_title") == "蓝维五金旗舰店" })
        host.back()
        // the main screen is single-task: the one open comes back
        assertSame(main, host.activity)
        host.push("HUAWEI", "lanvedex_notice")
        assertEquals("通知消息", text("tv_toolbar_title"))
        host.back()
        assertTrue(host.activity is MainActivity)
        // a payload that is no JSON opens the main screen
        host.open(Intent(Intent.ACTION_VIEW, Uri.parse("rong://${host.app.packageName}/conversationlist")).putExtra("options", "?"))
        assertTrue(host.activity is MainActivity)

        host.push("XIAOMI", "lanvedex_logistics")
        assertTrue(host.activity is ServiceMessageActivity)
        assertEquals("物流消息", text("tv_toolbar_title"))
        host.back()
        // other ids start the app at the chat
        host.push("XIAOMI", "rm2")
        assertTrue(host.waitFor { host.activity is ConversationActivity })
        assertEquals("rm2", host.activity!!.intent.data!!.getQueryParameter("targetId"))
        host.back()
        // OPPO's tap brings the app up, and the main screen opens the chat the receiver kept for it
        host.push("OPPO", "rm3")
        assertTrue(host.waitFor { host.activity is ConversationActivity })
        assertEquals("rm3", host.activity!!.intent.data!!.getQueryParameter("targetId"))
        host.back()
        assertTrue(host.activity is MainActivity)
    }
}
