/*
 * Loads and deletes the user's favorites through GoodsDataSource and publishes the results as
 * LiveData for the screen to observe. requestState and deleteState are posted true on both success
 * and error, so they only signal that a call finished. mlist carries the loaded data, and
 * networkError marks network failures. Each subscription is passed to addDisposable.
 */
package com.lanvedex.mine.mineFavorite

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.mine.MineFavorite
import com.lanvedex.data.source.remote.source.GoodsDataSource
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.functions.Consumer

class MineFavoriteViewModel(application: Application) : BaseViewModel(application) {

    val networkError = MutableLiveData<Boolean>()
    val requestState = MutableLiveData<Boolean>()
    val mlist = MutableLiveData<List<MineFavorite>>()
    val deleteState = MutableLiveData<Boolean>()

    /**
     * Both the plain listing and the search go through here; the plain listing passes empty
     * keywords.
     */
    private fun getFavorites(pageId: String, keywords: String?) {
        val subscribe = GoodsDataSource.getFavoritesNew(pageId, keywords).subscribe(Consumer {
            requestState.postValue(true)
            mlist.postValue(it.data)
        }, object : HttpExceptionConsumer() {
            override fun accept(e: Throwable) {
                super.accept(e)
                requestState.postValue(true)
            }

            override fun onNetworkError(t: HttpResultException) {
                networkError.postValue(true)
            }
        })
        addDisposable(subscribe)
    }

    fun getFavoritesNew(pageId: String) {
        getFavorites(pageId, "")
    }


    fun searchFavorites(pageId: String, keywords: String?) {
        getFavorites(pageId, keywords)
    }

    /**
     * Each item's id is sent. A null list sends an empty id array, and flag is passed through
     * unchanged.
     */
    fun deleteFavoriteNew(flag: Int?, list: ArrayList<MineFavorite>?) {
        val temp = arrayListOf<String>()
        list?.let {
            it.forEach {
                temp.add(it.id)
            }
        }
        val subscribe = GoodsDataSource.deleteFavoriteNew(flag, temp.toTypedArray()).subscribe(Consumer {
            showToast("删除成功")
            deleteState.postValue(true)
        }, object : HttpExceptionConsumer() {
            override fun accept(e: Throwable) {
                super.accept(e)
                deleteState.postValue(true)
            }
        })
        addDisposable(subscribe)
    }


}
