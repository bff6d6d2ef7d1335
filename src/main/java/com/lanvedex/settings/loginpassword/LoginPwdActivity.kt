/*
 * Shows the screen for changing the signed-in user's login password. Click handlers collect the
 * account's mobile number, the typed code and both password entries, and pass them to the
 * presenter, which does all validation and network work. The presenter calls modifyLoginPwdSuccess
 * back when the change succeeds, and that closes the screen.
 */
package com.lanvedex.settings.loginpassword

import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.widget.textview.CountDownTextView
import com.lanvedex.widget.textview.edittext.ClearEditText
import com.lanvedex.widget.textview.edittext.VerificationEditText

class LoginPwdActivity : BaseAppCompatActivity(), LoginPwdContract.View {
    /**
     * Uses the implementation inherited through LoginPwdContract.View, not the one from
     * BaseAppCompatActivity.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return super<LoginPwdContract.View>.getLifecycleObserver()
    }


    override lateinit var presenter: LoginPwdContract.Present

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created before super.onCreate, so it is set before any base-class setup
        // runs; its constructor also assigns itself back to this property.
        presenter = LoginPwdPresent(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_pwd)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.login_password)
        findViewById<CountDownTextView>(R.id.cdtv).setText(R.string.send_verification_code)

        // Read once when the views are set up, and reused by both click handlers; a null login
        // user throws here.
        val mobile = AccountManager.getLoginUser()!!.mobile
        findViewById<CountDownTextView>(R.id.cdtv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The countdown starts at once, before and regardless of the presenter's
                // phone-number check.
                findViewById<VerificationEditText>(R.id.cet_verification_code).startCountDown()
                presenter.sendVerification(mobile)
            }
        })

        findViewById<Button>(R.id.btn_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // All three fields are read at click time as raw text; the presenter decides
                // whether they are valid.
                presenter.saveNewPwd(mobile, findViewById<VerificationEditText>(R.id.cet_verification_code).text.toString(), findViewById<ClearEditText>(R.id.cet_pwd).text.toString(),
                        findViewById<ClearEditText>(R.id.cet_pwd_validate).text.toString())
            }
        })
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun modifyLoginPwdSuccess() {
        finish()
    }

}
