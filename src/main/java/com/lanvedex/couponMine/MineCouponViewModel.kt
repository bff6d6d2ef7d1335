/*
 * Runs the coupon screen's three remote calls (listing, deleting and the user's store-status
 * check) as RxJava subscriptions and registers each disposable with the base view model. Results
 * reach the screen through LiveData. Each success handler throws HttpResultException when the
 * response is not OK, and RxJava routes that throw to the error consumer, so bad responses and
 * transport failures share one path. requestState is posted after both success and failure of
 * every call, so the screen can always end its refresh and progress indicators.
 */
package com.lanvedex.couponMine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.source.remote.source.CouponSource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.network.exception.HttpResultException
import io.reactivex.functions.Consumer

class MineCouponViewModel(application: Application): BaseViewModel(application) {

    /**
     * Always posted as true, so observers react to the emission itself rather than its value.
     */
    val requestState = MutableLiveData<Boolean>()
    /**
     * One page of coupons per emission. postValue keeps only the latest value if several are
     * posted before the main thread delivers them.
     */
    val mlist = MutableLiveData<List<CouponBean>>()
    val deleteCoupon = MutableLiveData<Boolean>()
    /**
     * Carries the response's isStore, which is null when the response has no data.
     */
    val storeState = MutableLiveData<String>()
    val networkError = MutableLiveData<Boolean>()


    fun deleteMyCoupon(id : String){
        val disposable = CouponSource.deleteMyCoupon(id)
            .subscribe(Consumer {
                if (!it.isOk) {
                    throw HttpResultException(it.code, it.msg)
                }else{
                    showToast("已删除")
                    requestState.postValue(true)
                    // Posted after requestState. The screen reloads on this signal, not on the
                    // toast.
                    deleteCoupon.postValue(true)
                }
            }, object: HttpExceptionConsumer(){
                override fun accept(e: Throwable) {
                    super.accept(e)
                    requestState.postValue(true)
                }
            })
        addDisposable(disposable)
    }

    fun getMyCouponList(type : String,pageNo : String){
        val disposable = CouponSource.getMyCouponList(type,pageNo)
            .subscribe(Consumer {
                if (!it.isOk) {
                    throw  HttpResultException(it.code,it.msg)
                }else{
                    requestState.postValue(true)
                    mlist.postValue(it.data)
                }
            },object : HttpExceptionConsumer(){
                override fun accept(e: Throwable) {
                    super.accept(e)
                    // Also posted on failure so the screen's loading state ends.
                    requestState.postValue(true)
                }

                // Network and other failures are also reported to the screen here.
                override fun onNetworkError(t: HttpResultException) {
                    // Drives the screen's error view, which it shows only for first-page requests.
                    networkError.postValue(true)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    networkError.postValue(true)
                }
            })
        addDisposable(disposable)
    }

    fun getUserCheckInfo() {
        val disposable = UserDataSource.getUserCheckInfo()
            .subscribe(Consumer {
                if (!it.isOk) {
                    throw HttpResultException(it.code, it.msg)
                }else{
                    requestState.postValue(true)
                    storeState.postValue(it.data?.isStore)
                }
            }, object : HttpExceptionConsumer() {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    requestState.postValue(true)
                }
            })
        addDisposable(disposable)
    }
}
