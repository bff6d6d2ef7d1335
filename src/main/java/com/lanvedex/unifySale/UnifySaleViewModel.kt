/*
 * Loads the unified sale data and exposes it through LiveData for observers. getUnifySaleInfo
 * requests the main entity and, only on success, chains getUnifySaleClassify to fetch the
 * classification list, so the two results arrive in that order. requestState is posted true
 * whenever either request finishes, whether it succeeded or failed. Each subscription is passed to
 * addDisposable.
 */
package com.lanvedex.unifySale

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.unifySale.entity.ClassifyGood
import com.lanvedex.unifySale.entity.UnifySaleEntity

import io.reactivex.functions.Consumer

import java.util.ArrayList

class UnifySaleViewModel(application: Application) : BaseViewModel(application) {
    val mUnifySale = MutableLiveData<UnifySaleEntity>()
    val networkError = MutableLiveData<Boolean>()
    val activityOver = MutableLiveData<Boolean>()
    val requestState = MutableLiveData<Boolean>()
    val mClassifyGoods = MutableLiveData<ArrayList<ClassifyGood>>()
    /**
     * Failures go through the overridden accept, which runs the base handling before posting
     * requestState, and networkError is posted only from onNetworkError.
     */
    fun getUnifySaleInfo() {
        var disposable =
            StoreDataSource.getUnifySaleInfo()
                .subscribe(object : Consumer<BaseResponse<UnifySaleEntity>> {
                    override fun accept(response: BaseResponse<UnifySaleEntity>) {
                        requestState.postValue(true)
                        // postValue hands the value to the main thread, so observers may receive
                        // it after this callback returns.
                        mUnifySale.postValue(response.data)
                        // The classification request starts only after the info response arrives,
                        // so a failed info request never loads the list.
                        getUnifySaleClassify()
                    }
                }, object : HttpExceptionConsumer() {
                    override fun onNetworkError(t: HttpResultException) {
                        networkError.postValue(true)
                    }

                    override fun accept(e: Throwable) {
                        super.accept(e)
                        requestState.postValue(true)
                    }
                })
        // Passing the subscription to addDisposable lets the base view model manage it alongside
        // the others.
        addDisposable(disposable)
    }

    fun getUnifySaleClassify() {
        var disposable =
            StoreDataSource.getUnifySaleClassify().subscribe(object :
                Consumer<BaseResponse<ArrayList<ClassifyGood>>> {
                override fun accept(response: BaseResponse<ArrayList<ClassifyGood>>) {
                    // requestState is posted here too, so one full load can set it true twice,
                    // once for each request.
                    requestState.postValue(true)
                    mClassifyGoods.postValue(response.data)
                }
            }, object : HttpExceptionConsumer() {
                override fun onNetworkError(t: HttpResultException) {

                }

                override fun accept(e: Throwable) {
                    super.accept(e)
                    requestState.postValue(true)
                }
            })
        addDisposable(disposable)
    }

}
