/*
 * Sends a new transaction password to the remote source together with the phone number given at
 * construction and the supplied verification code, and reports the outcome to the view. One
 * observer instance serves every request. On success it shows a toast and calls the view back. On
 * failure it logs in debug builds and shows a toast only for API errors. Creating the presenter
 * registers it on its view, and the observer is disposed when the view is destroyed.
 */
package com.lanvedex.settings.paypassword.modifytransactionpwd

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.ModifyUserInfoSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class ModifyTransactionPwdPresent(private var modifyView: ModifyTransactionPwdContract.View, var phoneNumber: String) : ModifyTransactionPwdContract.Presenter {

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


    override fun modifyTransactionPwd(pwd: String, identifyingCode: String) {
        // The same password value is passed as both of the first two arguments.
        ModifyUserInfoSource.modifyTransactionPwd(pwd, pwd, phoneNumber, identifyingCode).subscribe(modifyPwdObserver)
    }

    private val modifyPwdObserver: PerceptibleAutoDisposeObserver<String> = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)

            if (LLog.isDebug) {
                LLog.d("Modify password success ${t}")
            }

            ViewUtils.showToast(R.string.tip_modify_pay_pwd_success)
            modifyView.modifyTransactionSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)

            if (LLog.isDebug) {
                LLog.e("Modify password failed ${e.message}", e)
            }


            // Other error types show nothing to the user.
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }

        }
    }

    /**
     * Runs after modifyPwdObserver is initialized, because it is declared later, so the view never
     * receives a presenter that lacks its observer.
     */
    init {
        modifyView.presenter = this
    }


    override fun onViewDestroy() {
        super.onViewDestroy()
        // Disposing here keeps the shared observer from calling back into a destroyed view.
        modifyPwdObserver.dispose()
    }


}
