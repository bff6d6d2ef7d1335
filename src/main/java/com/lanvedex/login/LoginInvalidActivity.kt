package com.lanvedex.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.util.LBRouter

/**
 * 登录失效: tells the user that the login has expired, started in a new task by screens that learn
 * it from a request. "登录" opens the login page, "取消" just closes this screen.
 */
class LoginInvalidActivity : BaseAppCompatActivity() {

    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_invalid)
        findViewById<View>(R.id.tv_login).setOnClickListener {
            LBRouter.navigateToLogin(this)
            finish()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { finish() }
    }
}
