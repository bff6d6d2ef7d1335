/*
 * Fetches recommended and keyword-searched stores, brand and classify filter options, and follow
 * or unfollow actions through SearchDataSource and StoreDataSource. Results reach observers
 * through LiveData set with postValue, so the callbacks may run off the main thread. Each
 * subscription is handed to addDisposable, so the base view model can dispose of it.
 */
package com.lanvedex.main.index.recommendShop

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.category.GoodBrand
import com.lanvedex.data.entity.category.GoodClassify
import com.lanvedex.data.entity.category.ShopScreenInfo
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.source.remote.source.SearchDataSource
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.main.category.entity.StoreEntity
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RecommendShopModel(application: Application) : BaseViewModel(application) {


    /**
     * Posted true when getRecommendShop finishes, on success and on the error path alike, so it
     * marks the end of a request rather than its outcome; it is never posted false here.
     */
    val requestState = MutableLiveData<Boolean>()


    /**
     * Shared by getRecommendShop and getHomeSearchShop, so observers see whichever response
     * arrives last; it receives null when the response lacks data, list or result.
     */
    val mlist = MutableLiveData<List<StoreEntity>>()
    val networkError = MutableLiveData<Boolean>()
    fun getRecommendShop(brandIds: String, classifyId: String, sortO: Int, pageNo: Int) {
        var sort = "sales"
        var typeSort = "1"
        // 0: sales ascending, 1: sales with type "2", anything else: activity
        when(sortO){
            0 ->{
                sort = "sales"
                typeSort = "1"
            }
            1->{
                typeSort = "2"
            }
            else -> {
                sort = "activity"
            }
        }
        // Page size is fixed at 20 and the keyword is empty, so results are narrowed only by
        // brandIds and classifyId.
        var disposable = SearchDataSource.searchStoreNew(sort, typeSort, brandIds, classifyId, "", pageNo, 20).subscribe(Consumer {

            requestState.postValue(true)
            mlist.postValue(it.data?.list?.result)
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                networkError.postValue(true)
            }

            override fun accept(e: Throwable) {
                super.accept(e)
                requestState.postValue(true)
            }

        })

        addDisposable(disposable)
    }

    /**
     * Plain lists that getCouponScreenInfo fills asynchronously with no change notice, so readers
     * must check them only after the response has arrived.
     */
    var brandList = arrayListOf<GoodBrand?>()
    var classifyList = arrayListOf<GoodClassify?>()
    fun getCouponScreenInfo() {
        val disposable: Disposable = SearchDataSource.getShopScreenInfo("")
            .subscribe(Consumer { response ->
                brandList.clear()
                classifyList.clear()
                response?.data?.brandList?.list?.forEach {
                    brandList.add(GoodBrand.toNew(it))
                }
                // Only the children of the first top-level classify entry become classify options.
                val classifys = response!!.data?.classifyList!!.get(0).child
                classifys.forEach {
                    classifyList.add(GoodClassify.toNew(it))
                }
            },  object :  HttpExceptionConsumer(){
            }
            )
        addDisposable(disposable)
    }

    fun getHomeSearchShop(keyWord: String?) {
        // Sorted by "heat" on page 1 with 10 results; unlike getRecommendShop, it posts nothing to
        // requestState or networkError.
        val disposable: Disposable = SearchDataSource.searchStoreNew("heat", "1", "", "", keyWord, 1,  10).subscribe(Consumer {
            mlist.postValue(it.data?.list?.result)
        },  object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {}

            override fun accept(e: Throwable) {
                super.accept(e)

            }

        })
        addDisposable(disposable)

    }

    /**
     * Holds 1 after a follow succeeds, 0 after a cancel succeeds, and -1 after either fails.
     */
    val followResult = MutableLiveData<Int>()
    fun followShop(storeId: String) {
        val disposable = StoreDataSource.followShop(storeId)
            .subscribe(Consumer<BaseResponse<FollowStoreEntity>> {
                showToast("关注成功")
                followResult.postValue(1)
            }, object : HttpExceptionConsumer() {

                override fun accept(e: Throwable) {
                    super.accept(e)
                    followResult.postValue(-1)
                }
            })
        addDisposable(disposable)
    }

    fun cancelFollow(id: String) {
        val disposable = StoreDataSource.cancelShop(id)
            .subscribe(Consumer<BaseResponse<FollowStoreEntity>> {
                showToast("取消关注成功")
                followResult.postValue(0)
            }, object : HttpExceptionConsumer() {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    followResult.postValue(-1)
                }
            })
        addDisposable(disposable)
    }

}
