/*
 * Contract between the address list screen and its presenter: the view asks the presenter to load,
 * set default or delete, and the presenter reports each outcome back through the view callbacks.
 */
package com.lanvedex.settings.address

import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface ShippingAddressContract {
    interface View : BaseView<Present> {
        fun setupCategoryList(data: List<ShippingAddress>)
        fun modifyDefaultSuccess()
        /**
         * Receives the same position that was passed to deleteAddress, so the view knows which row
         * the deletion affected.
         */
        fun deleteAddressSuccess(position: Int)
    }

    interface Present : BasePresenter {
        fun getAddressList()
        fun setDefaultAddress(id: String, position: Int)
        fun deleteAddress(data: ShippingAddress, position: Int)
    }
}
