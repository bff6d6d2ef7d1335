/*
 * Adds a location entry to the chat "more" panel. A click first checks the location and network
 * permissions. If they are held, it opens the map location screen. Otherwise it asks the extension
 * to request them, and the answer comes back to onRequestPermissionResult. That method either
 * opens the screen or shows a failure message.
 */
package com.lanvedex.rongyun.extension

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import io.rong.imkit.R
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback
import io.rong.imkit.plugin.location.AMapLocationActivity
import io.rong.imkit.plugin.location.AMapLocationActivity2D
import io.rong.imkit.utilities.PermissionCheckUtil

/**
 * 在这里对发送位置功能处理。
 */
class LocationPlugin : IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * 获取插件在聊天输入界面更多功能的标题
     */
    override fun obtainTitle(context: Context?): String {
        return "位置"
    }

    /**
     * 获取插件在聊天输入界面更多功能的图标
     */
    override fun obtainDrawable(context: Context?): Drawable? {
        // With a null context, no drawable is loaded and the plugin gets no icon.
        return context?.let { ContextCompat.getDrawable(it, com.lanvedex.rongyun.R.drawable.rc_ext_plugin_location_selector) }
    }

    /**
     * 根据是否使用 2D 的地图引擎，打开对应的位置界面。
     */
    private fun startLocationActivity(fragment: Fragment, extension: RongExtension) {
        // A boolean resource from the IM kit decides whether the 2D map activity or the standard
        // map activity is opened.
        val is2DMap = extension.context.resources.getBoolean(io.rong.imkit.R.bool.rc_location_2D)
        val intentl = if (is2DMap) {
            Intent(fragment.activity, AMapLocationActivity2D::class.java)
        } else {
            Intent(fragment.activity, AMapLocationActivity::class.java)
        }
        // Request code 1 is sent with this plugin as the callback, so the activity's result goes
        // to this plugin's onActivityResult.
        extension.startActivityForPluginResult(intentl, 1, this)
    }

    /**
     * 插件图标的点击回调
     */
    override fun onClick(currentFragment: Fragment?, extension: RongExtension?) {
        val permissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_NETWORK_STATE")
        // If the permissions are held but the fragment or extension is null, nothing happens. If
        // they are not held and the extension is null, the safe call skips the request.
        if (PermissionCheckUtil.checkPermissions(currentFragment?.activity, permissions)) {
            if (currentFragment == null || extension == null) {
                return
            }
            this.startLocationActivity(currentFragment, extension)
        } else {
            // Request code 255 is used, and the grant outcome is passed to
            // onRequestPermissionResult.
            extension?.requestPermissionForPluginResult(permissions, 255, this)
        }
    }

    /**
     * 插件产生结果后的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * 权限授予结果的回调。
     */
    override fun onRequestPermissionResult(fragment: Fragment, extension: RongExtension, requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        // The current permission state is checked again instead of reading grantResults, which are
        // only used to build the failure message.
        if (PermissionCheckUtil.checkPermissions(fragment.activity, permissions)) {
            this.startLocationActivity(fragment, extension)
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.activity!!, permissions, grantResults))
        }
        // True is returned in both branches.
        return true
    }
}
