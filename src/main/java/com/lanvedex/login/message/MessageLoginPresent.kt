/*
 * Runs a two-step message login: a code login that returns a User, then a NIM SDK sign-in with
 * that user's credentials before the account is saved. Constructing the presenter assigns it to
 * the view. One loginObserver serves every attempt: login refuses a new attempt while it is
 * subscribed and not disposed, and onViewDestroy disposes it. The user sees results only through
 * toasts and, on full success, backToMain.
 */
package com.lanvedex.login.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.text.TextUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.lanvedex.R
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.VerificationCodeDataSource
import com.lanvedex.data.utils.observer.LObserver
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class MessageLoginPresent(private val view: MessageLoginContract.View) : MessageLoginContract.Present {

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    init {
        // Must run before the view handles input, because the fragment's lateinit presenter throws
        // until it is set.
        view.presenter = this
    }

    fun getView(): MessageLoginContract.View {
        return view
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun onViewDestroy() {
        // Once this observer is disposed, the in-flight guard in login no longer blocks.
        loginObserver.dispose()
    }

    /**
     * On success it closes the screen and only then saves the user and token. A failed or thrown
     * NIM login leaves nothing saved and the screen open.
     */
    private fun loginNIM(b: User) {
        NimUIKit.login(LoginInfo(b.yunxinBo.accid, b.yunxinBo.token), object : RequestCallback<LoginInfo> {
            override fun onSuccess(p0: LoginInfo?) {
                LLog.e("登陆云信成功")
                ViewUtils.showToast(R.string.login_success)
                getView().backToMain()
                AccountManager.saveUserAndToken(b)
                LLog.e(p0.toString())
            }

            override fun onFailed(code: Int) {
                // Only codes 302 and 404 are logged. Every failure is shown to the user.
                if (code == 302 || code == 404) {
                    LLog.e("登陆云信失败:   $code")
                }
                ViewUtils.showToast("登陆云信失败: $code")
            }

            override fun onException(exception: Throwable?) {
                if (LLog.isDebug()) LLog.e("登录云信异常: $exception")
                ViewUtils.showToast(exception?.message)
            }
        })
    }

    override fun getVerificationCode(phoneNumber: String) {
        // Success is signalled by completion rather than a value; the fragment's countdown runs
        // whichever way this ends.
        VerificationCodeDataSource.getVerificationCode(phoneNumber, "1")
                .subscribe(object : LObserver<String>() {

                    override fun onError(e: Throwable) {
                        if (LLog.isDebug()) LLog.e("Get verification code failed", e)
                        ViewUtils.showToast(R.string.tip_fail_get_verification_code)
                    }

                    override fun onComplete() {
                        if (LLog.isDebug()) LLog.d("Get verification code success")
                        ViewUtils.showToast(R.string.tip_send_verification_success)
                    }

                })
    }

    private var account: String = ""
    override fun login(phoneNumber: String, verificationCode: String) {
        // Set before validation, so even rejected input overwrites account.
        account = phoneNumber
        // Checks run in order: empty, format, in-flight, then checkPhoneNumber. An empty number
        // stops at the first toast, and a second tap while a request is pending only logs.
        if (TextUtils.isEmpty(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_null_phone_number)
            return
        }
        if (!LoginMessageChecker.isPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            return
        }
        if (loginObserver.isSubscribe && !loginObserver.isDisposed) {
            LLog.d("Message login is processing")
            return
        }

        if (LoginMessageChecker.checkPhoneNumber(phoneNumber)) {
            AccountManager.loginByVerificationCode(phoneNumber, verificationCode)
                    .subscribe(loginObserver)
        }
    }

    override fun onLoginMessageChanged(phoneNumber: String, verificationCode: String) {
        // A number with an empty code gives false; the number's format is checked only later, in
        // login.
        view.setLoginButtonEnable(phoneNumber.isNotEmpty() && verificationCode.isNotEmpty())
    }

    /**
     * Reused for every attempt. onNext passes the User to loginNIM, so the login completes only
     * after the NIM sign-in succeeds, while onError shows the exception message.
     */
    private var loginObserver = object : PerceptibleAutoDisposeObserver<User>() {
        override fun onNext(t: User) {
            super.onNext(t)
            if (LLog.isDebug()) LLog.e("Message login success $t")
            loginNIM(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug()) LLog.e("Message login failed ${e.message}", e)
            ViewUtils.showToast(e.message)
        }
    }

}
