/*
 * Exercises three store tabs: new arrivals grouped by shelf day, coupon collection, and videos
 * with share counting. Tabs open through storeTab, which waits for the tab to exist. Coupons and
 * video counts are checked against backend reads made with data() as well as on screen. The
 * backend is reset before every test, so share counts start at 12 and 5 and the coupon is not yet
 * held.
 */
package com.lanvedex.store

import com.google.gson.JsonObject
import com.lanvedex.complete.common.CompleteInfoActivity
import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.cart.scrollTo
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.mine.data
import com.lanvedex.newyear.NewYearDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A store's new arrivals by shelf day; collecting one of its coupons (which
 * follows the store, and is in my coupons afterwards; an unverified store is sent to complete its
 * info first); its videos, shared to WeChat (no WeChat app here) with the share counted.
 */
@RunWith(AppTestRunner::class)
class StoreTabsTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun newArrivalsAreGroupedByShelfDayNewestFirst() {
        // storeTab waits for the tab label before tapping it, since the tabs appear only after the
        // store loads.
        host.home().tap("蓝维五金旗舰店").storeTab("店铺新品")
        assertTrue(host.waitFor { host.find("tv_time") != null })
        // Only the newest day's header and goods are shown at first; texts ignores rows that are
        // not on screen.
        assertEquals(listOf("2020-10-01上新产品"), host.texts("tv_time", "rv_new_arrival"))
        assertEquals(listOf("牧田手电钻6413"), host.texts("good_name", "rv_new_arrival"))
        // the earlier shelf day is further down
        assertTrue(host.scrollTo("2020-07-01上新产品", "rv_new_arrival"))
        // tapIn climbs from the matching text to its nearest clickable ancestor, so the whole row
        // receives the click.
        host.tapIn("rv_new_arrival", "牧田充电冲击钻DF333D")
        assertTrue(host.activity is GoodsDetailActivity)
    }

    /**
     * The user's coupons of type "0" read from the backend, up to 20, kept as coupon names.
     */
    private fun myCoupons(): List<String> =
        data("GET", "/api/coupon/retailer-coupons", mapOf("type" to "0", "pageSize" to "20")).asJsonArray.map { it.asJsonObject["couponName"].asString }

    @Test
    fun aCollectedStoreCouponIsInMyCouponsAndFollowsTheStore() {
        host.home().tap("蓝维五金旗舰店").storeTab("优惠券")
        assertTrue(host.waitFor { host.textOf("tv_receive") == "领取" })
        // The coupon is not held yet, so its appearance later comes from this collection.
        assertTrue("店铺满减券" !in myCoupons())
        // not following the store yet: receiving follows it, after asking
        host.tap("tv_receive").tap("领取并关注")
        // Only the start of the toast is fixed; the safe call and == true keep a missing toast
        // from failing with a null error.
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("领取成功") == true })
        assertTrue("店铺满减券" in myCoupons())
        assertTrue(host.waitFor { host.textOf("tv_shop_fallow") == "取消关注" })
    }

    @Test
    fun anUnverifiedStoreIsSentToCompleteItsInfo() {
        // Logs in as a different number, whose store the coupon screen treats as not yet
        // completed.
        host.home("13911112222").tap("蓝维五金旗舰店").storeTab("优惠券")
        assertTrue(host.waitFor { host.find("tv_type") != null })
        host.tap("tv_type")
        assertTrue(host.waitFor { host.find("您的店铺信息尚未完善，完善后才能采购商品，是否立即完善？") != null })
        host.tap("确定")
        assertTrue(host.activity is CompleteInfoActivity)
    }

    /**
     * The first page of s1's videos, with an empty lastId; first throws if the id is absent.
     */
    private fun video(id: String): JsonObject =
        data("GET", "/api/shop-video/shop-videos", mapOf("shopId" to "s1", "lastId" to "", "pageSize" to "10")).asJsonArray
            .map { it.asJsonObject }.first { it["id"].asString == id }

    @Test
    fun aVideoIsSharedAndItsShareCounted() {
        host.home().tap("蓝维五金旗舰店").storeTab("店铺动态")
        // The two videos' share counts in list order: v1 has 12 and the second video has 5.
        assertTrue(host.waitFor { host.texts("tv_share_num", "rcv_video") == listOf("12", "5") })
        host.tap("tv_share_num").tap("微信好友")
        assertEquals("未安装微信,请先安装微信", ShadowToast.getTextOfLatestToast())
        // The share failed, yet v1's count went from 12 to 13, so the count is sent when the share
        // is tapped rather than when it succeeds.
        assertEquals("13", host.texts("tv_share_num", "rcv_video").first())
        assertEquals(13, video("v1")["shareCount"].asInt)
        // a video opens on its page
        host.tapIn("rcv_video", "新春到店领满减券")
        assertTrue(host.activity is NewYearDetailActivity)
        val page = shadowOf(host.view("web_view") as android.webkit.WebView).lastLoadedUrl
        // v2 is the second video's id; the page is keyed by it.
        assertTrue(page, page.endsWith("/newYearVedio?id=v2"))
    }
}
