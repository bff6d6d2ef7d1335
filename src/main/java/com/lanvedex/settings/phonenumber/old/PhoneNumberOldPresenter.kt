/*
 * Drives the old-number verification step. It shows the number given at construction, requests a
 * code once the number is non-empty and well-formed, and submits the number and code for
 * validation. Construction registers it as the view's presenter. Validation results go to one
 * shared auto-disposing observer, which shows a toast and, on success, tells the view to move on.
 * That observer is disposed when the view is destroyed.
 */
package com.lanvedex.settings.phonenumber.old

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.R
import com.lanvedex.data.source.remote.ModifyUserInfoSource
import com.lanvedex.data.source.remote.VerificationCodeDataSource
import com.lanvedex.data.utils.observer.LObserver
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class PhoneNumberOldPresenter(view: PhoneNumberOldContract.View, var phoneNumber: String) : PhoneNumberOldContract.Presenter {
    var view: PhoneNumberOldContract.View = view

    init {
        this.view.presenter = this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * Pushes the constructor's phone number into the view's phone field.
     */
    override fun onViewStart() {
        view.setPhoneNumber(phoneNumber)
    }

    /**
     * The phoneNumber parameter shadows the property, so the field text is what gets validated,
     * not the constructor value.
     */
    override fun checkVerification(phoneNumber: String, identifyingCode: String) {
        // Only an empty code is rejected locally; the format is left to the server.
        if (identifyingCode.isEmpty()) {
            ViewUtils.showToast(R.string.tip_confirm_identifying)
            return
        }
        ModifyUserInfoSource.validateCurrentMobile(phoneNumber, identifyingCode).subscribe(checkObserver)
    }

    /**
     * One instance serves every checkVerification call, so repeated submissions share it until
     * onViewDestroy disposes it.
     */
    private val checkObserver = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            if (LLog.isDebug()) {
                LLog.i("validate success : $t")
            }
            ViewUtils.showToast(R.string.validate_success)
            view.validateSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug()) {
                e.message?.let { LLog.e(it) }
            }
            // Shows the error's own message, so the server text reaches the user directly.
            ViewUtils.showToast(e.message)
        }
    }

    override fun getVerificationCode(phoneNumber: String) {
        // Both checks return early with a toast, so no request is sent for an empty or malformed
        // number.
        if (phoneNumber.isEmpty()) {
            ViewUtils.showToast(R.string.tip_confirm_mobile)
            return
        }
        if (!LoginMessageChecker.checkPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            return
        }
        VerificationCodeDataSource.getVerificationCode(phoneNumber, "2").subscribe(object : LObserver<String>() {
            override fun onError(e: Throwable) {
                ViewUtils.showToast(R.string.tip_fail_get_verification_code)
            }

            // Success is reported on completion rather than per emitted value, so the payload is
            // ignored.
            override fun onComplete() {
                ViewUtils.showToast(R.string.tip_send_verification_success)
            }

        })
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Disposes only the validation observer; a code request still in flight keeps its own
        // observer.
        checkObserver.dispose()
    }
}
