/*
 * Checks password-reset input and requests a verification code or a password reset, reporting
 * results with toasts. Each public method validates the phone number before any network call, and
 * resetPwd also checks the new password, its confirmation and the code. A successful reset shows a
 * toast and switches the view to login through a shared observer field; both observers are
 * disposed when the view is destroyed.
 */
package com.lanvedex.login.retrieve

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.text.TextUtils

import com.lanvedex.R
import com.lanvedex.data.source.remote.LoginDataSource
import com.lanvedex.data.source.remote.VerificationCodeDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.util.ViewUtils

/**
 * The view parameter is not stored as a property, but the reset observer captures it to call
 * showLogin.
 */
class RetrievePresent(resetPwdView: RetrieveContract.View) : RetrieveContract.Present {

    private val verificationObserver = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            ViewUtils.showToast(R.string.tip_send_verification_success)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            ViewUtils.showToast(R.string.tip_send_verification_failed)
        }
    }

    /**
     * Only onNext is overridden, so a success shows a toast and returns to login; failures take
     * the base observer's behaviour.
     */
    private val resetPwdObserver = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            ViewUtils.showToast(R.string.tip_modify_pwd_success)
            resetPwdView.showLogin()
        }
    }

    init {
        // The presenter registers itself with the view during construction, so it is set before
        // any user action.
        resetPwdView.presenter = this
    }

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
     * The checks run in the same order as in registration, but no field is flagged, and an empty
     * number shows a different toast than an invalid one. There is no in-progress check, so each
     * call that passes subscribes the reset observer again.
     */
    override fun resetPwd(phoneNumber: String, password: String, verifyPassword: String, verificationCode: String) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_null_phone_number)
            return
        }
        if (!LoginMessageChecker.isPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tips_number_invalid)
            return
        }
        if (!LoginMessageChecker.isValidPassword(password)) {
            ViewUtils.showToast(R.string.tip_password_effective)
            return
        }
        if (!LoginMessageChecker.isValidPassword(verifyPassword)) {
            ViewUtils.showToast(R.string.tip_password_effective)
            return
        }
        if (verifyPassword != password) {
            ViewUtils.showToast(R.string.tip_not_same_password)
            return
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ViewUtils.showToast(R.string.tip_input_right_verification_code)
            return
        }
        LoginDataSource.resetPwd(phoneNumber, password, verificationCode)
                .subscribe(resetPwdObserver)
    }

    override fun getVerificationCode(phoneNumber: String) {
        // The number is validated before the request so that an empty or malformed value never
        // reaches the data source.
        if (phoneNumber.isEmpty()) {
            ViewUtils.showToast(R.string.tips_input_mobile)
            return
        }
        if (!LoginMessageChecker.isPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tips_number_invalid)
            return
        }
        // The literal second argument is passed through unchanged.
        VerificationCodeDataSource.getVerificationCode(phoneNumber, "2")
                .subscribe(verificationObserver)
    }

    override fun onViewDestroy() {
        // The default handling runs first, then both observers are disposed so late responses do
        // not reach the view.
        super.onViewDestroy()
        verificationObserver.dispose()
        resetPwdObserver.dispose()
    }
}
