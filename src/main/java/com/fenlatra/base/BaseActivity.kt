/*
 * Base activity that pins font scale and display density for every screen and keeps the inflated
 * root view for data binding. It also wraps the progress dialog, toasts, keyboard hiding,
 * ViewModel lookup and activity launching. setContentView(Int) stores the inflated view before
 * passing it to setContentView(View), so getContentView and getBinding work only after that call.
 * onCreate assigns context, and onResume and onPause report the screen to MobclickAgent.
 */
package com.fenlatra.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenlatra.utils.DeviceInfoUtil
import com.fenlatra.utils.InputMethodUtil
import com.fenlatra.utils.ToastManager
import com.umeng.analytics.MobclickAgent
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.libcommon.base.IProgressView

/**
 * 减少模板代码
 */
open abstract class BaseActivity : AppCompatActivity(), IProgressView {
    /**
     * Renamed on the JVM so this getter does not clash with the explicit getContext() below; it is
     * assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    @get:JvmName("contextValue")
    lateinit var context: Context
        private set

    /**
     * The same as [context], for screens that read it as a getter.
     */
    fun getContext(): Context = context
    private lateinit var mContentView: View

    /**
     * Runs before onCreate: fontScale 1.0 keeps sp text at design size whatever the system font
     * setting, and on API 24+ the stable device density cancels a user-changed display size.
     */
    override fun attachBaseContext(base: Context) {
        val res = base.resources
        val config = res.configuration
        config.fontScale = 1.0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
        }
        // The activity is attached to this derived context, so its resources see the overridden
        // configuration.
        val newContext = base.createConfigurationContext(config)
        super.attachBaseContext(newContext)
    }

    protected var rootView: View? = null

    fun getContentView(): View {
        return mContentView
    }

    override fun dismissProgress() {
        ProgressDialog.dismiss()
    }

    /**
     * Binds the view stored by setContentView(Int); the !! throws if that layout is not a data
     * binding layout.
     */
    fun <T : ViewDataBinding> getBinding(): T {
        return DataBindingUtil.bind<T>(getContentView())!!
    }

    /**
     * The provider is scoped to this activity, so repeated calls with the same class return the
     * same ViewModel instance.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return ViewModelProvider(this).get(modelClass)
    }

    open fun getStatusHeight(): Int {
        return DeviceInfoUtil.getStatusHeight(this)
    }

    fun hideSoftKeyboard() {
        InputMethodUtil.hiddenSoftInput(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        initData()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflated without a parent and kept so getContentView and getBinding can reach it; the
        // View overload it calls is overridden by BaseAppCompatActivity.
        mContentView = layoutInflater.inflate(layoutResID, null);
        setContentView(mContentView)
    }

    fun setFullScreenStableDarkMode(dark : Boolean) {
        setFullScreenStableDarkMode(dark, resources.getColor(android.R.color.transparent))
    }

    /**
     * 设置状态栏的字体是深色还是浅色模式
     * @param dark 是否为深色模式
     * @param statusBarColor 状态栏的颜色
     */
    open fun setFullScreenStableDarkMode(dark : Boolean, @ColorInt statusBarColor : Int) {
        // The translucent flag must be cleared and bar backgrounds drawn by the window, otherwise
        // statusBarColor has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
            // 设置状态栏全屏幕，让根布局顶入状态栏区域
            var decorView = window.decorView
            // Existing visibility flags are kept; LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the
            // root layout extend behind the status bar.
            var option = decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            // 6.0以下，不支持修改dark参数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option = if (dark) {
                    // 设置字体为深色
                    option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    // 设置字体为浅色
                    option and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                window.decorView.systemUiVisibility = option
            }
        }

    }

    override fun showProgress() {
        // Skipped while the activity is finishing, since a dialog can no longer be shown for it.
        if (!isFinishing) {
            ProgressDialog.show(this);
        }
    }

    fun showToast(@StringRes resId: Int) {
        ToastManager.showToast(this, getString(resId))
    }

    fun showToast(str : CharSequence) {
        ToastManager.showToast(this, str)
    }

    fun skip(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun requestStoreLatestInfo() {

    }

    private fun initData() {

    }

}
