/*
 * Exercises the home tab and the screens it opens, starting each test from a reset backend. Tests
 * reach home either through loggedIn, which can leave the coupon gift unseen, or as a guest in a
 * chosen city. Outcomes are checked on the screen shown, on the backend's data read through
 * ShopApi, on the latest toast, or on the intents the app sent to other apps. Some steps prepare
 * input before the app reads it: the scan text is set before the scan button is tapped, and a
 * newer version is registered with the backend before login.
 */
package com.lanvedex.main.index

import android.content.Intent
import com.lanvedex.about.web.WebActivity
import com.lanvedex.cart.ShopApi
import com.lanvedex.cart.loggedIn
import com.lanvedex.city.ChangeCityActivity
import com.lanvedex.couponCenter.ReceiveCouponCenterActivity
import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.headline.HeadlineActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.MainActivity
import com.lanvedex.main.index.recommendShop.RecommendShopActivity
import com.lanvedex.mine.tapIn
import com.lanvedex.store.texts
import com.lanvedex.unifySale.UnifySaleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The home tab and what it opens, and what the main screen offers at its start. */
@RunWith(AppTestRunner::class)
class HomeTest {
    /**
     * Made on first use inside a test body, after setUp has reset the backend.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun homeShowsTheCitysGoodsByTabAndItsStoresAndAFollowIsKept() {
        host.loggedIn()
        // the city's stores: 广州五金城 is in another city
        assertTrue(host.waitFor { host.find("蓝维五金旗舰店") != null && host.find("广州五金城") == null })
        // Gives the goods list time to load before checking it without a wait.
        host.wait(0.5)
        assertTrue(host.find("博世冲击钻GSB 13 RE") != null)
        // Switching tab replaces the goods list: the drill from the first tab has to disappear.
        host.tap("劳保用品")
        assertTrue(host.waitFor { host.find("得力劳保手套") != null && host.find("博世冲击钻GSB 13 RE") == null })
        host.tap("得力劳保手套")
        assertTrue(host.waitFor { host.activity is GoodsDetailActivity && host.find("tv_goods_title") != null })
        host.back()
        // the first store card not yet followed: 蓝维五金旗舰店 (鑫达工具行 is followed)
        host.tap("+ 关注")
        // The follow is confirmed on the backend: the home data's followed stores must now include
        // storeId s1.
        assertTrue(host.waitFor {
            ShopApi.data("GET", "/api/home/basic").asJsonObject.getAsJsonArray("shopAttentionVOList")
                .any { it.asJsonObject["storeId"].asString == "s1" }
        })
    }

    @Test
    fun toolsOpenTheirScreens() {
        host.loggedIn()
        // Each tool is tapped from home and the test goes back before the next one, so every tap
        // starts from the home tab.
        for ((tool, screen) in listOf("促销活动" to UnifySaleActivity::class.java, "领券中心" to ReceiveCouponCenterActivity::class.java,
                "精选店铺" to RecommendShopActivity::class.java)) {
            assertTrue(tool, host.waitFor { host.find(tool) != null })
            host.tap(tool)
            // isInstance gives false for a null activity, so the wait simply keeps polling.
            assertTrue(tool, host.waitFor { screen.isInstance(host.activity) })
            host.back()
        }
    }

    @Test
    fun aScannedShopCodeOpensItsCouponsAndOtherCodesAreRefused() {
        host.loggedIn()
        // Set before the tap, because the scan returns whatever text is set when the app scans.
        host.scanText = "lanvedex://expand/coupon?id=m1"
        host.tap("iv_scan")
        assertTrue(host.waitFor { host.activity is ReceiveCouponCenterActivity })
        // The coupon link's id reaches the coupon center as adminUid.
        assertEquals("m1", host.activity!!.intent.getStringExtra("adminUid"))
        // Returns to home and pauses before the second scan.
        host.back().wait(1.0)
        host.scanText = "https://example.com/"
        host.tap("iv_scan")
        // Any code that is not a coupon link is refused with a toast, and the main screen stays.
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "不支持此二维码" })
        assertTrue(host.activity is MainActivity)
    }

    @Test
    fun theCouponGiftPopupLeadsToItsCouponWhichIsReceived() {
        // With the gift not yet seen, the coupon popup shows on arrival.
        host.loggedIn(giftSeen = false)
        host.until { host.find("新人专享券") != null && host.find("平台满减券") != null }
        host.tap("tv_receive")
        host.until { host.activity is ReceiveCouponCenterActivity && host.find("平台满减券") != null }
        host.tapIn("平台满减券", "tv_receive")
        host.until { ShadowToast.getTextOfLatestToast() == "领取成功" }
    }

    @Test
    fun aNewerVersionIsOfferedFromTheMarket() {
        // Sets a newer version on the backend through its test endpoint before login, so the app
        // finds it when it checks for updates.
        URL(System.getProperty("lanvedex.api.domain") + "/__version?type=0&versionCode=1.15.0").readText()
        host.loggedIn()
        host.until { host.find("发现新版本 1.15.0") != null }
        host.tap("立即更新")
        // host.outside holds the intents sent to other apps; the last one must open this package's
        // page in the market.
        assertEquals("market://details?id=${host.app.packageName}", host.outside.last().dataString)
    }

    @Test
    fun theChosenCityDecidesTheStoresAndALocatedCityCanBeTakenOver() {
        host.guestHome("广州市")
        // Picking the city stores its code.
        assertEquals("440100", AccountDataManager.getCityCode())
        assertTrue(host.waitFor { host.find("广州五金城") != null })
        assertNull(host.find("蓝维五金旗舰店"))
        // locating finds another city: the prompt offers it
        host.open(Intent(host.app, ChangeCityActivity::class.java).putExtra("adCode", "440300").putExtra("city", "深圳市"))
        host.tap("tv_ok")
        assertTrue(host.waitFor { host.activity is MainActivity && host.find("蓝维五金旗舰店") != null })
        // Accepting the prompt replaces the stored city code, and the home tab now lists that
        // city's stores.
        assertEquals("440300", AccountDataManager.getCityCode())
    }

    @Test
    fun headlinesListNewestFirstAndOpenTheirPage() {
        host.guestHome()
        // Tapping the scrolling headlines opens the full headline list.
        host.tap("view_flipper")
        assertTrue(host.waitFor { host.activity is HeadlineActivity && host.find("五金行业年度展会在广州开幕") != null })
        host.tap("电动工具锂电化趋势加速")
        assertTrue(host.waitFor { host.activity is WebActivity })
        // The web page loads the tapped headline's news address.
        assertTrue(shadowOf(host.view("web_view") as android.webkit.WebView).lastLoadedUrl.endsWith("/news?id=n2"))
    }

    @Test
    fun recommendedShopsAreSortedBySalesAndFilteredByBrand() {
        host.guestHome()
        host.tap("精选店铺")
        assertTrue(host.waitFor { host.activity is RecommendShopActivity && host.find("蓝维五金旗舰店") != null })
        host.tap("tv_sales_sort")
        // the most sold first (蓝维五金旗舰店 leads by popularity)
        assertTrue(host.waitFor { host.texts("tv_store_name").take(2) == listOf("鑫达工具行", "恒安劳保用品") })
        host.tap("tv_brand")
        host.tap("得力").tap("tv_ok")
        // After the brand filter only the two stores carrying that brand remain, in this order.
        assertTrue(host.waitFor { host.texts("tv_store_name") == listOf("恒安劳保用品", "永固紧固件") })
    }
}
