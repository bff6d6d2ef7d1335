package com.lanvedex.store

import android.content.Intent
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ProbeTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun step(what: String, f: () -> Unit) {
        try {
            f()
            host.wait(1.0)
            println("PROBE $what\n" + host.screen())
        } catch (e: Throwable) {
            println("PROBE FAIL $what")
            e.printStackTrace(System.out)
        }
    }

    @Test
    fun probe() {
        host.launchLoggedIn()
        if (host.waitFor(2.0) { host.activity is CityListActivity }) host.tap("深圳市")
        step("home") { }
        step("store") { host.tap("蓝维五金旗舰店") }
        step("price") { host.tap("tv_sort_price") }
        step("brand") { host.tap("tv_filter_brand") }
        step("sale tab") { host.tap("促销活动") }
        step("new tab") { host.tap("店铺新品") }
        step("video tab") { host.tap("店铺动态") }
        step("coupon tab") { host.tap("优惠券") }
    }
}
