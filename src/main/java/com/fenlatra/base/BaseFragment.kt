/*
 * Helper base for fragments: progress dialog, toasts, activity launching and status bar height,
 * plus hiding the host's keyboard on every pause. Methods using context!! or requireContext throw
 * when the fragment is not attached.
 */
package com.fenlatra.base

import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.libcommon.ext.hideInputMethod
import com.lanvedex.libcommon.manager.LogManager
import com.lanvedex.util.ViewUtils

abstract class BaseFragment : Fragment() {
    protected var TAG = javaClass.simpleName

    open fun getStatusHeight(): Int {
        // The !! throws NullPointerException if the fragment is detached.
        return DeviceInfoUtil.getStatusHeight(context!!)
    }

    fun dismissProgress() {
        ProgressDialog.dismiss()
    }

    fun logE(tag: String, msg: String) {
        LogManager.logE(tag, msg)
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard so it does not stay open over the next screen.
        activity?.hideInputMethod()
    }

    fun showProgress() {
        ProgressDialog.show(context!!)
    }

    fun showToast(str: CharSequence) {
        ViewUtils.showToast(str)
    }

    fun skip(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    fun showToast(@StringRes id: Int) {
        showToast(requireContext().getString(id))
    }
}
