/*
 * Loads a sale's goods page by page and its brand and classify filter options, then publishes the
 * results for the screen to observe. Each request subscribes to StoreDataSource and passes the
 * subscription to addDisposable. Results and error states are sent through postValue on LiveData
 * fields. Server error codes are mapped to the activityOver and storeFreeze flags before any other
 * error reaches the default handling.
 */
package com.lanvedex.store.sale.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.category.GoodBrand
import com.lanvedex.data.entity.category.GoodClassify
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.store.entity.CouponDetail
import com.lanvedex.store.entity.CouponScreenInfo
import io.reactivex.functions.Consumer

class SaleDetailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Posted true once a goods request ends, whether it succeeded or failed, so the screen can
     * stop its loading state.
     */
    val requestState = MutableLiveData<Boolean>()

    val mlist = MutableLiveData<CouponDetail>()

    val networkError = MutableLiveData<Boolean>()

    val activityOver = MutableLiveData<Boolean>()

    val storeFreeze = MutableLiveData<Boolean>()

    /**
     * Replaced, not filled, by getCouponScreenInfo, so a reference held from before a reload
     * points to a list that has been emptied.
     */
    var brandList = ArrayList<GoodBrand>()

    var classifyList = ArrayList<GoodClassify>()

    fun getCouponGoodList(saleId: String, type: String, brandIds: String, classifyId: String, sort: Int, pageNo: Int) {
        // Always asks for a page of 10 items; pageNo picks the page.
        val d = StoreDataSource.getCouponGoodList(saleId, type, brandIds, classifyId, sort, pageNo, 10)
                .subscribe(
                        object : Consumer<BaseResponse<CouponDetail>> {
                            override fun accept(result: BaseResponse<CouponDetail>) {
                                requestState.postValue(true)
                                mlist.postValue(result.data)
                            }
                        },
                        object : HttpExceptionConsumer() {
                            override fun onNetworkError(t: HttpResultException) {
                                networkError.postValue(true)
                            }

                            override fun onOtherError(t: HttpResultException) {
                                // The sale-finished and sale-cancelled codes, and the literal code
                                // "1111", all set activityOver.
                                if (HttpResultException.SALE_FINISH == t.errorCode || HttpResultException.SALE_CANCEL == t.errorCode) {
                                    //优惠活动已结束
                                    activityOver.postValue(true)
                                } else if ("1111" == t.errorCode) {
                                    activityOver.postValue(true)
                                }

                                // This is a separate check, so the codes that end a sale still
                                // reach super.onOtherError; only STORE_FREEZE is kept from it.
                                if (HttpResultException.STORE_FREEZE == t.errorCode) {
                                    storeFreeze.postValue(true)
                                } else {
                                    super.onOtherError(t)
                                }
                            }

                            // Lets the base consumer sort the error into onNetworkError or
                            // onOtherError first, then marks the request as ended.
                            override fun accept(e: Throwable) {
                                super.accept(e)
                                requestState.postValue(true)
                            }
                        }
                )
        addDisposable(d)
    }

    fun getCouponScreenInfo(saleId: String, type: String) {
        val d = StoreDataSource.getCouponScreenInfo(saleId, type)
                .subscribe(
                        object : Consumer<BaseResponse<CouponScreenInfo>> {
                            override fun accept(result: BaseResponse<CouponScreenInfo>?) {
                                // Empties the old list instances before the fields are pointed at
                                // the lists from the response.
                                brandList.clear()
                                classifyList.clear()

                                // Throws if the response or its data is null.
                                brandList = result!!.data!!.brandList
                                classifyList = result.data!!.classifyList

                            }
                        },
                        object : HttpExceptionConsumer() {
                        }
                )
        // Error handling here is only the default behaviour of HttpExceptionConsumer.
        addDisposable(d)
    }
}
