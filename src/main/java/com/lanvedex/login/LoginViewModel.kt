/*
 * Requests a verification code for a mobile number and performs a quick login with phone and code,
 * publishing outcomes through LiveData fields that the screen observes. Both requests are RxJava
 * subscriptions whose disposables are registered with the base view model, and results are posted
 * with postValue, so callbacks may run off the main thread.
 */
package com.lanvedex.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.R
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.source.VerificationCodeDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.ViewUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoginViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Receives true whenever a code request ends, whether it succeeded or failed, so it marks
     * completion rather than success.
     */
    val requestState = MutableLiveData<Boolean>()
    val loginResult = MutableLiveData<User>()
    val loginError = MutableLiveData<Throwable>()
    fun getVerificationCode(
        mobile: String,
        scene: String,
        sessionId: String,
        sig: String,
        token: String
    ) {
        // The second argument is always the fixed string "1"; the rest are forwarded unchanged
        // from the caller.
        val disposable = VerificationCodeDataSource.getVerificationCode(
            mobile,
            "1",
            scene,
            sessionId,
            sig,
            token
        ).subscribe(object : Consumer<BaseResponse<String>> {
            override fun accept(response: BaseResponse<String>) {
                ViewUtils.showToast(R.string.tip_send_verification_success)
                requestState.postValue(true)
            }
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                // The error toast is shown only when the exception carries a non-null message.
                t.msg?.let {
                    showErrorToast(it)
                }
            }

            override fun onOtherError(t: HttpResultException) {
                t.msg?.let {
                    showErrorToast(it)
                }
            }

            override fun accept(e: Throwable) {
                // Runs the base handling first, then still posts true so the screen leaves its
                // waiting state after a failure.
                super.accept(e)
                requestState.postValue(true)
            }
        })
        addDisposable(disposable)
    }

    fun login(phone: String, verificationCode: String) {
        // subscribe with an Observer returns nothing, so the subscription is registered with the
        // base view model in onSubscribe instead.
        AccountManager.quickLogin(phone, verificationCode).subscribe(object : Observer<User> {
            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }

            override fun onError(e: Throwable) {
                loginError.postValue(e)
            }

            override fun onNext(t: User) {
                loginResult.postValue(t)
            }
        })
    }
}
