/*
 * Declares the contract between a store coupon screen and its presenter. The presenter refreshes
 * the list, claims a coupon at a given row and checks store status, and the view shows the
 * results, empty or error states, and login prompts.
 */
package com.lanvedex.coupon.couponOfStore

import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

import java.util.ArrayList

interface CouponOfStoreContract {
    interface View : BaseView<Presenter> {

        fun showEmptyView()

        fun showNetErrorView()

        fun setNewData(arrayList: ArrayList<CouponBean>)

        fun updateCouponState(handlePosition: Int, updateCouponInfo: CouponBean)

        fun gotoLogin()

        fun showShopState(storeStatus: String)

        fun readyGoCouponDetail(handleData: CouponBean)

        fun showLoginInvalidDialog()

    }

    interface Presenter : BasePresenter {

        fun refreshData()

        /**
         * The adapter position is passed along with the coupon, which matches updateCouponState
         * taking a position to update that one row.
         */
        fun receiveCoupon(data: CouponBean, adapterPosition: Int)

        fun requestStoreStatus(data: CouponBean)

        fun attachStoreId(storeId: String)
    }
}
