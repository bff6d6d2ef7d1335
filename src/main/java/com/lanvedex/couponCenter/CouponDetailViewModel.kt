/*
 * Loads one coupon's detail and claims coupons through CouponSource, publishing results to
 * observers through the LiveData fields returned by the getters. Each request subscribes to an Rx
 * stream with a success consumer that posts data and an HttpExceptionConsumer that handles errors.
 * A non-OK response becomes an error by throwing HttpResultException inside the success consumer,
 * which RxJava routes to the error consumer. Each subscription is passed to BaseViewModel's
 * addDisposable.
 */
package com.lanvedex.couponCenter

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.source.remote.source.CouponSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.functions.Consumer

import org.simple.eventbus.EventBus

class CouponDetailViewModel(application: Application) : BaseViewModel(application) {
    fun getRequestState(): MutableLiveData<Boolean> {
        return requestState
    }

    /**
     * Set to true when a claim ends, whether it succeeded or failed, so it signals completion
     * rather than success.
     */
    private val requestState = MutableLiveData<Boolean>()

    fun getReceiveCoupon(): MutableLiveData<CouponBean> {
        return receiveCoupon
    }

    private val receiveCoupon = MutableLiveData<CouponBean>()

    fun getMCouponDetail(): MutableLiveData<CouponBean> {
        return mCouponDetail
    }

    private val mCouponDetail = MutableLiveData<CouponBean>()

    fun getCoupon_disabled(): MutableLiveData<Boolean> {
        return coupon_disabled
    }

    private val coupon_disabled = MutableLiveData<Boolean>()

    fun getNetworkError(): MutableLiveData<Boolean> {
        return networkError
    }

    private val networkError = MutableLiveData<Boolean>()
    public fun getCouponDetail(couponId: String, type: String) {
        val disposable = CouponSource.getCouponDetail(couponId, type).subscribe(object : Consumer<BaseResponse<CouponBean>> {
            public override fun accept(baseResponse: BaseResponse<CouponBean>) {
                if (baseResponse.isOk) {
                    // postValue can be called from any thread, and observers receive the value on
                    // the main thread. A second post made before delivery replaces the first.
                    mCouponDetail.postValue(baseResponse.data)
                } else {
                    throw HttpResultException(baseResponse.code, baseResponse.msg)
                }
            }
        }, object : HttpExceptionConsumer() {
            public override fun onNetworkError(throwable: HttpResultException) {
                // Only this callback sets the flag, and nothing here resets it to false.
                networkError.postValue(true)
            }
        })
        addDisposable(disposable)
    }

    public fun receiveCoupon(templateId: String, adminUid: String?) {
        val disposable = CouponSource.receiveCoupon(templateId, adminUid).subscribe(object : Consumer<BaseResponse<CouponBean>> {
            public override fun accept(baseResponse: BaseResponse<CouponBean>) {
                if (baseResponse.isOk) {
                    requestState.postValue(true)
                    showToast("领取成功")
                    receiveCoupon.postValue(baseResponse.data)
                    // Sends an empty payload under the refresh_store_coupon_list tag so that
                    // subscribers to that tag can react to the claim.
                    EventBus.getDefault().post("", "refresh_store_coupon_list")
                } else {
                    throw HttpResultException(baseResponse.code, baseResponse.msg)
                }
            }
        }, object : HttpExceptionConsumer() {
            public override fun accept(throwable: Throwable) {
                // Runs the base error handling first, then reports completion the same way the
                // success path does.
                super.accept(throwable)
                requestState.postValue(true)
            }
        })
        addDisposable(disposable)
    }
}
