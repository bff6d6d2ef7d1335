package com.lanvedex.brand

import android.content.Intent
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.category.brand.StoreListOfBrandActivity
import com.lanvedex.store.home.StoreHomeActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Job 22: a brand's stores in the chosen city (BrandActivity, opened directly: nothing in the app starts it). */
@RunWith(AppTestRunner::class)
class BrandStoresTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun aBrandListsTheCitysStoresSellingItAndOpensOneOnItsGoods() {
        host.launchLoggedIn()
        if (host.waitFor(3.0) { host.activity is CityListActivity } && host.waitFor { host.find("深圳市") != null }) host.tap("深圳市")
        host.open(Intent(host.app, BrandActivity::class.java))
        assertTrue(host.waitFor { host.find("得力") != null })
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
}
