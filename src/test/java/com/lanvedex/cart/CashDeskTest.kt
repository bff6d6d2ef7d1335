package com.lanvedex.cart

import android.content.Intent
import com.lanvedex.cashDesk.CashDeskActivity
import com.lanvedex.cashDesk.PayResultActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Paying u1's unpaid order o1 (78.00) at the cash desk. Alipay is a billing service: the app
 * hands the pay code to the Alipay app (outside this host), whose payment only a test's own call makes.
 */
@RunWith(AppTestRunner::class)
class CashDeskTest {
    private val host by lazy { Host() }
    private val orderSn = "202009150930000001"

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun alipayGetsThePayCodeAndOnlyAPaidOrderEndsPaid() {
        host.loggedIn().open(Intent(host.app, CashDeskActivity::class.java).putExtra("orderSn", orderSn))
        assertTrue(host.waitFor { host.find("¥78.00") != null })
        host.tap("btn_confirm_pay")
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast())

        host.installApp("alipays://platformapi/startApp").tap("btn_confirm_pay")
        assertTrue(host.waitFor {
            host.outside.lastOrNull()?.dataString == "alipays://platformapi/startapp?saId=10000007&qrcode=ALLINPAY-QR-$orderSn"
        })
        host.comeBack()
        // back from Alipay the app asks whether it is paid: the billing service says not yet
        assertTrue(host.waitFor { host.find("正在支付中...") != null })
        assertEquals("0", ShopApi.payInfo(orderSn)["isPay"].asString)

        URL(System.getProperty("lanvedex.api.domain") + "/__pay?orderSn=$orderSn").readText()
        assertTrue(host.waitFor { host.activity is PayResultActivity })
        assertEquals("订单支付成功", host.text("tv_state"))
        assertEquals("¥78.00", host.text("tv_money"))
        assertEquals("1", ShopApi.payInfo(orderSn)["orderStatus"].asString)
    }
}
