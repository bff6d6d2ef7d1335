/*
 * Declares the contract between the shipping-address edit screen and its presenter. The view
 * passes form input to Present, which adds, modifies or loads addresses. Present reports back
 * through View, by success callback or by handing over an address to show.
 */
package com.lanvedex.settings.editadddress

import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface EditAddressContract {
    interface Present : BasePresenter {
        fun addAddress(
            name: String,           //收件人姓名
            mobile: String,         //收件人手机号
            province: String,       //收件人省
            city: String,           //收件人市
            area: String,           //收件人区
            detailedAddress: String,//收件人详细地址
            isDefault: String       //是否是默认地址
        )

        fun getAddressList()

        fun modifyAddress(
            id: String,             //地址ID（即addressId）
            name: String,           //收件人姓名
            mobile: String,         //收件人手机号
            province: String,       //收件人省
            city: String,           //收件人市
            area: String,           //收件人区
            detailedAddress: String,//收件人详细地址
            isDefault: String       //是否是默认地址
        )
    }

    interface View : BaseView<Present> {

        /**
         * Shared success callback; it is called both after an address is added and after one is
         * modified.
         */
        fun modifyAreaSuccess()

        /**
         * Receives a single address to fill the form, taken from the head of the loaded list.
         */
        fun setAddress(shippingAddress: ShippingAddress)
    }
}
