package com.lanvedex.brand

import android.content.Intent
import android.view.MotionEvent
import android.widget.TextView
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.category.brand.StoreListOfBrandActivity
import com.lanvedex.store.home.StoreHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** A brand's stores in the chosen city (BrandActivity, opened directly: nothing in the app starts it). */
@RunWith(AppTestRunner::class)
class BrandStoresTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun openBrandsInShenzhen() {
        host.launchLoggedIn()
        if (host.waitFor(3.0) { host.activity is CityListActivity } && host.waitFor { host.find("深圳市") != null }) host.tap("深圳市")
        host.open(Intent(host.app, BrandActivity::class.java))
        assertTrue(host.waitFor { host.find("得力") != null })
    }

    @Test
    fun aBrandListsTheCitysStoresSellingItAndOpensOneOnItsGoods() {
        openBrandsInShenzhen()
        host.tap("得力")
        assertTrue(host.waitFor { host.activity is StoreListOfBrandActivity && host.find("永固紧固件") != null })
        // 得力 is also sold in Guangzhou, and by a frozen store: neither is listed
        assertTrue(host.find("共找到2家店铺") != null && host.find("恒安劳保用品") != null)
        assertNull(host.find("广州五金城"))
        // of 永固紧固件's three goods one is the brand's
        assertTrue(host.find("共1件相关商品") != null)
        host.tap("永固紧固件")
        assertTrue(host.waitFor { host.activity is StoreHomeActivity && host.find("得力机制螺丝") != null })
        assertNull(host.find("史丹利"))
    }

    @Test
    fun theLetterTouchedOnTheIndexBarIsTheOneDrawnThere() {
        openBrandsInShenzhen()
        // the bar holds the brands' letters B D M S; the middle of the second slot is D
        val bar = host.view("index_bar")
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height * 1.5f / 4, 0)
        bar.dispatchTouchEvent(down)
        assertEquals("D", (host.view("cp_overlay") as TextView).text.toString())
    }
}
