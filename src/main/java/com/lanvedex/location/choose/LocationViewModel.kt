/*
 * Sends the chosen location to the server and reports the outcome through LiveData. Success posts
 * an empty string on result, other errors post the server error code on hint, and network failures
 * post an ERROR resource on stateLiveData.
 */
package com.lanvedex.location.choose

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer

class LocationViewModel(application: Application) : BaseViewModel(application) {

    val result = MutableLiveData<String>()
    val hint = MutableLiveData<String>()
    val stateLiveData = MutableLiveData<Resource<Any>>()

    companion object {
        val HAS_SET = "014"
    }

    fun setLocation(location: String) {
        // postValue works from any thread and delivers the value on the main thread, so observers
        // see it there whichever thread runs this callback.
        val disposable = UserDataSource.setLocation(location).subscribe(Consumer {
            result.postValue("")
        },
                object : HttpExceptionConsumer() {
                    override fun onNetworkError(t: HttpResultException) {
                        super.onNetworkError(t)
                        stateLiveData.postValue(Resource(LoadState.ERROR, null, 404))
                    }

                    override fun onOtherError(t: HttpResultException) {
                        super.onOtherError(t)
                        hint.postValue(t.errorCode)
                        ViewUtils.showToast(t.msg)
                    }
                })
        // Registers the subscription with the base class.
        addDisposable(disposable)
    }
}
