package com.lanvedex.splash

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.login.LoginActivity
import com.lanvedex.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The first-run guide, opened directly (nothing in the app starts it). */
@RunWith(AppTestRunner::class)
class GuideTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** Flips to the last page, the only one with the enter button; the guide closes behind what it opens. */
    private fun enter() {
        host.open(Intent(host.app, GuideActivity::class.java))
        val guide = host.activity!!
        assertNull(host.find("btn_enter"))
        repeat(3) { host.swipe("vp_guide") }
        assertEquals(3, (host.view("vp_guide") as ViewPager).currentItem)
        host.tap("立即体验")
        assertTrue(guide.isFinishing)
    }

    /** The main screen asks for a city by hand when it can't locate the device: the user picks one. */
    private fun toMain() {
        if (host.waitFor(3.0) { host.activity is CityListActivity } && host.waitFor { host.find("北京市") != null }) host.tap("北京市")
    }

    @Test
    fun theLastPageEntersLoginWhenLoggedOut() {
        enter()
        assertTrue(host.activity is LoginActivity)
    }

    @Test
    fun theLastPageEntersMainWhenLoggedIn() {
        host.launchLoggedIn()
        toMain()
        enter()
        toMain()
        assertTrue(host.activity is MainActivity)
    }
}
