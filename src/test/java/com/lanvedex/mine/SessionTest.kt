package com.lanvedex.mine

import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.login.LoginActivity
import com.lanvedex.login.LoginInvalidActivity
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
        val token = AccountDataManager.accessToken
        AppTestRunner.expireTokens()
        host.tap("iv_settings")
        assertTrue(host.waitFor { host.find("已认证") != null })
        assertNotEquals(token, AccountDataManager.accessToken)
        assertTrue(AccountDataManager.isLogin())
    }

    @Test
    fun aFailedRefreshSendsTheUserToLogin() {
        host.openMine().tap("iv_settings")
        AppTestRunner.expireTokens(all = true)
        // the shop information screen learns it first
        host.tap("fl_store_information")
        assertTrue(host.waitFor { host.activity is LoginInvalidActivity })
        assertFalse(AccountDataManager.isLogin())
        host.tap("tv_login")
        assertTrue(host.waitFor { host.activity is LoginActivity })
    }
}
