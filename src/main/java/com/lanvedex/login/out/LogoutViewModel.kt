/*
 * Sends the account cancellation request and reports the outcome as true or false on
 * loginOutResult, showing a toast for each case.
 */
package com.lanvedex.login.out

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.R
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer

class LogoutViewModel(application: Application) : BaseViewModel(application) {
    val loginOutResult = MutableLiveData<Boolean>()
    fun logout() {
        // Any string body counts as success; its content is ignored.
        AccountManager.cancel().subscribe(object : Consumer<String> {
            override fun accept(s: String) {
                loginOutResult.postValue(true)
                ViewUtils.showToast(R.string.text_logout_success)
            }
        }, object : HttpExceptionConsumer() {
            // Token and network errors run the base handling before showing their own toast and
            // posting false.
            override fun onTokenError(t: HttpResultException) {
                super.onTokenError(t)
                ViewUtils.showToast(R.string.text_logout_failed)
                loginOutResult.postValue(false)
            }

            override fun onNetworkError(t: HttpResultException) {
                super.onNetworkError(t)
                ViewUtils.showToast(t.msg)
                loginOutResult.postValue(false)
            }

            // Unlike the other two handlers, this one skips the base implementation and only
            // toasts the exception's message.
            override fun onOtherError(t: HttpResultException) {
                ViewUtils.showToast(t.msg)
                loginOutResult.postValue(false)
            }
        })
    }
}
