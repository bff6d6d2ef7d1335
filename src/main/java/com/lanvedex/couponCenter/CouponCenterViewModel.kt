/*
 * Loads the coupon center list and claims single coupons through CouponSource, exposing outcomes
 * as LiveData via postValue. requestState and receiveState become true on success and failure
 * alike, so they mark that a request finished; mlist and receiveCoupon get data only on success.
 */
package com.lanvedex.couponCenter

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.source.remote.source.CouponSource
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.functions.Consumer

class CouponCenterViewModel(application: Application) : BaseViewModel(application) {
    val requestState = MutableLiveData<Boolean>()
    val mlist =MutableLiveData<List<CouponBean>>()
    val receiveCoupon =MutableLiveData<CouponBean>()
    val receiveState =MutableLiveData<Boolean>()
    val networkError =MutableLiveData<Boolean>()
    val storeStatus =MutableLiveData<String>()

    fun getCouponCenterList(adminUid: String?) {
        // The first argument is always an empty string; adminUid passes through even when null.
        addDisposable(CouponSource
                .getCouponCenterListNew("", adminUid)
                .subscribe(Consumer {
                    requestState.postValue(true)
                    mlist.postValue(it.data)

                },
                        object : HttpExceptionConsumer() {
                            override fun onNetworkError(t: HttpResultException) {
                                networkError.postValue(true)
                            }

                            override fun onOtherError(t: HttpResultException) {
                                // These four codes go to storeStatus as the code itself; other
                                // non-network errors fall back to the base handling.
                                if(HttpResultException.USER_ALREADY_BUY == t.errorCode || HttpResultException.STORE_INFO_NO_DATA == t.errorCode || HttpResultException.STORE_INFO_WAIT_CHECK == t.errorCode || HttpResultException.STORE_INFO_CHECK_FAILED == t.errorCode){
                                    storeStatus.postValue(t.errorCode)
                                }else{
                                    super.onOtherError(t)
                                }
                            }
                            // Posted after the base consumer runs, so observers learn the request
                            // ended even when it failed.
                            override fun accept(e: Throwable) {
                                super.accept(e)
                                requestState.postValue(true)
                            }
                        })
        )
    }

    fun receiveCoupon(templateId: String, adminUid: String?) {
        addDisposable(CouponSource
                .receiveCoupon(templateId, adminUid)
                .subscribe(Consumer {
                    // RxJava routes an exception thrown in the success consumer to the error
                    // consumer, so a not-ok response is handled as a failure and no toast or data
                    // is posted.
                    if (!it.isOk)  throw HttpResultException(it.code,it.msg)
                    showToast("领取成功")
                    receiveState.postValue(true)
                    receiveCoupon.postValue(it.data)

                }, object : HttpExceptionConsumer() {
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        receiveState.postValue(true)
                    }

                })
        )
    }

}
