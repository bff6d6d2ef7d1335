/*
 * Fetches one page of promotion goods or category goods from StoreDataSource, 20 per page, and
 * publishes the outcome through LiveData for the activity. Both methods follow the same path. On
 * success they post requestState and then the response data to mData. Failures go through
 * HttpExceptionConsumer overrides that flag network errors or an ended sale, and accept still
 * posts requestState afterwards. Each subscription is handed to addDisposable.
 */
package com.lanvedex.unifySale.classifyGoods

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.unifySale.entity.ActivityGoodInfo

import io.reactivex.functions.Consumer

class ClassifyGoodsViewModel(application: Application) : BaseViewModel(application) {


    /**
     * Always posted as true; it only marks that a request finished, on either path.
     */
    val requestState = MutableLiveData<Boolean>()
    val mData = MutableLiveData<ActivityGoodInfo>()
    val networkError = MutableLiveData<Boolean>()
    /**
     * Set only for the three error codes checked in onOtherError.
     */
    val activityOver= MutableLiveData<Boolean>()

    /**
     * 统一售卖活动商品数据
     */
    fun getUnifySaleActivityGoods(promotionType: String, pageNo: Int) {
        val disposable = StoreDataSource.getUnifySaleActivityGoods(
            promotionType = promotionType,
            pageNo = pageNo,
            pageSize = 20
        ).subscribe(object : Consumer<BaseResponse<ActivityGoodInfo>> {
            override fun accept(t: BaseResponse<ActivityGoodInfo>) {
                // postValue lets these callbacks run off the main thread, and requestState is
                // posted before the data.
                requestState.postValue(true)
                mData.postValue(t.data)

            }
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                networkError.postValue(true)
            }

            override fun onOtherError(t: HttpResultException) {
                // Only these error codes mark the activity as over; any other error posts nothing
                // besides requestState.
                if(HttpResultException.SALE_FINISH == t.errorCode||HttpResultException.SALE_CANCEL == t.errorCode||"1111" == t.errorCode) {
                    activityOver.postValue(true)
                }
            }

            override fun accept(t: Throwable) {
                // super runs the base error handling first, and then requestState is posted so the
                // screen completes even on failure.
                super.accept(t)
                requestState.postValue(true)

            }
        })
        addDisposable(disposable)
    }

    /**
     * 分类商品列表数据
     * classifyId --分类编号
     */
    fun getUnifySaleClassifyGoods( classifyId:String, pageNo: Int) {
        val disposable = StoreDataSource.getUnifySaleClassifyGoods(classifyId = classifyId,
            pageNo = pageNo,
            pageSize = 20
        ).subscribe(object : Consumer<BaseResponse<ActivityGoodInfo>> {
            override fun accept(t: BaseResponse<ActivityGoodInfo>) {
                requestState.postValue(true)
                mData.postValue(t.data)

            }
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                networkError.postValue(true)
            }

            override fun onOtherError(t: HttpResultException) {
                if(HttpResultException.SALE_FINISH == t.errorCode||HttpResultException.SALE_CANCEL == t.errorCode||"1111" == t.errorCode) {
                    activityOver.postValue(true)
                }
            }
            override fun accept(t: Throwable) {
                super.accept(t)
                requestState.postValue(true)

            }
        })
        addDisposable(disposable)
    }

}
