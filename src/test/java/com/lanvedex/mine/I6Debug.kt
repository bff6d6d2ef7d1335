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
    fun d() {
        host.openMine().tap("iv_settings")
        AppTestRunner.expireTokens(all = true)
        host.tap("fl_store_information")
        repeat(30) { host.wait(0.1); println("DBG " + host.activity?.javaClass?.simpleName + " " + AccountDataManager.isLogin()) }
        show("store info expired")
    }

    fun e() {
        host.openMine().tap("layout_address")
        host.wait(1.0)
        host.tapIn("张三", "tv_edit")
        show("edit")
        host.type("et_receiver", "张三丰").tap("btn_save")
        host.wait(2.0)
        show("after save")
    }

    fun c() {
        host.openMine().tap("iv_settings").tap("rl_about").tap("注销")
        host.tap("tv_logout").tap("确定")
        host.wait(2.0)
        show("after delete")
        host.launch()
        host.wait(2.0)
        show("relaunch")
        host.type("edt_phone", "13800000000").tap("tv_send_indentify").passSlideCheck()
        host.wait(2.0)
        host.type("edt_identify", AppTestRunner.smsCode("13800000000")).tap("btn_login")
        host.wait(2.0)
        show("after login")
    }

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
