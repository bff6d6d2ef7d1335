/*
 * Checks the registration form and sends the registration and verification-code requests,
 * reporting each outcome with a toast and view callbacks. The register method runs a fixed chain
 * of input checks and stops at the first one that fails; only if all pass does it subscribe
 * registerObserver to AccountManager.register, whose success sends the view back to main. Both
 * observers are fields reused across calls, and onViewDestroy disposes them.
 */
package com.lanvedex.login.register

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.text.TextUtils

import com.lanvedex.R
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.VerificationCodeDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class RegisterPresent (val view : RegisterContract.View) : RegisterContract.Present {
    /**
     * One observer instance serves every registration attempt, so its isSubscribe and isDisposed
     * state is what register reads to refuse a second request while one is running.
     */
    private val registerObserver = object : PerceptibleAutoDisposeObserver<User>() {
        override fun onNext(t: User) {
            super.onNext(t)
            if (LLog.isDebug()) LLog.i("Register success : $t")
            ViewUtils.showToast(R.string.register_success)
            view.backToMain()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // The error text is logged only in debug builds and only when it is non-null, while
            // the toast receives the message as is, even when it is null.
            if (LLog.isDebug()) e.message?.let { LLog.e(it) }
            ViewUtils.showToast(e.message)
        }
    }

    /**
     * Only shows a toast; getVerificationCode has no in-progress check, so every call subscribes
     * this same observer again.
     */
    private val verificationObserver = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            ViewUtils.showToast(R.string.tip_send_verification_success)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            ViewUtils.showToast(R.string.tip_fail_get_verification_code)
        }
    }

    init {
        // The presenter hands itself to the view at construction, so the view must already exist
        // and accept the assignment.
        view.presenter = this
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * With this annotation a Lifecycle that this presenter observes calls the method on ON_CREATE;
     * the body only defers to the interface default.
     */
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
     * Checks run in order: empty phone, phone format, password, confirmation, match, then code.
     * Only the first three flag a view field. For example, a valid phone and password with a
     * confirmation that differs shows tip_not_same_password, flags no field and sends nothing.
     * userType is passed on unchecked.
     */
    override fun register(phoneNumber: String, password: String, verifyPassword: String, userType: String, verificationCode: String) {
        // An empty number gets its own test, but it shows the same toast and flag as a badly
        // formatted one.
        if (TextUtils.isEmpty(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            view.setPhoneNumberError(true)
            return
        }
        if (!LoginMessageChecker.isPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            view.setPhoneNumberError(true)
            return
        }
        if (!LoginMessageChecker.isValidPassword(password)) {
            ViewUtils.showToast(R.string.tip_password_effective)
            view.setPasswordError(true)
            return
        }
        if (!LoginMessageChecker.isValidPassword(verifyPassword)) {
            ViewUtils.showToast(R.string.tip_password_effective)
            view.setRepasswordError(true)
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
        // This drops a tap while a request is still running; once that request finishes or fails,
        // a new one may go out.
        if (registerObserver.isSubscribe && !registerObserver.isDisposed) {
            LLog.d("Register is processing")
            return
        }
        AccountManager.register(phoneNumber, password, userType, verificationCode)
                .subscribe(registerObserver)
    }

    /**
     * Selects buyer and clears seller together, so the two flags never both stay set through this
     * path.
     */
    override fun onBuyerSelected() {
        view.setBuyerSelected(true)
        view.setSellerSelected(false)
    }

    /**
     * Shows only a fixed message and leaves both selection flags unchanged.
     */
    override fun onSellerSelected() {
        ViewUtils.showToast("暂时不支持卖家注册，请移步至网页进行注册")
    }

    override fun getVerificationCode(phoneNumber: String) {
        // The phone number is forwarded without any checks here; the literal second argument is
        // passed through as given.
        VerificationCodeDataSource.getVerificationCode(phoneNumber, "0")
                .subscribe(verificationObserver)
    }

    override fun onLoginMessageChanged(password: String, passwordVerification: String, verificationCode: String) {
        // The button depends only on these three fields being non-empty; the phone number is
        // checked later in register.
        view.setRegisterButtonEnable(password.isNotEmpty() && passwordVerification.isNotEmpty() && verificationCode.isNotEmpty())
    }

    override fun onViewDestroy() {
        // Disposing both observers on destruction stops late results from reaching a destroyed
        // view.
        registerObserver.dispose()
        verificationObserver.dispose()
    }
}
