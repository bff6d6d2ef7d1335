/*
 * Presenter for a screen that re-verifies the current mobile number with an SMS code. Construction
 * binds it to the view, and onViewStart pushes the stored number to the view. getVerificationCode
 * checks the input and requests a code, reporting only through toasts. checkVerification submits
 * the number and code, and the shared checkObserver either tells the view it succeeded or shows
 * the error message.
 */
package com.lanvedex.settings.paypassword.validatemobile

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

/**
 * The phoneNumber property is mutable, but only onViewStart reads it; the two request methods use
 * their own arguments.
 */
class ValidateMobilePresent(private val validateMobileView: ValidateMobileContract.View, var phoneNumber: String) : ValidateMobileContract.Presenter {

    /**
     * Registers this presenter on the view as soon as it is constructed, so callers only need to
     * create it. This runs before checkObserver is initialized, because Kotlin runs initializers
     * in declaration order.
     */
    init {
        validateMobileView.presenter = this
    }

    /**
     * A single observer instance serves every checkVerification call; no fresh observer is made
     * per request.
     */
    private val checkObserver = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            if (LLog.isDebug())
                LLog.i("validate success : $t")

            // On success the toast is shown first, and then validateSuccess lets the view move on.
            ViewUtils.showToast(R.string.validate_success)
            validateMobileView.validateSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug()){
                e.message?.let { LLog.e(it) }
            }
            // The raw exception message goes to the user and may be null when the throwable has
            // none.
            ViewUtils.showToast(e.message)
        }
    }

    /**
     * The lifecycle overrides below only delegate to the interface defaults. The annotations route
     * ON_CREATE, ON_DESTROY, ON_RESUME and ON_STOP to them.
     */
    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    override fun onViewDestroy() {
        super.onViewDestroy()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    /**
     * Shows the number passed in at construction; unlike the other callbacks it does not call
     * super.
     */
    override fun onViewStart() {
        validateMobileView.setPhoneNumber(phoneNumber)
    }

    override fun checkVerification(phoneNumber: String, identifyingCode: String) {
        // Uses the argument, which shadows the phoneNumber property, so the number the view passes
        // is the one sent.
        ModifyUserInfoSource.validateCurrentMobile(phoneNumber,identifyingCode).subscribe(checkObserver)
    }

    override fun getVerificationCode(phoneNumber: String) {
        // The format check runs before the empty check. Each failure shows its own toast and
        // returns before any request is made.
        if (!LoginMessageChecker.isPhoneNumber(phoneNumber)) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            return
        }
        if (phoneNumber.isEmpty()) {
            ViewUtils.showToast(R.string.tip_null_phone_number)
            return
        }
        // The success toast comes from onComplete, not onNext. Errors show a fixed message and
        // drop the exception text.
        VerificationCodeDataSource.getVerificationCode(phoneNumber,"3").subscribe(object : LObserver<String>(){
            override fun onComplete() {
                ViewUtils.showToast(R.string.tip_send_verification_success)
            }

            override fun onError(e: Throwable) {
                ViewUtils.showToast(R.string.tip_fail_get_verification_code)
            }

        })
    }

}
