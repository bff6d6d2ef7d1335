/*
 * Walks the coupon screens opened from the mine tab and checks the results both on screen and in
 * the backend's coupon and followed-store lists. myCoupons reads the names of my coupons of one
 * type; types "0" and "1" are used here. toast waits until the latest toast carries the expected
 * text. The last test logs in with another number whose store is not verified, so the coupon
 * center first asks the user to complete the store's info.
 */
package com.lanvedex.mine

import com.lanvedex.coupon.useCoupon.UseCouponActivity
import com.lanvedex.couponCenter.CouponDetailActivity
import com.lanvedex.couponCenter.ReceiveCouponCenterActivity
import com.lanvedex.couponMine.MineCouponActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The coupon center, my coupons, a coupon's detail and share, the goods a coupon applies to. */
@RunWith(AppTestRunner::class)
class CouponTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * pageId is sent empty; the answer's data is an array of coupon objects, of which only the
     * names are kept.
     */
    private fun myCoupons(type: String) = data("GET", "/api/coupon/retailer-coupons", mapOf("type" to type, "pageId" to ""))
        .asJsonArray.map { it.asJsonObject["couponName"].asString }

    /**
     * Fails the test if no latest toast with this text appears within the wait.
     */
    private fun toast(text: String) = assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == text })

    @Test
    fun collectedCouponsAreInMyCouponsAndAUsedOneIsDeleted() {
        host.openMine().tap("coupon_center")
        assertTrue(host.waitFor { host.activity is ReceiveCouponCenterActivity && host.find("平台满减券") != null })
        host.tapIn("平台满减券", "tv_receive")
        toast("领取成功")
        // a store's coupon asks to follow the store too
        host.tapIn("店铺满减券", "tv_receive").tap("领取并关注")
        // Three is the whole list of type "0", which includes any coupons the user held before
        // this test.
        assertTrue(host.waitFor { myCoupons("0").size == 3 })
        // Collecting with follow also adds store s1 to the followed stores, checked on the first
        // page of the preview list.
        assertTrue(data("POST", "/api/shop/attention/preview", mapOf("pageNo" to "1")).asJsonObject["list"].asJsonArray
            .any { it.asJsonObject["storeId"].asString == "s1" })
        host.tap("tv_menu")
        assertTrue(host.waitFor { host.activity is MineCouponActivity && host.find("平台满减券") != null })
        host.tap("已使用")
        assertTrue(host.waitFor { host.find("店铺满减券") != null })
        host.tapIn("店铺满减券", "tv_delete")
        toast("已删除")
        // myCoupons("1") must be empty once the coupon deleted from the 已使用 tab is gone.
        assertEquals(emptyList<String>(), myCoupons("1"))
    }

    @Test
    fun aCouponShowsItsDetailItsGoodsAndIsShared() {
        // a store's coupon is shared to WeChat, which this phone does not have
        host.openMine().tap("coupon_center")
        assertTrue(host.waitFor { host.find("店铺满减券") != null })
        host.tap("店铺满减券")
        assertTrue(host.waitFor { host.activity is CouponDetailActivity && host.find("tv_share") != null })
        host.tap("tv_share").tap("微信好友")
        toast("未安装微信,请先安装微信")
        host.back().tap("tv_menu")
        assertTrue(host.waitFor { host.activity is MineCouponActivity && host.find("扳手专享券") != null })
        host.tap("扳手专享券")
        // A coupon the user already holds offers 立即使用, which opens the goods it applies to.
        assertTrue(host.waitFor { host.activity is CouponDetailActivity && host.text("tv_use") == "立即使用" })
        host.tap("tv_use")
        assertTrue(host.waitFor { host.activity is UseCouponActivity && host.find("世达活动扳手") != null })
        assertTrue(host.find("世达套筒扳手套装") != null)
        // The screwdriver is absent, although the two wrenches are listed, because the coupon does
        // not apply to it.
        assertNull(host.find("世达十字螺丝刀"))
    }

    @Test
    fun aCouponReceivedOnItsDetailCanBeUsed() {
        host.openMine().tap("coupon_center")
        assertTrue(host.waitFor { host.activity is ReceiveCouponCenterActivity && host.find("平台满减券") != null })
        host.tap("平台满减券")
        // A coupon not yet held offers 立即领取; once it is taken, the same button turns to 立即使用 and
        // opens the goods list.
        assertTrue(host.waitFor { host.activity is CouponDetailActivity && host.text("tv_use") == "立即领取" })
        host.tap("tv_use")
        assertTrue(host.waitFor { host.text("tv_use") == "立即使用" })
        host.tap("tv_use")
        assertTrue(host.waitFor { host.activity is UseCouponActivity })
    }

    @Test
    fun aStoreNotVerifiedIsSentToVerifyFromTheCouponCenter() {
        // This number's store is not verified, so the center asks before anything else, and 确定
        // leads to CompleteInfoActivity.
        host.openMine("13900000077").tap("coupon_center")
        assertTrue(host.waitFor { host.find("您的店铺信息尚未完善，完善后才能采购商品，是否立即完善？") != null })
        host.tap("确定")
        assertTrue(host.waitFor { host.activity is com.lanvedex.complete.common.CompleteInfoActivity })
    }
}
