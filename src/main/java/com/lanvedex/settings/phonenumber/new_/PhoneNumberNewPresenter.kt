/*
 * Validates input for a phone number change and drives two remote calls: requesting a verification
 * code, and submitting the new number with that code. Results are reported as toasts, and a
 * successful change also tells the view through modifyMobileSuccess. A single observer,
 * modifyObserver, is shared by every modifyMobile call and is disposed in onViewDestroy. Each code
 * request gets its own observer, which is not kept.
 */
package com.lanvedex.settings.phonenumber.new_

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

class PhoneNumberNewPresenter(var view: PhoneNumberNewContract.View
                              , var phoneNumber: String) : PhoneNumberNewContract.Presenter {

    /**
     * onNext logs the server reply only in debug builds, then shows a toast and notifies the view.
     * onError shows the exception message as a toast, and that message may be null.
     */
    private val modifyObserver = object :PerceptibleAutoDisposeObserver<String>(){
        override fun onNext(t: String) {
            super.onNext(t)

            if(LLog.isDebug){
                LLog.i("modify success : ${t}")
            }
            ViewUtils.showToast(R.string.modify_mobile_success)
            view.modifyMobileSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if(LLog.isDebug){
                e.message?.run(LLog::e)
            }

            ViewUtils.showToast(e.message)
        }
    }

    init {
        view.presenter = this
    }


    override fun getVerificationCode(phoneNumber: String) {
        // Empty and malformed numbers get different toasts. For example, an empty string stops at
        // this first check and never reaches isPhoneNumber.
        if(phoneNumber.isEmpty()){
            ViewUtils.showToast(R.string.tip_confirm_mobile)
            return
        }

        if(!LoginMessageChecker.isPhoneNumber(phoneNumber)){
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            return
        }


        // The second argument is passed to the data source as a fixed string. Success is shown on
        // completion rather than on each emitted value.
        VerificationCodeDataSource.getVerificationCode(phoneNumber,"3")
                .subscribe(object :LObserver<String>(){
                    override fun onComplete() {
                        ViewUtils.showToast(R.string.tip_send_verification_success)
                    }

                    override fun onError(e: Throwable) {
                        ViewUtils.showToast(R.string.tip_fail_get_verification_code)
                    }
                })
    }


    override fun modifyMobile(type:String,phoneNumber: String,identifyingCode:String) {

        // Only the code is checked, and only for emptiness; type and phoneNumber go to the data
        // source unchanged.
        if(identifyingCode.isEmpty()){

            ViewUtils.showToast(R.string.tip_confirm_identifying)
            return
        }

        ModifyUserInfoSource
                .modifyMobile(type,phoneNumber,identifyingCode)
                .subscribe(modifyObserver)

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
     * Disposes the shared modifyObserver. Code-request observers are not held, so they are not
     * disposed here.
     */
    override fun onViewDestroy() {
        super.onViewDestroy()
        modifyObserver.dispose()
    }

}
