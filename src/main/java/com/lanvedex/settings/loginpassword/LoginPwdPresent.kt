/*
 * Validates a login-password change and calls the remote source that applies it. A save request is
 * checked in order (code, password, repeat, match) and only then subscribed with a shared
 * observer. That observer shows a toast and tells the view to close on success, and shows the API
 * error message on an ApiException. Sending a code first checks the phone number, then subscribes
 * a one-off observer that only shows toasts. The constructor registers the presenter with its
 * view, and onViewDestroy disposes the shared observer.
 */
package com.lanvedex.settings.loginpassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.ModifyUserInfoSource
import com.lanvedex.data.source.remote.VerificationCodeDataSource
import com.lanvedex.data.utils.observer.LObserver
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class LoginPwdPresent(private val loginPwdView: LoginPwdContract.View) : LoginPwdContract.Present {
    /**
     * These overrides only delegate to BasePresenter's defaults; the annotations bind them to the
     * matching lifecycle events.
     */
    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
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

    /**
     * Kept as a field rather than created per request, so onViewDestroy can dispose it.
     */
    private val modifyPwdObserver: PerceptibleAutoDisposeObserver<String> = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            LLog.d("Modify password success " + t)
            ViewUtils.showToast(R.string.modify_login_pwd_success)
            loginPwdView.modifyLoginPwdSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            LLog.e("Modify password failed " + e.message, e)
            // Errors that are not ApiException get no toast here and are only logged.
            if (e is ApiException)
                ViewUtils.showToast(e.errorCode.message)
        }
    }

    init {
        loginPwdView.presenter = this
    }

    /**
     * The first failing check shows its toast and returns without a request; for example, pwd
     * "abc" and secondPwd "abd" pass both empty checks, fail the match check and show the mismatch
     * toast.
     */
    override fun saveNewPwd(mobile: String, code: String, pwd: String, secondPwd: String) {
        if (code.isEmpty()){
            ViewUtils.showToast(R.string.tip_input_valid_account_or_password)
            return
        }
        if (pwd.isEmpty()) {
            ViewUtils.showToast(R.string.tip_pwd_cannot_empty)
            return
        }
        if (secondPwd.isEmpty()) {
            ViewUtils.showToast(R.string.tip_pwd_cannot_empty)
            return
        }
        if (pwd != secondPwd) {
            ViewUtils.showToast(R.string.tip_not_same_password)
            return
        }
        // Both password entries are sent, even though they are already known to be equal.
        val updateObserver = ModifyUserInfoSource.modifyPwd(mobile, code, pwd, secondPwd)
        updateObserver.subscribe(modifyPwdObserver)
    }

    override fun sendVerification(phoneNumber: String) {
        if (!LoginMessageChecker.isPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            return
        }
        if (phoneNumber.isEmpty()) {
            ViewUtils.showToast(R.string.tip_null_phone_number)
            return
        }
        // This observer overrides no onNext, so any emitted value is ignored; only completion and
        // error show toasts.
        VerificationCodeDataSource.getVerificationCode(phoneNumber, "1")
                .subscribe(object : LObserver<String>() {
                    override fun onComplete() {
                        ViewUtils.showToast(R.string.tip_send_verification_success)
                    }

                    override fun onError(e: Throwable) {
                        ViewUtils.showToast(R.string.tip_fail_get_verification_code)
                    }
                })

    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Disposed after the base teardown, so a pending password request no longer reaches the
        // view.
        modifyPwdObserver.dispose()
    }
}
