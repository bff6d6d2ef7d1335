/*
 * Keeps a store id and uses it to load the store's archive details and to follow or unfollow the
 * store through StoreDataSource. Each successful response is posted to its own LiveData for
 * observers. setStoreId must be called first, since every request reads the stored id. Only the
 * unfollow request routes errors to handleError.
 */
package com.lanvedex.store.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.store.StoreDetail
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import io.reactivex.functions.Consumer

class StoreArchivesViewModel : ViewModel() {

    val followResult = MutableLiveData<FollowStoreEntity>()

    val cancelResult = MutableLiveData<FollowStoreEntity>()
    val storeDetailResult = MutableLiveData<StoreDetail>()
    /**
     * Starts empty, and only getStoreArchive skips its request while it is empty; follow and
     * unfollow send whatever id is held.
     */
    private var storeId = ""

    private fun handleError(it: Throwable) {
        if (it is ApiException) {

        } else if (it is NetworkException) {

        }
    }

    fun cancelFollowStore() {
        StoreDataSource.cancelFollowStore(storeId)
            .subscribe(Consumer {
                // postValue can be called from any thread and delivers on the main thread; if
                // several posts land before delivery, observers see only the last.
                cancelResult.postValue(it)
            }, object : HttpExceptionConsumer() {
            override fun onOtherError(t: HttpResultException) {
                handleError(t)
            }
        })
    }

    fun followStore() {

        StoreDataSource.followStore(storeId)
            .subscribe(Consumer {
                followResult.postValue(it)
            }, object : HttpExceptionConsumer() {

            })
    }

    fun getStoreArchive() {
        if (storeId.isEmpty()) return

        StoreDataSource.storeArchives(storeId)
            .subscribe(Consumer {
                storeDetailResult.postValue(it)
            }, object : HttpExceptionConsumer() {

            })
    }

    /**
     * Only replaces the id; no request is sent until one of the request methods is called.
     */
    fun setStoreId(id: String) {
        this.storeId = id
    }
}
