/*
 * Covers registering, password reset and password login on LoginRouterActivity, which the tests
 * open directly. fill drives whichever form is on screen: it types a number, asks for a code,
 * waits for the backend to issue one, then types the code and the password twice. Success is
 * judged by the form closing and the toast it shows. The result is then confirmed on the backend's
 * state or on the logged-in user.
 */
package com.lanvedex.login

import android.content.Intent
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.settings.BackendState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * Register, reset the password and log in with it on the old login screen
 * (LoginRouterActivity, opened directly: nothing in the app starts it; POST /api/user/login).
 */
@RunWith(AppTestRunner::class)
class RegisterAndResetPasswordTest {
    /**
     * Made on first use inside a test body, after setUp has reset the backend.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** Asks for a code on the screen shown, and types it and the new password twice. */
    private fun fill(mobile: String, password: String) {
        // The code has to exist before it can be typed, so the test waits for the backend to
        // record it.
        host.type("et_phone_number", mobile).tap("tv_get_verification")
        assertTrue(host.waitFor { AppTestRunner.smsCode(mobile).isNotEmpty() })
        host.type("et_verification_code", AppTestRunner.smsCode(mobile))
            .type("et_password", password).type("et_pwd_verification", password)
    }

    @Test
    fun aRegisteredNumberLogsInWithItsPassword() {
        // Tapping the register link turns the same steps of fill into a registration.
        host.open(Intent(host.app, LoginRouterActivity::class.java)).tap("tv_register")
        // Captured before fill, so the test can later wait for this exact screen to close.
        val screen = host.activity!!
        fill("13912345678", "abc123")
        host.tap("btn_register")
        assertTrue(host.waitFor { screen.isFinishing })
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        // Checks the stored password on the backend directly, without going through the login
        // screen.
        assertEquals("000", BackendState.passwordLogin("13912345678", "abc123"))
    }

    @Test
    fun aNumberRegisteredBeforeIsRefused() {
        host.open(Intent(host.app, LoginRouterActivity::class.java)).tap("tv_register")
        // This number already counts as registered in the reset backend.
        fill("13800000000", "abc123")
        host.tap("btn_register")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "该手机号已被注册" })
        // The form stays open after the refusal.
        assertTrue(host.find("btn_register") != null)
    }

    @Test
    fun aResetPasswordLogsIn() {
        host.open(Intent(host.app, LoginRouterActivity::class.java)).tap("tv_recover_password")
        // Captured right after the recover tap; the final password login has to close this same
        // screen.
        val screen = host.activity!!
        fill("13800000000", "abc123")
        host.tap("btn_reset")
        // back on the password login
        assertTrue(host.waitFor { host.find("et_account_phone") != null })
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        // Logs in with the new password on the form that the reset returned to.
        host.type("et_account_phone", "13800000000").type("et_password", "abc123").tap("btn_login")
        assertTrue(host.waitFor { screen.isFinishing })
        // The logged-in user now carries the number that was reset.
        assertEquals("13800000000", com.lanvedex.data.source.remote.AccountManager.getLoginUser()?.mobile)
    }
}
