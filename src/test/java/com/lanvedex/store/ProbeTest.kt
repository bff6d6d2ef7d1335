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
        step("tabs") {
            val tl = host.activity!!.findViewById<com.google.android.material.tabs.TabLayout>(com.lanvedex.R.id.tab_layout)
            val vp = host.activity!!.findViewById<androidx.viewpager.widget.ViewPager>(com.lanvedex.R.id.viewPager)
            println("VP ${vp.adapter?.count} ${vp.currentItem}")
            println("TABS ${tl.tabCount} ${tl.isShown} ${tl.width}x${tl.height} " + (0 until tl.tabCount).map { tl.getTabAt(it)!!.text.toString() + "/" + tl.getTabAt(it)!!.view.isShown + "/" + tl.getTabAt(it)!!.view.width })
            fun dump(v: android.view.View, d: Int) { println("  ".repeat(d) + v.javaClass.simpleName + " " + v.isShown + " " + (v as? android.widget.TextView)?.text); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + 1) }
            dump(tl.getTabAt(0)!!.view, 0)
        }
        step("price") { host.tap("tv_sort_price") }
        step("brand") { host.tap("tv_filter_brand") }
        step("brand pick") { host.tap("博世").tap("tv_brand_filter_submit") }
        step("sale tab") { host.tap("促销活动") }
        step("new tab") { host.tap("店铺新品") }
        step("video tab") { host.tap("店铺动态") }
        step("coupon tab") { host.tap("优惠券") }
    }
}
