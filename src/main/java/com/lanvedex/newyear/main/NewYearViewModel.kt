/*
 * Loads paged video lists and records shares through StoreDataSource, then publishes the results
 * to LiveData fields that a UI observes. Each subscription is registered with addDisposable from
 * BaseViewModel. Both success and failure post true to requestState, so it signals that a request
 * ended rather than that it succeeded. getShopVideo tells a first page from a later one by whether
 * lastId is empty, while getVideo passes every page straight to videoListData.
 */
package com.lanvedex.newyear.main

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.addLast

import io.reactivex.functions.Consumer

class NewYearViewModel(application: Application):BaseViewModel(application){
    val requestState = MutableLiveData<Boolean>()
    /**
     * Holds the first page's items followed by a LoadMore entry, typed Any so both kinds fit in
     * one list.
     */
    val mlist = MutableLiveData<ArrayList<Any>>()
    val videoListData = MutableLiveData<ArrayList<NewYearMainItem>>()
    val loadMoreData = MutableLiveData<ArrayList<NewYearMainItem>>()
    val networkError = MutableLiveData<Boolean>()
    val mShareCount = MutableLiveData<Boolean>()//分享成功
    val emptyLayout = MutableLiveData<Boolean>()
    /**
     * mShareCount is posted only on success; on error the base HttpExceptionConsumer handling runs
     * and then requestState is set.
     */
    fun addShareCount(videoId:String) {
        addDisposable(StoreDataSource.addShareCount(videoId).subscribe(Consumer {
            requestState.postValue(true)
            mShareCount.postValue(true)
        }, object : HttpExceptionConsumer() {
            override fun accept(e: Throwable) {
                super.accept(e)
                requestState.postValue(true)
            }

        }))
    }

    fun getShopVideo(shopId: String?, lastId: String) {
        // An empty lastId means a first page: "" gives false, while an id taken from an earlier
        // page gives true.
        val isLoadMore = lastId.isNotEmpty()
        addDisposable(StoreDataSource.getVideo(shopId,lastId,10)
                .subscribe(Consumer {
                    requestState.postValue(true)

                    if (isLoadMore) {
                        // Later pages are posted as received, possibly null or empty, and no
                        // LoadMore entry is added.
                        loadMoreData.postValue(it.data)
                    } else {
                        // A null or empty first page shows the empty layout, and mlist is not
                        // posted.
                        if (it.data.isNullOrEmpty()) {
                            emptyLayout.postValue(true)
                        } else
                            mlist.postValue(arrayListOf<Any>().apply {
                                it.data?.let { data -> addAll(data) }
                                addLast(LoadMore())
                            })
                    }
                }, object : HttpExceptionConsumer() {
                    override fun onNetworkError(t: HttpResultException) {
                        super.onNetworkError(t)
                        // Only network failures post networkError, and accept below still sets
                        // requestState for every error.
                        networkError.postValue(true)

                    }

                    override fun accept(e: Throwable) {
                        super.accept(e)
                        requestState.postValue(true)
                    }
                }))
    }
    /**
     * 获取店铺类型视频数据
     */
    fun getVideo(shopId: String?,lastId: String) {
        addDisposable(StoreDataSource.getVideo(shopId,lastId,10)
                .subscribe(Consumer {
                    requestState.postValue(true)
                    videoListData.postValue(it.data)
                }, object : HttpExceptionConsumer() {
                    override fun onNetworkError(t: HttpResultException) {
                        super.onNetworkError(t)
                        networkError.postValue(true)
                    }

                    override fun accept(e: Throwable) {
                        super.accept(e)
                        requestState.postValue(true)
                    }
                }))
    }
}
