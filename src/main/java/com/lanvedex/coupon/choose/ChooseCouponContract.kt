/*
 * Defines the view–presenter pair for the coupon list. The presenter refreshes and pages coupons
 * for a RequestEntity, switches type, records the last selected UseCouponEntity and has
 * backToSubmit. The view shows the list, its empty and error states and appended pages, and takes
 * a selection through backToUpdate.
 */
package com.lanvedex.coupon.choose

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.coupon.UseCouponEntity
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface ChooseCouponContract{
    interface View: BaseView<ChooseCouponContract.Presenter> {
        fun showErrorView()

        fun showEmptyView()
        fun setData(list: List<Any>)
        fun notifyData()
        fun loadMoreData(data: List<UseCouponEntity>)
        fun backToUpdate(lastSelected : UseCouponEntity?)
    }

    interface Presenter: BasePresenter {
        fun refreshData(type: RequestEntity, forceRefresh: Boolean,defaultCoupon : CouponBean?)

        fun setType(type: String)

        fun updateLastSelected(data: UseCouponEntity?)

        fun loadMoreData(footer:Footer)
        fun backToSubmit()
    }
}
