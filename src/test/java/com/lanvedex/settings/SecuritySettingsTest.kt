package com.lanvedex.settings

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.settings.loginpassword.LoginPwdActivity
import com.lanvedex.settings.paypassword.PayPasswordActivity
import com.lanvedex.settings.phonenumber.PhoneNumberActivity
import com.lanvedex.widget.textview.edittext.ClearEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * Change the login password, the bound mobile and set the payment password, each on
 * its screen opened directly (nothing in the app opens them), with SMS codes to the user's numbers.
 */
@RunWith(AppTestRunner::class)
class SecuritySettingsTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** Logged in as the seeded user, on the main screen (which asks for a city when it can't locate). */
    private fun loggedIn() {
        host.launchLoggedIn()
        if (host.waitFor(3.0) { host.activity is CityListActivity } && host.waitFor { host.find("北京市") != null }) host.tap("北京市")
    }

    /** Asks for a code on the screen shown and types it in. */
    private fun code(mobile: String) {
        host.tap("cdtv")
        assertTrue(host.waitFor { AppTestRunner.smsCode(mobile).isNotEmpty() })
        host.type("cet_verification_code", AppTestRunner.smsCode(mobile))
    }

    @Test
    fun theNewLoginPasswordLogsIn() {
        loggedIn()
        host.open(Intent(host.app, LoginPwdActivity::class.java))
        val screen = host.activity!!
        // the new password is masked as it is typed
        assertTrue((host.find("cet_pwd") as ClearEditText).editText.transformationMethod is PasswordTransformationMethod)
        code("13800000000")
        host.type("cet_pwd", "abc123").type("cet_pwd_validate", "abc123").tap("btn_save")
        assertTrue(host.waitFor { screen.isFinishing })
        assertEquals("000", BackendState.passwordLogin("13800000000", "abc123"))
    }

    @Test
    fun theMobileChangesAfterTheOldNumberIsConfirmed() {
        loggedIn()
        // without the number the screen still opens
        host.open(Intent(host.app, PhoneNumberActivity::class.java))
        assertTrue(host.activity is PhoneNumberActivity)
        host.open(Intent(host.app, PhoneNumberActivity::class.java).putExtra("extra_phone_number", "13800000000"))
        val screen = host.activity!!
        host.tap("更换手机号")
        // a wrong code keeps the user on the old number's step
        host.tap("cdtv")
        assertTrue(host.waitFor { AppTestRunner.smsCode("13800000000").isNotEmpty() })
        host.type("cet_verification_code", "000000").tap("btn_finish")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertTrue(host.find("下一步") != null)
        host.type("cet_verification_code", AppTestRunner.smsCode("13800000000")).tap("btn_finish")
        assertTrue(host.waitFor { host.find("新手机号") != null })
        host.type("cet_phone_number", "13911112222")
        code("13911112222")
        host.tap("btn_finish")
        assertTrue(host.waitFor { screen.isFinishing })
        assertEquals("13911112222", BackendState.user()["mobile"].asString)
    }

    @Test
    fun thePaymentPasswordIsSetWithTheCodeToTheOwnNumber() {
        loggedIn()
        host.open(Intent(host.app, PayPasswordActivity::class.java))
        assertTrue(host.activity is PayPasswordActivity)
        host.open(Intent(host.app, PayPasswordActivity::class.java).putExtra("extra_phone_number", "13800000000"))
        val screen = host.activity!!
        code("13800000000")
        host.tap("btn_finish")
        assertTrue(host.waitFor { host.find("pet_password") != null })
        host.type("pet_password", "123456").tap("btn_save")
        assertTrue(host.waitFor { screen.isFinishing })
        assertEquals("1", BackendState.user()["isSetSelfPwd"].asString)
    }
}
