/*
 * Fetches the start-up ad for each getStartAD call and exposes the outcome as LiveData to
 * SplashActivity. On success, the response data goes to mlist and requestState is set. Errors go
 * through HttpExceptionConsumer, and network failures are flagged in networkError. The
 * subscription is handed to addDisposable.
 */
package com.lanvedex.splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.home.StartAD
import com.lanvedex.data.source.remote.source.HomeDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import io.reactivex.functions.Consumer

class SplashViewModel constructor(application: Application) : BaseViewModel(application) {
    val requestState = MutableLiveData<Boolean>()
    val mlist = MutableLiveData<StartAD>()
    val networkError = MutableLiveData<Boolean>()

    fun getStartAD() {
        val disposable = HomeDataSource.getStartAD()
                .subscribe(object : Consumer<BaseResponse<StartAD>> {
                    override fun accept(t: BaseResponse<StartAD>) {
                        requestState.postValue(true)
                        // postValue allows posting from any thread. If several posts arrive before
                        // the main thread runs, only the last one is delivered.
                        mlist.postValue(t.data)
                    }
                }, object : HttpExceptionConsumer() {
                    override fun accept(e: Throwable) {
                        // Runs the base error handling first, then marks the request as finished,
                        // so requestState becomes true on both success and failure.
                        super.accept(e)
                        requestState.postValue(true)
                    }

                    override fun onNetworkError(t: HttpResultException) {
                        networkError.postValue(true)
                    }

                    // Empty, so a token error posts nothing from this override.
                    override fun onTokenError(t: HttpResultException) {

                    }
                })
        addDisposable(disposable)
    }
}
