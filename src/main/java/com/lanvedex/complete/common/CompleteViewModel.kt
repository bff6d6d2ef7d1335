/*
 * Backs a store-profile form by running three StoreDataSource calls: a store-name check, a
 * store-info fetch and a store-info update. Results reach the UI only through the LiveData fields
 * below. Every subscription is passed to addDisposable so BaseViewModel holds it. The fetch and
 * the update share showProgress, and only the name check uses the isRunning gate. Values are sent
 * with postValue, so callbacks on any thread are delivered to observers on the main thread.
 */
package com.lanvedex.complete.common

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.store.UserStoreEntity
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

class CompleteViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Keys for the history map; init puts an empty string under each of these eleven keys.
     */
    companion object {
        const val STORE_NAME = "store_name"
        const val STORE_PROVINCE = "store_province"
        const val STORE_CITY = "store_city"
        const val STORE_ZONE = "store_zone"
        const val STORE_ADDRESS = "store_address"
        const val OWNER = "owner"
        const val MOBILE = "mobile"
        const val LICENCE_PIC = "licence_pic"
        const val MAIN_BRAND = "main_brand"
        const val MAIN_CATEGORY = "main_category"
        const val MAIN_CONTENT = "main_content"
    }

    /**
     * Set to true while a name check is pending. The success callback and both error callbacks set
     * it back to false, and checkStoreName ignores calls made while it is set.
     */
    var isRunning = false

    //店名是否合法
    val isLegal = MutableLiveData<Boolean>()

    //记录已经填写检测过的字段
    var history = HashMap<String, String>()


    //显示progressDialog
    var showProgress = MutableLiveData<Boolean>()

    /**
     * Posted true only after a failed token refresh has already logged the user out through
     * LoginHelper.
     */
    val loginInvalidDialog = MutableLiveData<Boolean>()

    //获取用户门店信息
    val storeDataSource = MutableLiveData<UserStoreEntity>()


    //资料完善提纳成功
    val submitSuccess = MutableLiveData<Boolean>()


    /**
     * Seeds every field key with "" so lookups on history find an entry even before the field has
     * been filled in.
     */
    init {
        history[STORE_NAME] = ""
        history[STORE_PROVINCE] = ""
        history[STORE_CITY] = ""
        history[STORE_ZONE] = ""
        history[STORE_ADDRESS] = ""
        history[OWNER] = ""
        history[MOBILE] = ""
        history[LICENCE_PIC] = ""
        history[MAIN_BRAND] = ""
        history[MAIN_CATEGORY] = ""
        history[MAIN_CONTENT] = ""
    }


    /**
     * A call made while an earlier check is still running is dropped, not queued. The outcome is
     * reported only through isLegal: true on success, false on a network error or any other error.
     */
    fun checkStoreName(storeName: String) {
        if (isRunning) {
            return
        }
        isRunning = true
        val disposable = StoreDataSource.checkStoreName(storeName)
                .subscribe(Consumer {
                    isRunning = false
                    isLegal.postValue(true)
                }, object : HttpExceptionConsumer() {
                    override fun onNetworkError(t: HttpResultException) {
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


    /**
     * Shows progress first and hides it on either outcome. On success it posts the entity to
     * storeDataSource, which observers read.
     */
    fun getUserStoreInfo() {
        showProgress.postValue(true)
        val disposable = StoreDataSource
                .getStoreInfo()
                .subscribeBy(onError = {
                    showProgress.postValue(false)
                    if(it is ApiException){
                        // The constant is parsed to Int so it can be compared with the exception
                        // code. On a match the session is cleared and the login dialog is
                        // requested. Any other API code shows the server's displayMessage as a
                        // toast.
                        if(it.code == Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)){
                            LoginHelper.loginOut()
                            loginInvalidDialog.postValue(true)
                        }else{
                            ViewUtils.showToast(it.displayMessage)
                        }
                    }else if (it is NetworkException) {
                        // Errors that are neither ApiException nor NetworkException only hide the
                        // progress, with no message.
                        ViewUtils.showToast("网络不可用")
                    }
                }, onNext = {
                    showProgress.postValue(false)
                    AccountDataManager.willUpdateUserInfo = true
                    storeDataSource.postValue(it)
                })
        addDisposable(disposable)
    }


    /**
     * The last three arguments may be null and are passed through unchanged. Progress is hidden on
     * error or on completion, not in onNext. submitSuccess is posted true for each item the update
     * emits.
     */
    fun submitUserInfo(storeName: String,
                       imagePath: String,
                       ownerName: String,
                       contactPhone: String,
                       businessProvince: String,
                       businessCity: String,
                       businessArea: String,
                       address: String,
                       mainBrand: String?,
                       mainClassify: String?,
                       mainContents: String?) {
        showProgress.postValue(true)
        val disposable = StoreDataSource
                .updateStoreInfo(
                        storeName,
                        imagePath,
                        ownerName,
                        contactPhone,
                        businessProvince,
                        businessCity,
                        businessArea,
                        address,
                        mainBrand,
                        mainClassify,
                        mainContents)
                .subscribeBy(onError = {
                    showProgress.postValue(false)
                    if(it is ApiException){
                        // Same token-failure rule as getUserStoreInfo: the user is logged out and
                        // the dialog is shown. Any other API code is shown as a toast.
                        if(it.code == Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)){
                            LoginHelper.loginOut()
                            loginInvalidDialog.postValue(true)
                        }else{
                            ViewUtils.showToast(it.displayMessage)
                        }
                    }else if (it is NetworkException) {
                        ViewUtils.showToast("网络不可用")
                    }
                    ProgressDialog.dismiss()
                }, onComplete = {
                    showProgress.postValue(false)
                }, onNext = {
                    submitSuccess.postValue(true)
                })
        addDisposable(disposable)
    }
}
