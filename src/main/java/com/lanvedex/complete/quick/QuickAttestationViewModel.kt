/*
 * Runs the two store requests behind quick attestation and reports their outcomes through LiveData
 * that the activity observes. attestation checks input lengths, shows progress, and maps the
 * request's item, completion and errors to progress, result, login-expiry and toast updates.
 * checkStoreName reports whether the name passed the server check. Every subscription is handed to
 * addDisposable. postValue is used so that updates may arrive from any thread.
 */
package com.lanvedex.complete.quick

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

class QuickAttestationViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Keeps checkStoreName to one request in flight. Every callback resets it.
     */
    var isRunning: Boolean = false
    val showProgressDialogLiveData = MutableLiveData<Boolean>()
    val attestationResult = MutableLiveData<Boolean>()
    val showLoginErrorDialog = MutableLiveData<Boolean>()
    val isLegal = MutableLiveData<Boolean>()

    /**
     * The guards match the activity's button rules, except that the code only needs at least 6
     * characters here. For example, "ab" with "12345" returns without a request or progress.
     */
    fun attestation(name: String, code: String) {
        if (name.length < 2) {
            return
        }
        if (code.length < 6) {
            return
        }
        showProgressDialogLiveData.postValue(true)
        val disposable = StoreDataSource.fastAuthentication(name, code)
                .subscribeBy(
                        onError = {
                            showProgressDialogLiveData.postValue(false)
                            if (it is ApiException) {
                                // 1016: login session is no longer valid
                                if (it.code == 1016) {
                                    // The stored login is cleared before the activity is asked to
                                    // show its invalid-login dialog.
                                    LoginHelper.loginOut()
                                    showLoginErrorDialog.postValue(true)
                                } else {
                                    // Any other API error only shows the server's message. No
                                    // result is posted.
                                    ViewUtils.showToast(it.displayMessage)
                                }
                            } else if (it is NetworkException) {
                                // Only network errors post a false result, so the activity's
                                // failure toast appears along with this one.
                                attestationResult.postValue(false)
                                ViewUtils.showToast("网络不可用")
                            } else {
                                // Errors of any other kind show a toast without posting a result.
                                ViewUtils.showToast("快速认证失败")
                            }
                        },
                        onComplete = {
                            showProgressDialogLiveData.postValue(false)
                        },
                        onNext = {
                            showProgressDialogLiveData.postValue(false)
                            AccountDataManager.willUpdateUserInfo = true
                            attestationResult.postValue(true)
                        }
                )
        // Registered so that the request's disposable is handed to addDisposable along with the
        // view model's other subscriptions.
        addDisposable(disposable)
    }

    /**
     * Calls made while a check is running are dropped, not queued.
     */
    fun checkStoreName(storeName: String) {
        if (!isRunning) {
            isRunning = true
            val disposable =
                    StoreDataSource.checkStoreName(storeName)
                            .subscribe(object : Consumer<String> {
                                override fun accept(t: String?) {
                                    // Any successful emission counts as legal. The returned string
                                    // is not inspected.
                                    isRunning = false
                                    isLegal.postValue(true)
                                }
                            }, object : HttpExceptionConsumer() {
                                override fun onNetworkError(t: HttpResultException) {
                                    // The base network handling runs first, then the flag is reset
                                    // and false is posted. onOtherError skips the base handling.
                                    super.onNetworkError(t)
                                    isRunning = false
                                    isLegal.postValue(false)
                                }

                                override fun onOtherError(t: HttpResultException) {
                                    isRunning = false
                                    isLegal.postValue(false)
                                }
                            })
            addDisposable(disposable)
        }
    }

}
