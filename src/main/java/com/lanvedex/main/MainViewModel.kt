/*
 * Backs the main screen: it checks the app version, loads home popup data and the current user,
 * and relays tab-switch requests, all through LiveData fields observed by the screen. Network
 * calls are RxJava subscriptions registered with the base view model for disposal, while the
 * switch methods only post values, so any holder of this view model can trigger tab changes
 * without a request.
 */
package com.lanvedex.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.home.HomePopup
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.entity.version.VersionEntity
import com.lanvedex.data.source.remote.source.HomeDataSource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.data.source.remote.source.VersionDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import io.reactivex.functions.Consumer

class MainViewModel(application: Application) : BaseViewModel(application) {
    val mGift = MutableLiveData<HomePopup>()
    /**
     * Carries which section to switch to: 2 from switchBrand and 1 from switchCategory.
     */
    val switchCategory = MutableLiveData<Int>()
    val switchMainData = MutableLiveData<Boolean>()
    val switchMainDataAndShowLogin = MutableLiveData<Boolean>()
    val errorResult = MutableLiveData<HttpResultException>()
    val versionResult = MutableLiveData<VersionEntity>()
    val requestState = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<Boolean>()
    var userResult = MutableLiveData<User>()
    fun checkVersion() {
        val versionRequest = VersionDataSource.checkVersion().subscribe(object : Consumer<VersionEntity> {
            override fun accept(entity: VersionEntity) {
                versionResult.postValue(entity)
            }
        }, object : HttpExceptionConsumer() {
            // Token, network and other failures are all forwarded unchanged to errorResult,
            // leaving the reaction to the observer.
            override fun onTokenError(t: HttpResultException) {
                errorResult.postValue(t)
            }

            override fun onNetworkError(t: HttpResultException) {
                errorResult.postValue(t)
            }

            override fun onOtherError(t: HttpResultException) {
                errorResult.postValue(t)
            }
        })
        addDisposable(versionRequest)
    }

    fun getPopupInfo() {
        val disposable = HomeDataSource.getPopupInfo()
                .subscribe(object : Consumer<BaseResponse<HomePopup>> {
                    override fun accept(response: BaseResponse<HomePopup>) {
                        // requestState is posted true on success here and on every error below, so
                        // it signals that the popup request ended.
                        requestState.postValue(true)
                        mGift.postValue(response.data)
                    }
                }, object : HttpExceptionConsumer() {
                    // A network failure additionally raises networkError, while a token error is
                    // ignored by the empty onTokenError override.
                    override fun onNetworkError(t: HttpResultException) {
                        networkError.postValue(true)
                    }

                    override fun accept(t: Throwable) {
                        super.accept(t)
                        requestState.postValue(true)
                    }

                    override fun onTokenError(t: HttpResultException) {}
                })
        addDisposable(disposable)
    }

    fun requestUser() {
        val requestUser = UserDataSource.getUserInfo().subscribe(
                object : Consumer<User> {
                    override fun accept(user: User) {
                        userResult.postValue(user)
                    }

                }, object : HttpExceptionConsumer() {})
        addDisposable(requestUser)
    }

    fun switchBrand() {
        switchCategory.postValue(2)
    }

    fun switchCategory() {
        switchCategory.postValue(1)
    }

    fun switchIndexAndScroll() {
        // switchMainData and switchMainDataAndShowLogin only ever receive true, so observers react
        // to the event rather than the value.
        switchMainData.postValue(true)
    }

    fun switchHomeAndShowLogin() {
        switchMainDataAndShowLogin.postValue(true)
    }
}
