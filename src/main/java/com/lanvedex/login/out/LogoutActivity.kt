/*
 * Lets a logged-in user cancel their account after confirming in a dialog, then returns to the
 * main screen. Tapping the logout button checks the stored login state, the dialog starts the
 * request through LogoutViewModel, and the activity observes loginOutResult to hide the progress
 * indicator and, on success, clear login data and navigate away.
 */
package com.lanvedex.login.out

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.data.LoginHelper
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LLog
import org.greenrobot.eventbus.EventBus

/**
 * 登出界面
 */
class LogoutActivity : BaseAppCompatActivity() {

    /**
     * Stays null until onCreate fetches it, so every use goes through a safe call.
     */
    var logoutViewModel: LogoutViewModel? = null

    private fun initViewAndEvent() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = resources.getString(R.string.title_logout)
        findViewById<TextView>(R.id.tv_logout).setOnClickListener(View.OnClickListener {
            if (isLogin()) {
                showLoginOutDialog()
            } else {
                // Without a login there is nothing to cancel, so only an error is logged and no
                // dialog appears.
                LLog.e("用户登录信息异常")
            }
        })
        findViewById<ImageView>(R.id.ll_back).setOnClickListener(View.OnClickListener { finish() })

        logoutViewModel?.loginOutResult?.observe(this, Observer {
            // Progress is hidden for both outcomes; on false the user simply stays on this screen.
            dismissProgress()
            if (it) {
                LoginHelper.loginOut()
                EventBus.getDefault().post(EventMessage(EventMessage.SHOW_MAIN))
                // 跳转到首页界面
                LBRouter.navigateToMain(0)
                finish()
            }
        })
    }

    private fun isLogin(): Boolean {
        return AccountDataManager.isLogin()
    }

    private fun showLoginOutDialog() {
        AlertDialog.Builder(this).setTitle("提示")
                .setMessage("请再次确认是否注销账号？")
                .setPositiveButton("确定", DialogInterface.OnClickListener { di, _ ->
                    showProgress()
                    logoutViewModel?.logout()
                    di.dismiss()
                })
                .setNegativeButton("取消", DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                .create()
                .show()
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return object :LifecycleObserver{}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)
        // The view model must be assigned before initViewAndEvent runs, otherwise the safe call
        // there would skip attaching the observer.
        logoutViewModel = ViewModelProviders.of(this).get(LogoutViewModel::class.java)
        initViewAndEvent()
    }
}
