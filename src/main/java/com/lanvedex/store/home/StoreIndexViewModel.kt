/*
 * Fetches a store's details and follows or unfollows the store through StoreDataSource, posting
 * each outcome to its own LiveData. All three subscriptions are passed to addDisposable.
 * getShopInfo takes the shop id as an argument, but followStore and cancelFollow read the lateinit
 * storeId, so initStoreId must be called before either of them. A frozen store is reported on
 * shop_freeze instead of going through the default error handling.
 */
package com.lanvedex.store.home

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.store.StoreDetail
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.errorcode.ErrorCode

import io.reactivex.functions.Consumer

class StoreIndexViewModel(application: Application) : BaseViewModel(application) {

    lateinit var storeId: String
    val shopInfo by lazy { MutableLiveData<StoreDetail>() }
    val shop_freeze by lazy { MutableLiveData<Boolean>() }
    val refreshStore by lazy { MutableLiveData<Boolean>() }
    val networkError by lazy { MutableLiveData<Boolean>() }
    val followResult by lazy { MutableLiveData<FollowStoreEntity>() }
    val cancelFollowResult by lazy { MutableLiveData<FollowStoreEntity>() }
    val requestState by lazy { MutableLiveData<Boolean>() }

    fun initStoreId(storeId: String) {
        this.storeId = storeId
    }

    fun getShopInfo(shopId: String) {
        addDisposable(StoreDataSource.getShopInfo(shopId)
            .subscribe(object : Consumer<BaseResponse<StoreDetail>> {
                override fun accept(t: BaseResponse<StoreDetail>) {
                    shopInfo.postValue(t.data)
                }
            }, object : HttpExceptionConsumer() {
                override fun onNetworkError(t: HttpResultException) {
                    networkError.postValue(true)
                }

                override fun onOtherError(t: HttpResultException) {
                    // Only the store-freeze code is intercepted here, and every other code falls
                    // through to the parent handler.
                    if (t.errorCode == ErrorCode.STORE_FREEZE.code) {
                        shop_freeze.postValue(true)
                        return
                    }
                    super.onOtherError(t)
                }

                override fun accept(t: Throwable) {
                    super.accept(t)
                }
            })
        )
    }

    //关注店铺
    fun followStore() {
        addDisposable(StoreDataSource.followStore(storeId).subscribe(object : Consumer<FollowStoreEntity> {
            override fun accept(t: FollowStoreEntity) {
                followResult.postValue(t)
                // requestState is posted as true on both success and failure, so it signals that
                // the request finished rather than that it worked.
                requestState.postValue(true)
            }
        }, object : HttpExceptionConsumer() {
            override fun accept(t: Throwable) {
                // The shared error handling runs first, and then requestState is posted.
                super.accept(t)
                requestState.postValue(true)

            }
        }))


    }

    //取消关注店铺
    fun cancelFollow() {
        addDisposable(StoreDataSource.cancelFollowStore(storeId)
            .subscribe(object : Consumer<FollowStoreEntity> {
                override fun accept(t: FollowStoreEntity) {
                    // Kept separate from followResult so that observers can tell which action
                    // completed.
                    cancelFollowResult.postValue(t)
                    requestState.postValue(true)
                }
            }, object : HttpExceptionConsumer() {
                override fun accept(t: Throwable) {
                    super.accept(t)
                    requestState.postValue(true)
                }
            }))


    }


}
