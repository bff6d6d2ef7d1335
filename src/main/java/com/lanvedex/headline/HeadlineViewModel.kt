/*
 * Fetches pages of headlines from HomeDataSource and publishes them through LiveData for
 * observers. refresh clears the paging state and requests a first page, while requestHeadline
 * drops calls that overlap a running one and uses lastId as the cursor. Each page is posted as a
 * Resource wrapping a ResultWrapper that carries the load-more flag. An empty later page posts
 * isLoadComplete instead, and errors clear isRunning and log the error code.
 */
package com.lanvedex.headline

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.ResultWrapper
import com.lanvedex.data.source.remote.source.HomeDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.LLog

import io.reactivex.functions.Consumer

class HeadlineViewModel(application: Application) : BaseViewModel(application) {

    val headList = MutableLiveData<Resource<List<Any>>>()

    val isLoadComplete = MutableLiveData<Boolean>()

    var isRunning = false

    var lastId: String = ""

    var isLoadMore = false

    fun refresh() {
        isLoadMore = false
        lastId = ""
        requestHeadline(null)

    }

    @SuppressLint("CheckResult")
    fun requestHeadline(lastDataId: String?) {
        // Returns at once while a request is in flight, so repeated triggers cause no duplicate
        // fetches.
        if (isRunning) {
            return
        }
        isRunning = true
        // The mode comes from the stored lastId, not from lastDataId, so a call right after
        // refresh always counts as a first page.
        isLoadMore = lastId.isNotEmpty()
        HomeDataSource.requestHeadline(lastDataId)
            .doOnError { isRunning = false }
            .subscribe(Consumer<Any> {
                val newData = it as List<HeadlineEntity>

                // Cleared before posting so an observer reacting to the data can start the next
                // request.
                isRunning = false

                val arr = mutableListOf<Any>()
                newData.let { list ->
                    if (list.isEmpty()) {
                        // An empty later page means there is no more data, while an empty first
                        // page posts an empty successful list.
                        if (isLoadMore) {
                            isLoadComplete.postValue(true)
                        } else {
                            headList.postValue(
                                Resource(
                                    LoadState.SUCCESS,
                                    ResultWrapper(arr.toList(), isLoadMore),
                                    0
                                )
                            )
                        }
                    } else {
                        // The last item's id becomes the cursor for the next page.
                        lastId = newData.last().id.toString()
                        arr.addAll(newData)
                        // Only a first page gets a LoadMore footer with status 256.
                        if (!isLoadMore) {
                            val more: Footer = LoadMore()
                            more.status = 256
                            arr.add(more)
                        }
                        headList.postValue(
                            Resource(
                                LoadState.SUCCESS,
                                ResultWrapper(arr.toList(), isLoadMore),
                                0
                            )
                        )
                    }
                }
            }, object : HttpExceptionConsumer() {
                // Runs the base handling first, then logs the error code when it is present.
                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    t.errorCode?.let { LLog.e(it) }
                }
            })
    }
}
