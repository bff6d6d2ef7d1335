/*
 * Dialog-style screen that asks whether to switch to the located city named in the launching
 * intent. dealIntent refreshes city and adCode on each launch and on onNewIntent. Confirming saves
 * both to AccountDataManager and posts a CityLocationBean under the "location_city_changed" tag.
 * Cancelling only calls setNotifyTrue for that adCode. Both choices finish the screen.
 */
package com.lanvedex.city

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView

import com.fenlatra.base.BaseActivity
import com.lanvedex.R
import com.lanvedex.libcommon.pref.AccountDataManager

import org.simple.eventbus.EventBus

class ChangeCityActivity : BaseActivity() {
    private var city = ""
    private var adCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_city_changed_activity)
        setFullScreenStableDarkMode(false)
        changeWidth()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { cancel() }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener() { onClickOk() }
        dealIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dealIntent(intent)
    }

    private fun cancel() {
        AccountDataManager.setNotifyTrue(adCode)
        finish()
    }

    private fun dealIntent(intent: Intent?) {
        // Both extras are required: a missing one throws NullPointerException here, before the
        // text is set.
        adCode = intent!!.getStringExtra("adCode")!!
        city = intent.getStringExtra("city")!!
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = "是否切换到当前定位城市$city"
    }

    // 窗口宽度设为屏幕宽度的85%
    private fun changeWidth() {
        val dm = DisplayMetrics()
        val windowManager: WindowManager = windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // Example: a 1080 px wide screen gives 918.0, truncated to 918 px below.
        val width = dm.widthPixels * 0.85
        val window = window
        val layoutParams = window.attributes
        layoutParams.width = width.toInt()
        // Reassigning attributes is what applies the new width; editing the returned object alone
        // does not update the window.
        window.attributes = layoutParams
    }

    private fun onClickOk() {
        AccountDataManager.setCityCode(adCode)
        AccountDataManager.setCityName(city)
        EventBus.getDefault()
            .post(CityLocationBean(city, adCode), "location_city_changed")
        finish()
    }
}
