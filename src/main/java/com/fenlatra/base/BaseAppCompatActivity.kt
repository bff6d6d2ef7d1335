/*
 * Forces a fixed status bar style whenever a content view is set, including through
 * BaseActivity.setContentView(Int), which delegates here.
 */
package com.fenlatra.base

import android.graphics.Color
import android.os.Build
import android.view.View

/**
 *      强制设置沉浸式状态栏并改变状态栏颜色
 */
abstract class BaseAppCompatActivity : BaseMvpActivity() {


    override fun setContentView(contentView: View) {
        // On API 23+ the visibility flags are replaced by LIGHT_STATUS_BAR alone, giving dark
        // icons on white; API 21–22 cannot draw dark icons, so a black bar is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.BLACK
        }
        // Pads the content so it starts below the status bar.
        contentView.fitsSystemWindows = true
        super.setContentView(contentView)
    }


}
