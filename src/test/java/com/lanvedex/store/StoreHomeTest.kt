/*
 * Exercises a store's home page: its goods list with sorting and the brand filter, its archive,
 * following and unfollowing, a guest's attempt to follow and a frozen store. Each test resets the
 * backend first, so the follower count starts at 120 and nothing is followed. Follow state is
 * checked both on screen and by reading the share-shop record directly with data(), so a UI-only
 * change would fail.
 */
package com.lanvedex.store

import android.content.Intent
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.login.LoginActivity
import com.lanvedex.main.MainActivity
import com.lanvedex.mine.data
import com.lanvedex.store.home.StoreHomeActivity
import com.lanvedex.store.info.StoreArchivesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A store's home (from the home tab's store card) lists its goods, sorted and
 * filtered by brand; its archive; following and unfollowing it, which later reads show.
 */
@RunWith(AppTestRunner::class)
class StoreHomeTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * Limited to rv_good, so good_name views elsewhere on the screen are not counted.
     */
    private fun goods() = host.texts("good_name", "rv_good")

    @Test
    fun theStoresGoodsAreSortedAndFilteredByBrand() {
        host.home().tap("蓝维五金旗舰店")
        assertTrue(host.activity is StoreHomeActivity)
        assertTrue(host.waitFor { goods().isNotEmpty() })
        assertEquals("蓝维五金旗舰店", host.textOf("tv_shop_name"))
        // 综合 (heat): best sellers first
        assertEquals(listOf("博世锂电手电钻GSR 120-LI", "博世冲击钻GSB 13 RE", "牧田角磨机9553B"), goods().take(3))
        host.tap("tv_sort_price")
        // Price sorting changes the first row, which shows that the list was reloaded.
        assertTrue(host.waitFor { goods().first() == "牧田手电钻6413" })
        host.tap("tv_filter_brand").tap("博世").tap("tv_brand_filter_submit")
        // The filtered list keeps the price sort: the same two goods come in the opposite order in
        // the next test, where the default heat sort applies.
        assertTrue(host.waitFor { goods() == listOf("博世冲击钻GSB 13 RE", "博世锂电手电钻GSR 120-LI") })
    }

    @Test
    fun openingTheCategoriesFromTheBrandsDropsTheBrandFilter() {
        host.home().tap("蓝维五金旗舰店")
        assertTrue(host.waitFor { goods().isNotEmpty() })
        // Snapshot of the unfiltered list, compared against after the filter is dropped.
        val all = goods()
        host.tap("tv_filter_brand").tap("博世").tap("tv_brand_filter_submit")
        assertTrue(host.waitFor { goods() == listOf("博世锂电手电钻GSR 120-LI", "博世冲击钻GSB 13 RE") })
        // the brand popup is open when the category tab is tapped: the brand filter is dropped
        host.tap("tv_filter_brand").tap("tv_filter_category")
        // Equality with the snapshot shows the filter is gone while the default sort is kept.
        assertTrue(host.waitFor { goods() == all })
    }

    @Test
    fun followAndUnfollowShowInLaterReads() {
        host.home().tap("蓝维五金旗舰店")
        assertTrue(host.waitFor { host.textOf("tv_follow_number") == "关注数:120" })
        host.tap("tv_shop_fallow")
        assertTrue(host.waitFor { host.textOf("tv_shop_fallow") == "取消关注" })
        // Read without waiting: the count moves from 120 to 121 together with the button text.
        assertEquals("关注数:121", host.textOf("tv_follow_number"))
        // isAttention is "1" after following and "0" after unfollowing.
        assertEquals("1", data("POST", "/api/goods-show/share-shop", mapOf("shopId" to "s1")).asJsonObject["isAttention"].asString)
        // the archive reads the follow and takes it back
        host.tap("店铺档案")
        assertTrue(host.activity is StoreArchivesActivity)
        // The archive's fan count reflects the follow made on the home page: 121.
        assertTrue(host.waitFor { host.find("粉丝 121") != null })
        host.tap("tv_follow").tap("确认")
        assertTrue(host.waitFor { host.textOf("tv_follow") == "+ 关注" })
        host.back()
        // Back on the home page, the button has already reverted, so the home refreshes when it is
        // returned to.
        assertEquals("关注", host.textOf("tv_shop_fallow"))
        assertEquals("0", data("POST", "/api/goods-show/share-shop", mapOf("shopId" to "s1")).asJsonObject["isAttention"].asString)
    }

    @Test
    fun aGuestIsSentToLoginToFollow() {
        // home(null) skips the login, which leaves the app as a guest.
        host.home(null).tap("蓝维五金旗舰店")
        // textOf gives "" until the view exists, so this waits for the store to load.
        assertTrue(host.waitFor { host.textOf("tv_shop_name").isNotEmpty() })
        host.tap("tv_shop_fallow")
        assertTrue(host.activity is LoginActivity)
    }

    @Test
    fun aFrozenStoreSendsTheUserBackToTheMainScreen() {
        host.home()
        host.open(Intent().setClassName(host.app, StoreHomeActivity::class.java.name).putExtra("store_id", "s6"))
        assertTrue(host.waitFor { host.find("该店铺已被冻结，暂时无法交易") != null })
        host.tap("确定")
        // the main screen locates again and, finding nothing, asks for the city
        host.waitFor(3.0) { host.activity is CityListActivity }
        host.pickCity()
        assertTrue(host.activity is MainActivity)
    }
}
