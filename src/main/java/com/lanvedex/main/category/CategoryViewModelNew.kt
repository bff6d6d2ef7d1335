/*
 * Loads the first-level classify list for the user's city code and posts the result to LiveData.
 * requestState marks that a request finished, and networkError flags connection failures. The
 * subscription is registered with the base view model's disposables.
 */
package com.lanvedex.main.category

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.category.ClassifyEntityFirst
import com.lanvedex.data.source.remote.source.CategoryDataSource
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.functions.Consumer

import java.util.ArrayList

class CategoryViewModelNew(application: Application) : BaseViewModel(application) {

    val requestState = MutableLiveData<Boolean>()

    val mData = MutableLiveData<ArrayList<ClassifyEntityFirst>>()

    val networkError = MutableLiveData<Boolean>()

    fun getCategoryData() {
        // The list is requested for the city code stored in the account data.
        val disposable = CategoryDataSource.getClassifyList(AccountDataManager.getCityCode())
            .subscribe(Consumer<BaseResponse<ArrayList<ClassifyEntityFirst>>> {
                // requestState is posted true on success and again on any error, so it signals
                // completion, not success.
                requestState.postValue(true)
                mData.postValue(it.data)
            }, object : HttpExceptionConsumer() {

                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    // Adds the network flag on top of the base handler's own network error
                    // handling.
                    networkError.postValue(true)
                }

                override fun accept(e: Throwable) {
                    super.accept(e)
                    // Runs after the base handling for every error, so observers stop waiting even
                    // on failure.
                    requestState.postValue(true)
                }
            })

        addDisposable(disposable)
    }
}
