/*
 * Robolectric tests that drive the settings screens through a Host and check both the screen and
 * the backend after each action. Each test opens the mine tab, taps into settings, and then
 * asserts on view texts, on the current activity, on AccountDataManager's login state, or on a
 * direct API call. setUp resets the backend before every test, so a logout, a cleared cache or a
 * deleted account in one test never reaches the next.
 */
package com.lanvedex.mine

import android.webkit.WebView
import com.lanvedex.about.web.WebActivity
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.login.LoginActivity
import com.lanvedex.login.out.LogoutActivity
import com.lanvedex.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Settings, clearing the cache, log out, about and its web pages, deleting the account. */
@RunWith(AppTestRunner::class)
class SettingsTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own Host, built on
     * first use after setUp has run.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun settingsShowTheStatusesAndClearTheCache() {
        // A 20,000-byte file under the app's cache directory makes the shown cache size non-zero.
        // Checking later that the file is gone shows that clearing removed files and did not only
        // reset the label.
        val cached = File(host.app.cacheDir, "pictures/old.jpg").apply { parentFile.mkdirs(); writeBytes(ByteArray(20_000)) }
        host.openMine().tap("iv_settings")
        assertTrue(host.waitFor { host.find("已认证") != null })
        assertEquals("未认证", host.text("tv_status_user"))
        // "0Byte" is the text the screen shows for an empty cache, so any other text means the
        // file was counted.
        assertNotEquals("0Byte", host.text("tv_cache_size"))
        host.tap("fl_clear_cache").tap("确定")
        // Waits for the label instead of asserting at once, so the check does not depend on when
        // clearing finishes.
        assertTrue(host.waitFor { host.text("tv_cache_size") == "0Byte" })
        assertFalse(cached.exists())
    }

    @Test
    fun logoutEndsTheSession() {
        host.openMine().tap("iv_settings")
        val token = AccountDataManager.accessToken
        host.tap("btn_logout")
        assertTrue(host.waitFor { host.activity is MainActivity })
        // The local account must also count as logged out, not only the screen.
        assertFalse(AccountDataManager.isLogin())
        // home, as a guest sees it: no store followed
        assertTrue(host.view("tab_index").isSelected)
        assertTrue(host.waitFor { host.find("+ 关注") != null && host.find("已关注") == null })
        // The old token now gets code "403", which shows the session ended on the server and not
        // only in the app.
        assertEquals("403", api("POST", "/api/user/userinfo", token = token)["code"].asString)
    }

    @Test
    fun aboutShowsTheLegalPagesServedByTheWebDomain() {
        host.openMine().tap("iv_settings").tap("rl_about").tap("隐私政策")
        assertTrue(host.activity is WebActivity)
        assertEquals("隐私政策", host.text("tv_toolbar_title"))
        // Robolectric's WebView shadow records the last URL loaded. The page itself is not
        // rendered.
        val url = shadowOf(host.view("web_view") as WebView).lastLoadedUrl
        // The expected URL is built from the lanvedex.web.domain system property, so the test
        // follows whatever domain the run sets.
        assertEquals(System.getProperty("lanvedex.web.domain") + "/privacypolicy", url)
        // Fetches the URL over the network to check that the served page has the expected title.
        assertTrue(URL(url).readText().contains("<title>隐私政策</title>"))
    }

    @Test
    fun aDeletedAccountCannotLogInAgain() {
        host.openMine().tap("iv_settings").tap("rl_about").tap("注销")
        assertTrue(host.activity is LogoutActivity)
        host.tap("tv_logout").tap("确定")
        assertTrue(host.waitFor { !AccountDataManager.isLogin() })
        // the home tab asks for the city again
        if (host.waitFor(3.0) { host.activity is CityListActivity } && host.waitFor { host.find("深圳市") != null }) host.tap("深圳市")
        // the app started again asks for login
        host.launch()
        // After a fresh launch, a deleted account lands on the login screen.
        assertTrue(host.waitFor { host.activity is LoginActivity })
        host.type("edt_phone", "13800000000").tap("tv_send_indentify").passSlideCheck()
        // The code sent is read through AppTestRunner.smsCode. The test waits until it is
        // non-empty before typing it.
        assertTrue(host.waitFor { AppTestRunner.smsCode("13800000000").isNotEmpty() })
        host.type("edt_identify", AppTestRunner.smsCode("13800000000")).tap("btn_login")
        // The backend refuses the deleted account with this toast, and the app stays on the login
        // screen.
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "该账号已注销" })
        assertTrue(host.activity is LoginActivity)
    }
}
