package com.lanvedex.mine.order

import android.content.Intent
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.mine.order.myorder.MyOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * The buyer agrees to or refuses the seller's offer to settle an unpaid order offline (the
 * seeded order o1), on the old order list (MyOrderActivity, opened directly: nothing in the app starts it).
 */
@RunWith(AppTestRunner::class)
class OfflineTradeTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** Logged in, on the old order list showing the offer. */
    private fun orders() {
        host.launchLoggedIn()
        if (host.waitFor(3.0) { host.activity is CityListActivity } && host.waitFor { host.find("深圳市") != null }) host.tap("深圳市")
        host.open(Intent(host.app, MyOrderActivity::class.java))
        assertTrue(host.waitFor { host.find("btn_consent_offline") != null })
    }

    /** Opens the list again, as it is read from the backend now. */
    private fun reopen() {
        host.back().open(Intent(host.app, MyOrderActivity::class.java))
        assertTrue(host.waitFor { host.find("鑫达工具行") != null })
    }

    @Test
    fun agreedTheOfferStaysWithoutItsButtons() {
        orders()
        host.tap("btn_consent_offline")
        assertTrue(host.find("确定同意与鑫达工具行进行线下交易吗？（订单号：o1）") != null)
        host.tap("确定")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "已同意线下交易" })
        reopen()
        assertTrue(host.find("商家发起线下交易") != null)
        assertNull(host.find("btn_consent_offline"))
        assertNull(host.find("去付款"))
    }

    @Test
    fun refusedTheOrderIsPaidAsUsual() {
        orders()
        host.tap("btn_refuse_offline").tap("确定")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "已拒绝线下交易" })
        // the list reloads itself: the order's own buttons are back
        assertTrue(host.waitFor { host.find("去付款") != null })
        assertNull(host.find("商家发起线下交易"))
        assertTrue(host.find("取消订单") != null)
    }
}
