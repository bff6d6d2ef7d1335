package com.lanvedex.mine

import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class I6Debug {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun show(s: String) { println("=== $s\n" + host.screen() + "TOAST " + ShadowToast.getTextOfLatestToast()) }

    @Test
    fun a0() {
        host.openMine().tap("iv_settings").tap("rl_user_info")
        show("userinfo")
        host.type("cet_nick_name", "").tap("btn_finish")
        show("after empty")
    }

    @Test
    fun b() {
        host.openMine()
        val token = AccountDataManager.accessToken
        println("DBG refresh=" + AccountDataManager.refreshToken + " expire=" + AccountDataManager.tokenExpireTime)
        println("DBG userinfo=" + api("POST", "/api/user/userinfo"))
        AppTestRunner.expireTokens()
        host.tap("iv_settings")
        host.wait(3.0)
        show("settings after expire " + token + " " + AccountDataManager.accessToken + " " + AccountDataManager.isLogin())
    }
}
