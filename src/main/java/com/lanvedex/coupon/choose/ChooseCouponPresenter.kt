/*
 * Loads and pages a list of usable coupons for the view and tracks which coupon is selected.
 * refreshData stores the request and default coupon, then fetches; loadMoreData raises the
 * footer's page and fetches the next one. Both use one shared observer, which marks the coupon
 * matching defaultCoupon and either replaces the list or appends to it, depending on isLoadMore.
 * refreshData must run before loadMoreData, because requestEntity is lateinit.
 */
package com.lanvedex.coupon.choose

import android.annotation.SuppressLint

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.coupon.UseCouponEntity
import com.lanvedex.data.source.remote.source.CouponSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver

class ChooseCouponPresenter(val chooseView: ChooseCouponContract.View) : ChooseCouponContract.Presenter {

    /**
     * Set from each response; loadMoreData stops fetching once the footer's currentPage reaches
     * it.
     */
    var totalPage: Int = 1
    var isLoadMore: Boolean = false

    var lastSelected: UseCouponEntity? = null
    lateinit var requestEntity: RequestEntity
    var defaultCoupon: CouponBean? = null

    override fun backToSubmit() {
        chooseView.backToUpdate(lastSelected)
    }

    override fun setType(type: String) {
        // Before refreshData sets a request, the type is dropped rather than stored.
        if (this::requestEntity.isInitialized) {
            requestEntity.type = type
        }
    }

    val obsever = object : PerceptibleAutoDisposeObserver<BasePage<UseCouponEntity>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            chooseView.showErrorView()
        }

        @SuppressLint("CheckResult")
        override fun onNext(t: BasePage<UseCouponEntity>) {
            super.onNext(t)
            // Throws if the response carries no totalPage.
            totalPage = t.totalPage!!
            t.data?.apply {
                forEach {
                    // Runs for every page, so a default coupon that arrives on a later page is
                    // still marked.
                    if (defaultCoupon != null) {
                        if (it.id == defaultCoupon?.id) {
                            it.isSelected = true
                            lastSelected = it
                        }
                    }
                }
            }

            if (!isLoadMore) {
                // A null data list on a first-page load throws here.
                if (t.data?.isEmpty()!!) {
                    chooseView.showEmptyView()
                } else {
                    val data = mutableListOf<Any>().also {
                        it.addAll(t.data)
                        // The list is typed Any so that coupon rows and the trailing LoadMore row
                        // can share it.
                        it.add(LoadMore())
                    }
                    chooseView.setData(data)
                }
            } else {
                t.data?.apply { chooseView.loadMoreData(this) }
            }
        }
    }

    override fun updateLastSelected(data: UseCouponEntity?) {
        // Null clears the tracked selection but leaves the old item's flag set and does not notify
        // the view.
        if (data == null) {
            lastSelected = null
            return
        }
        // Unmarking the previous coupon keeps at most one item flagged through this path.
        lastSelected?.apply { isSelected = false }
        data.isSelected = true
        lastSelected = data

        chooseView.notifyData()
    }

    init {
        chooseView.presenter = this
    }

    @SuppressLint("CheckResult")
    override fun loadMoreData(footer: Footer) {
        isLoadMore = true
        if (totalPage <= footer.currentPage) {
            // no more pages to load
            footer.status = 258
            return
        }
        footer.currentPage = footer.currentPage + 1
        requestEntity.pageNo = footer.currentPage
        CouponSource.getUseCouponList(requestEntity)
                .subscribe(obsever)
    }

    override fun refreshData(requestData: RequestEntity, forceRefresh: Boolean, defaultCoupon: CouponBean?) {
        requestEntity = requestData
        // Clearing the flag makes the observer replace the list instead of appending.
        isLoadMore = false
        this.defaultCoupon = defaultCoupon
        CouponSource.getUseCouponList(requestData).subscribe(obsever)
    }
}
