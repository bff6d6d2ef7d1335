/*
 * Fetches billboard data from HomeDataSource and publishes it through two LiveData fields: the
 * entity on success and an error Resource on failure. postValue lets the subscription callbacks
 * deliver from any thread. Each subscription is passed to addDisposable from BaseViewModel.
 */
package com.lanvedex.billboard

import android.app.Application

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.billboard.BillboardEntity
import com.lanvedex.data.source.remote.source.HomeDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.ViewUtils

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

class BillboardViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Receives each successful response; the activity reads the rank list and the statistics range
     * from it.
     */
    val listData = androidx.lifecycle.MutableLiveData<BillboardEntity>()
    /**
     * Only ERROR resources are posted here, with a numeric code or null as the third argument.
     */
    val stateLiveData = androidx.lifecycle.MutableLiveData<Resource<Any>>()

    fun requestBillboard() {
        // Every call makes a new subscription, so each refresh posts its own result.
        val disposable = HomeDataSource.requestBillboard().subscribe(Consumer {
            listData.postValue(it)
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                super.onNetworkError(t)
                // Network failures always carry HTTP_NOT_FOUND (404) as their code.
                stateLiveData.postValue(Resource(LoadState.ERROR, null, HttpURLConnection.HTTP_NOT_FOUND))

            }

            override fun onOtherError(t: HttpResultException) {
                super.onOtherError(t)
                // Shows the server message as a toast before posting the state; a null errorCode
                // becomes a null code.
                ViewUtils.showToast(t.msg)
                stateLiveData.postValue(Resource(LoadState.ERROR, null, t.errorCode?.toInt()))

            }
        }
        )
        // Hands the subscription to BaseViewModel through addDisposable.
        addDisposable(disposable)
    }
}
