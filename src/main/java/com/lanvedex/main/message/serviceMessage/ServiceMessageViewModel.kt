/*
 * Pages notice messages from MessageDataSource, using the id of the last message received as a
 * cursor. refresh clears the cursor and asks for the first page, and loadMore continues from it. A
 * first page goes to listLiveData with a LoadMore marker at the end, or to showEmpty if it is
 * empty. Later pages go to loadMoreLiveData, and failures post their message to errorMessage.
 */
package com.lanvedex.main.message.serviceMessage

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.notice.NoticeMessage
import com.lanvedex.data.source.remote.source.MessageDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.addLast
import io.reactivex.functions.Consumer

class ServiceMessageViewModel(application: Application) : BaseViewModel(application) {
    /**
     * An empty string asks for the first page, and each non-empty reply moves it to the id of its
     * last message.
     */
    var lastId = ""
    var isLoadMore = false
    var requestType = 0
    var listLiveData = MutableLiveData<List<Any>>()
    var showEmpty = MutableLiveData<Boolean>()
    var loadMoreLiveData = MutableLiveData<List<NoticeMessage>>()
    var errorMessage = MutableLiveData<String>()
    private fun requestData() {
        // Both values are captured so that a reply is judged by the state when its request was
        // built.
        val requestedId = lastId
        val loadingMore = isLoadMore
        val d = MessageDataSource.requestMessage(requestedId, requestType.toString())
            .subscribe(Consumer {
                // A reply whose cursor no longer matches belongs to an earlier request.
                if (lastId != requestedId) return@Consumer
                // An empty reply keeps the cursor, so a reply with ids 5 to 14 sets "14", and a
                // later empty page leaves it at "14".
                if (it.isNotEmpty()) {
                    lastId = it.last().id.toString()
                }
                if (!loadingMore) {
                    if (it.isEmpty()) {
                        showEmpty.postValue(true)
                    } else {
                        val messageList = mutableListOf<Any>()
                        messageList.addAll(it)
                        messageList.addLast(LoadMore())
                        listLiveData.postValue(messageList)
                    }
                } else {
                    // Later pages are posted even when empty, and the observer gets an empty list.
                    loadMoreLiveData.postValue(it)
                }
            }, object : HttpExceptionConsumer() {
                // Each error kind runs the base handling first and then posts the exception's
                // message.
                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    errorMessage.postValue(t.msg)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    errorMessage.postValue(t.msg)
                }

                override fun onTokenError(t: HttpResultException) {
                    super.onTokenError(t)
                    errorMessage.postValue(t.msg)
                }
            })
        addDisposable(d)
    }

    fun loadMore() {
        isLoadMore = true
        requestData()
    }

    /**
     * Clearing lastId makes any loadMore reply still pending, such as one requested with "14",
     * fail the cursor check and be dropped.
     */
    fun refresh() {
        isLoadMore = false
        lastId = ""
        requestData()
    }

    /**
     * This starts no request, so the new type takes effect on the next refresh or loadMore.
     */
    fun setType(pageType: Int) {
        requestType = pageType

    }
}
