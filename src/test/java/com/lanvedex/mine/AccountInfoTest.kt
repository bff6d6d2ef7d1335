/*
 * Drives the settings screens through Host and checks what the backend then holds, read back with
 * data on the user-info and bank endpoints. resetBackend runs before each test, so each test
 * starts from the same backend state.
 */
package com.lanvedex.mine

import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.settings.SettingsActivity
import com.lanvedex.settings.userinfo.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Personal info (the account name set once, an empty nickname refused), identity and bank card. */
@RunWith(AppTestRunner::class)
class AccountInfoTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * Reads the user's record from the backend, not from the screen, so the assertions check what
     * was saved.
     */
    private fun user() = data("POST", "/api/user/userinfo").asJsonObject

    @Test
    fun personalInfoIsSavedAndAnEmptyNicknameRefused() {
        host.openMine().tap("iv_settings").tap("rl_user_info")
        // An empty nickname must raise the refusal toast and keep the user on UserInfoActivity.
        host.type("cet_nick_name", "").tap("btn_finish")
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is UserInfoActivity)
        // the account name, once set, stays
        assertTrue(host.find("wujin5j") != null)
        host.wait(0.6)
        host.type("cet_nick_name", "小王五金").tap("btn_finish")
        assertTrue(host.waitFor { host.activity is SettingsActivity })
        // Both fields are read back together: the new nickname, and the account name unchanged
        // from the one the screen showed.
        assertEquals(listOf("小王五金", "wujin5j"), listOf("nickName", "userAccount").map { user()[it].asString })
    }

    @Test
    fun identityAndBankCardAreSentForReview() {
        host.openMine().tap("iv_settings").tap("fl_identity_information")
        host.type("持卡人姓名", "张三").type("身份证号", "440305199001011234")
            .type("银行卡号", "6222021234567890123").type("预留手机号", "13800000000").tap("btn_verification")
        assertTrue(host.waitFor { host.activity is SettingsActivity })
        val bank = data("POST", "/api/buyer-bank/select-bank-user").asJsonObject
        // The bank record must hold the holder and card number that were typed, with checkStatus
        // "0", all compared as strings.
        assertEquals(listOf("张三", "6222021234567890123", "0"), listOf("accountHolder", "cardNum", "checkStatus").map { bank[it].asString })
        assertTrue(host.waitFor { host.text("tv_status_user") == "已完善" })
    }
}
