/*
 * Keeps the invite screen's data: a paged invitee list and a coupon claim, both fetched through
 * InviteDataSource and reported by posting to LiveData. getInviteList pages through the list with
 * currentPage, which moves forward only after a page arrives. loadMore refuses to run ahead of it.
 * receiveAward saves the row index in handlePosition so observers of receiveLiveData can tell
 * which row the result belongs to.
 */
package com.lanvedex.invite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.RequestResult
import com.lanvedex.data.entity.RequestStatus
import com.lanvedex.data.source.remote.source.InviteDataSource
import io.reactivex.rxkotlin.subscribeBy

class InviteViewModel : ViewModel() {

    val inviteList = MutableLiveData<InvitedEntity>()
    val loadMoreList = MutableLiveData<InvitedEntity>()
    val stateLiveData = MutableLiveData<RequestResult>()
    val receiveLiveData = MutableLiveData<RequestResult>()

    var totalPage = 1

    var currentPage = 1

    var handlePosition = -1

    fun loadMore(footer: Footer) {
        // If the footer is ahead of currentPage, no request is made. For example, a footer page of
        // 3 against a currentPage of 2 sets status 258 and returns.
        if (footer.currentPage > currentPage) {
            footer.status = 258
            return
        }
        getInviteList(false, true)
    }

    fun receiveAward(element: InviteeItemEntity, index: Int) {
        // Saved before any result is posted, so it already holds this row when observers read
        // LOADING and the later outcome.
        handlePosition = index
        receiveLiveData.postValue(RequestResult(requestStatus = RequestStatus.LOADING))
        InviteDataSource.receiveCoupon(element)
            .subscribeBy(
                onError = { receiveLiveData.postValue(RequestResult(requestStatus = RequestStatus.ERROR, exception = it)) },
                onComplete = {
                },
                onNext = { receiveLiveData.postValue(RequestResult(requestStatus = RequestStatus.SUCCESS)) }
            )
    }

    fun getInviteList(forceRefresh: Boolean, isLoadMore: Boolean) {
        // A forced refresh restarts from page 1. Without it, the request fetches whatever page
        // currentPage holds now.
        if(forceRefresh) {
            totalPage = 1
            currentPage = 1
        }

        // currentPage goes up only in onNext, so after an error the next call asks for the same
        // page again.
        InviteDataSource.inviteDetail(currentPage = currentPage)
            .subscribeBy(
                onError = { stateLiveData.postValue(RequestResult(requestStatus = RequestStatus.ERROR, exception = it)) },
                onComplete = { },
                onNext = {
                    it.inviteeList?.totalPage?.let { totalPage -> this.totalPage = totalPage.toInt() }
                    currentPage++
                    if (isLoadMore) {
                        // isLoadMore sends the page to loadMoreList to be appended. Otherwise it
                        // goes to inviteList as a fresh list.
                        loadMoreList.postValue(it)
                    } else {
                        inviteList.postValue(it)
                    }
                    stateLiveData.postValue(RequestResult(requestStatus = RequestStatus.SUCCESS))
                }
            )
    }
}
