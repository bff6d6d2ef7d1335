/*
 * Activity base that registers the subclass's lifecycle observer for the activity's lifetime and
 * shows a single login-expired dialog at a time.
 */
package com.fenlatra.base

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.lanvedex.R
import com.lanvedex.libcommon.base.ILifecycleObserverProvider
import com.lanvedex.util.LBRouter

abstract class BaseMvpActivity : BaseActivity(), ILifecycleObserverProvider {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removal in onDestroy only matches if getLifecycleObserver returns this same instance
        // again.
        lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(getLifecycleObserver())
    }

    // 是否在显示登录对话框？
    private var isShowLoginDialog = false

    /**
     * A new dialog is built on each call, but it is shown only when none is open; it is
     * non-cancelable, so the flag is cleared solely by its two buttons.
     */
    protected open fun showLoginInvalidDialog() {
        val dialog = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录") { dialog, which ->
                    dialog.dismiss()
                    isShowLoginDialog = false
                    // Opens the login screen after closing the dialog.
                    LBRouter.navigateToLogin(this)
                }
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                    isShowLoginDialog = false
                }
                .setCancelable(false)
                .create()

        if (!isShowLoginDialog) {
            dialog.show()
            isShowLoginDialog = true
        }
    }
}
