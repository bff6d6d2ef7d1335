/*
 * Checks the mine tab for a verified user, a guest and a new user. The dialer and market hand-offs
 * are checked through the last intent in host.outside, by its action and data.
 */
package com.lanvedex.mine

import android.content.Intent
import com.lanvedex.complete.common.CompleteInfoActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.login.LoginActivity
import com.lanvedex.main.index.guestHome
import com.lanvedex.main.mine.AuthenticationPrivilegesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The mine tab's profile, counters and store status (a guest logs in first); customer service and the market. */
@RunWith(AppTestRunner::class)
class MineTabTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun mineTabShowsTheCountersAndHandsOverToDialerAndMarket() {
        host.openMine()
        // openMine waits only for tv_favorite to fill, so the coupon count is waited for on its
        // own.
        assertTrue(host.waitFor { host.find("tv_mine_coupon_count") != null })
        assertEquals("蓝维五金店", host.text("tv_nick_name"))
        // The four counters are favorites, followed stores, footprints and coupons, in that order,
        // as the reset backend counts them.
        assertEquals(listOf("1", "1", "2", "1"), listOf("tv_favorite", "tv_follow_store", "tv_steps", "tv_mine_coupon_count").map { host.text(it) })
        host.tap("layout_contact")
        assertEquals(Intent.ACTION_DIAL, host.outside.last().action)
        assertEquals("tel:4008001234", host.outside.last().dataString)
        host.tap("layout_evaluate")
        assertEquals("market://details?id=com.lanvedex.android", host.outside.last().dataString)
    }

    @Test
    fun aGuestsMineTabIsHomeAndLogin() {
        // A guest tapping the mine tab is sent to LoginActivity, and going back leaves the home
        // tab selected.
        host.guestHome().tap("tab_mine")
        assertTrue(host.activity is LoginActivity)
        host.back()
        assertTrue(host.view("tab_index").isSelected)
    }

    @Test
    fun aNewUserIsAskedToVerifyTheStore() {
        // This number's store is not verified, so the tab offers 申请认证 and leads through the
        // privileges screen to CompleteInfoActivity.
        host.openMine("13900000077")
        assertTrue(host.waitFor { host.find("申请认证") != null })
        host.tap("tv_pass_way")
        assertTrue(host.activity is AuthenticationPrivilegesActivity)
        host.tap("tv_confirm")
        assertTrue(host.activity is CompleteInfoActivity)
    }
}
