/*
 * Feeds link strings to UriProcessor.processUri and checks which screen each one asks for, or that
 * it asks for none. The helper process requires processUri to return true and then takes the next
 * started intent from the application shadow. assertOpens compares that intent's class name and
 * its string extras, using the link itself as the failure message. Screens are never opened; only
 * the intents are inspected. Every test resets the backend first, and the invite test switches the
 * outcome by storing a user record.
 */
package com.lanvedex.link

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanvedex.about.web.WebActivity
import com.lanvedex.billboard.BillboardActivity
import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.invite.InviteDetailActivity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.uri.UriProcessor
import com.lanvedex.login.LoginActivity
import com.lanvedex.newyear.main.NewYearMainActivity
import com.lanvedex.order.orderdetail.OrderDetailActivity
import com.lanvedex.store.home.StoreHomeActivity
import com.lanvedex.store.sale.detail.SaleDetailActivity
import com.lanvedex.unifySale.UnifySaleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Each link form the UriProcessor's processors accept (from banners, chat messages and
 * notices) asks for its screen with its extras; a link missing its parts, or of no known kind,
 * asks for none. The screens are checked by the intent asked for, not opened.
 */
@RunWith(AppTestRunner::class)
class UriProcessorTest {
    /**
     * Made on first use inside a test body, after setUp has reset the backend.
     */
    private val host by lazy { Host() }
    /** The screen the link is tapped on (after the host, which gives ARouter this test's application). */
    private val tappedOn by lazy { host.run { Robolectric.buildActivity(Activity::class.java).setup().get() } }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * Fails with the link as its message when no processor accepts it; otherwise returns the
     * intent that was asked for.
     */
    private fun process(link: String): Intent {
        assertTrue(link, UriProcessor.processUri(tappedOn, Uri.parse(link)))
        // Reading the intent removes it from the queue, so each call sees only its own link's
        // request.
        return shadowOf(host.app).nextStartedActivity
    }

    /**
     * Each extra is compared as a string, so a non-string extra with the same key would read as
     * null and fail.
     */
    private fun assertOpens(link: String, screen: Class<*>, vararg extras: Pair<String, String>) {
        val intent = process(link)
        assertEquals(link, screen.name, intent.component!!.className)
        extras.forEach { (key, value) -> assertEquals(link, value, intent.getStringExtra(key)) }
    }

    @Test
    fun eachAcceptedFormAsksForItsScreen() {
        // The query id is passed on under the good_id key.
        assertOpens("lanvedex://goods/detail?id=g1", GoodsDetailActivity::class.java, "good_id" to "g1")
        assertOpens("lanvedex://store/detail?id=s1", StoreHomeActivity::class.java, "store_id" to "s1")
        // Both parameters are needed: the same path with only id appears in the refused list
        // below.
        assertOpens("lanvedex://store/activity?id=pm1&type=1", SaleDetailActivity::class.java, "saleId" to "pm1", "saleType" to "1")
        assertOpens("lanvedex://order/detail?id=o1", OrderDetailActivity::class.java, "order_id" to "o1")
        assertOpens("lanvedex://promotion/index", UnifySaleActivity::class.java)
        assertOpens("lanvedex://expand/rank-reward", BillboardActivity::class.java)
        assertOpens("lanvedex://expand/new-year", NewYearMainActivity::class.java)
        // A web link passes its full address as w_u and an empty title as w_t.
        assertOpens("https://example.com/news?id=1", WebActivity::class.java, "w_u" to "https://example.com/news?id=1", "w_t" to "")
        // Only the address is checked here; the title is left out.
        assertOpens("http://example.com/rule", WebActivity::class.java, "w_u" to "http://example.com/rule")
        // the dialer is another app: the number is filled in and the user places the call
        val dial = process("lanvedex://dial?phone=4008001234")
        // The dial path turns its phone parameter into a tel: address on a dial intent.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4008001234", dial.dataString)
    }

    @Test
    fun theInviteLinkSendsALoggedOutUserToLogin() {
        // With no user stored, the invite link leads to the login screen.
        assertOpens("lanvedex://expand/invite", LoginActivity::class.java)
        // After a user record is stored, the same link opens the invite page.
        AccountDataManager.userInfo = "{\"id\":\"u1\"}"
        assertOpens("lanvedex://expand/invite", InviteDetailActivity::class.java)
    }

    @Test
    fun linksMissingTheirPartsOrOfNoKnownKindAskForNothing() {
        // The list covers links missing their id or type, paths with no processor, a different
        // scheme and a link with no scheme at all.
        listOf(
            "lanvedex://dial", "lanvedex://goods/detail", "lanvedex://goods/list?id=g1", "lanvedex://store/detail",
            "lanvedex://store/activity?id=pm1", "lanvedex://store/home?id=s1", "lanvedex://order/detail",
            "lanvedex://promotion/list", "lanvedex://expand/coupon?id=m1", "lanvedex://coupon/detail?id=1",
            "wujinpu://goods/detail?id=g1", "goods/detail?id=g1"
        ).forEach { assertFalse(it, UriProcessor.processUri(tappedOn, Uri.parse(it))) }
        // None of the rejected links may have started anything, so the queue of started intents
        // must be empty.
        assertNull(shadowOf(host.app).nextStartedActivity)
    }
}
