package com.lanvedex.link

import android.content.Intent
import android.net.Uri
import com.lanvedex.couponMine.MineCouponActivity
import com.lanvedex.deeplink.MiddleActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.linkedme.UriSchemeProcessActivity
import com.lanvedex.login.LoginActivity
import com.lanvedex.main.MainActivity
import com.lanvedex.main.index.guestHome
import com.lanvedex.newyear.NewYearDetailActivity
import com.lanvedex.newyear.main.NewYearMainActivity
import com.lanvedex.splash.SplashActivity
import com.lanvedex.store.sale.detail.SaleDetailActivity
import com.microquation.linkedme.android.util.LinkProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A LinkedME link's control parameters reach deeplink.MiddleActivity (the SDK's part is
 * played here), which asks for the screen the link's type names and closes; a lanvedex:// link
 * opened outside the app brings the app up through linkedme.UriSchemeProcessActivity.
 */
@RunWith(AppTestRunner::class)
class DeepLinkTest {
    /**
     * Made on first use inside a test body, which runs after setUp has reset the backend.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * Returns the intent the link asked for, so callers can check its extras.
     */
    private fun linked(screen: Class<*>, vararg params: Pair<String, String>): Intent {
        val properties = LinkProperties()
        params.forEach { (key, value) -> properties.addControlParameter(key, value) }
        // The properties travel under the "lmLinkProperties" extra, the same way MiddleActivity
        // receives them from the SDK.
        val intent = Intent(host.app, MiddleActivity::class.java).putExtra("lmLinkProperties", properties)
        // setup() runs the activity through create, start and resume, so it must already be
        // finishing by the time setup returns.
        assertTrue(Robolectric.buildActivity(MiddleActivity::class.java, intent).setup().get().isFinishing)
        // nextStartedActivity removes the intent it returns from the queue, so each call to linked
        // reads only the request its own link made.
        val opened = shadowOf(host.app).nextStartedActivity
        assertEquals(params.toString(), screen.name, opened.component!!.className)
        return opened
    }

    @Test
    fun eachLinkTypeAsksForItsScreen() {
        // The link's id becomes the videoId extra and its shopName becomes name.
        val video = linked(NewYearDetailActivity::class.java, "type" to "share_videoDetail", "id" to "v1", "shopName" to "蓝维五金旗舰店")
        assertEquals("v1", video.getStringExtra("videoId"))
        assertEquals("蓝维五金旗舰店", video.getStringExtra("name"))
        // The link's id and activityType become saleId and saleType, both as strings.
        val sale = linked(SaleDetailActivity::class.java, "type" to "share_activity", "id" to "pm1", "activityType" to "1")
        assertEquals("pm1", sale.getStringExtra("saleId"))
        assertEquals("1", sale.getStringExtra("saleType"))
        // The -1 default tells a missing extra apart from the expected 0.
        assertEquals(0, linked(MainActivity::class.java, "type" to "inviteNewUser").getIntExtra("home_page_show", -1))
        linked(NewYearMainActivity::class.java, "type" to "newYear")
        linked(MainActivity::class.java, "type" to "other")
        // a shared coupon is the user's own coupons, after a login that knows it came from a link
        assertTrue(linked(LoginActivity::class.java, "type" to "share_coupon").getBooleanExtra("isFromLinkedME", false))
        // Once a user record is stored, the same share_coupon link goes straight to the user's
        // coupons instead of the login screen.
        AccountDataManager.userInfo = "{\"id\":\"u1\"}"
        linked(MineCouponActivity::class.java, "type" to "share_coupon")
    }

    @Test
    fun aSharedCouponOpensMyCouponsAfterLogin() {
        host.guestHome().link(mapOf("type" to "share_coupon"))
        // The code is sent only after the slide check has been passed.
        host.type("edt_phone", "13800000000").tap("tv_send_indentify").passSlideCheck()
        // Waits until the backend has issued a code for this number, so the code is read after it
        // exists.
        assertTrue(host.waitFor { AppTestRunner.smsCode("13800000000").isNotEmpty() })
        host.type("edt_identify", AppTestRunner.smsCode("13800000000")).tap("btn_login")
        // The login has to finish on the coupons screen that the link named.
        host.until { host.activity is MineCouponActivity }
    }

    @Test
    fun aLanvedexLinkFromOutsideBringsTheAppUp() {
        // The browsable category makes this intent match the way a browser opens the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanvedex://goods/detail?id=g1")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks that the manifest routes the scheme to UriSchemeProcessActivity before the link
        // is actually opened.
        assertEquals(UriSchemeProcessActivity::class.java.name, host.app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        host.open(link)
        assertTrue(host.activity is SplashActivity)
    }
}
