/*
 * Expires the tokens with AppTestRunner.expireTokens and checks how the requests that follow end.
 * The first test needs one screen's request to get through with a new access token. The second
 * sends six cart requests at once on a thread pool and counts refreshes by writes to the stored
 * refresh token. The third expires every token, so the refresh fails and the user is logged out.
 */
package com.lanvedex.mine

import android.content.Context
import android.content.SharedPreferences
import com.lanvedex.data.source.remote.service.CartService
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.login.LoginActivity
import com.lanvedex.login.LoginInvalidActivity
import com.lanvedex.network.RetrofitManager
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** An expired access token is refreshed once and the request goes through; a failed refresh ends in login. */
@RunWith(AppTestRunner::class)
class SessionTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestGoesThrough() {
        host.openMine()
        // The token is kept so the test can show it changed after the settings screen's request.
        val token = AccountDataManager.accessToken
        AppTestRunner.expireTokens()
        host.tap("iv_settings")
        assertTrue(host.waitFor { host.find("已认证") != null })
        assertNotEquals(token, AccountDataManager.accessToken)
        assertTrue(AccountDataManager.isLogin())
    }

    @Test
    fun requestsThatExpireTogetherAllGoThroughWithOneRefresh() {
        host.openMine()
        AppTestRunner.expireTokens()
        // each refresh stores a new refresh token
        var refreshes = 0
        val counter = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key == "u_r_t") refreshes++ }
        // The listener is registered before any request starts, so no refresh goes uncounted.
        host.app.getSharedPreferences("settings", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(counter)
        val cart = RetrofitManager.createService(CartService::class.java)
        val pool = Executors.newFixedThreadPool(6)
        // Six calls run on six threads, so all of them meet the expired token; each blocks for its
        // first answer and yields its code.
        val codes = (1..6).map { pool.submit(Callable { cart.cartList("10", "1", null, null, null, null).blockingFirst().code }) }
        val answers = codes.map { it.get() }
        pool.shutdown()
        // Every one of the six answers must carry the code "000".
        assertEquals(List(6) { "000" }, answers)
        // The test waits until a write is seen, then demands exactly one, so the six expiries
        // share one refresh.
        assertTrue(host.waitFor { refreshes > 0 })
        assertEquals(1, refreshes)
        assertTrue(AccountDataManager.isLogin())
    }

    @Test
    fun aFailedRefreshSendsTheUserToLogin() {
        host.openMine().tap("iv_settings")
        // all = true also expires the refresh token, so the refresh itself fails.
        AppTestRunner.expireTokens(all = true)
        // the shop information screen learns it first
        host.tap("fl_store_information")
        assertTrue(host.waitFor { host.activity is LoginInvalidActivity })
        // The failed refresh has already logged the user out before the login button is tapped.
        assertFalse(AccountDataManager.isLogin())
        host.tap("tv_login")
        assertTrue(host.waitFor { host.activity is LoginActivity })
    }
}
