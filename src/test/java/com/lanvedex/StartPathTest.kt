/*
 * These tests run the start path through Host against a backend that is reset before each test.
 * The shared toLogin step accepts the privacy terms on the splash screen and checks the consent
 * was stored. askCode then requests an SMS code, passes the slide check and reads the code the
 * backend issued for that number. The two tests differ only in whether that code or a different
 * one is entered.
 */
package com.lanvedex

import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.login.LoginActivity
import com.lanvedex.main.MainActivity
import com.lanvedex.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** From the launcher through the privacy consent and the SMS login to the main screen. */
@RunWith(AppTestRunner::class)
class StartPathTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own Host, built on first use.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun toLogin() {
        host.launch()
        assertTrue(host.activity is SplashActivity)
        host.tap("tv_agree")
        assertTrue(host.waitFor { host.activity is LoginActivity })
        assertTrue(AccountDataManager.acceptPrivacy)
    }

    private fun askCode(mobile: String): String {
        host.type("edt_phone", mobile).tap("tv_send_indentify").passSlideCheck()
        // The code is issued asynchronously, so this polls until the backend holds a non-empty
        // code for the number.
        assertTrue(host.waitFor { AppTestRunner.smsCode(mobile).isNotEmpty() })
        return AppTestRunner.smsCode(mobile)
    }

    @Test
    fun loginWithTheSmsCodeOpensMain() {
        toLogin()
        val code = askCode("13800000000")
        host.type("edt_identify", code).tap("btn_login")
        // the main screen, whose home tab may at once ask for the city
        host.until { host.activity is MainActivity || host.activity is CityListActivity }
        assertTrue(AccountDataManager.isLogin())
        assertTrue(AccountDataManager.accessToken.isNotEmpty())
    }

    @Test
    fun aWrongCodeIsShownAndLoginStays() {
        toLogin()
        val code = askCode("13800000000")
        // Adding one modulo 1,000,000 and padding to six digits always gives a different six-digit
        // code. For example, "999999" becomes "000000" and "012345" becomes "012346".
        val wrong = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        host.type("edt_identify", wrong).tap("btn_login")
        // A failed login shows this toast and stays on the login screen without storing a session.
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误或已过期" })
        assertTrue(host.activity is LoginActivity)
        assertEquals(false, AccountDataManager.isLogin())
    }
}
