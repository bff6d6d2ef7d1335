/*
 * Defines both sides of the order-submission screen. Present takes the cart and every user action,
 * while View receives rows, the total, delivery ways and navigation requests. The activity
 * implements View and calls Present from its row callbacks, and onCartAttach starts the flow.
 */
package com.lanvedex.cart.settle

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.logistics.DistributionWayEntity

interface SubmitOrderContract {

    interface Present : BasePresenter {
        fun onCartAttach(cart: Cart)
        fun getDelivery(position: Int)
        fun onLeaveMessageChanged(message: String, data: Any)
        fun onCheckStatusChanged(data: Any, checked: Boolean)
        fun setChooseAddress(address: ShippingAddress?)
        fun chooseDefaultDeliveryWay(entity: DistributionWayEntity)
        fun submitOrder()
        fun onBackPress()
    }

    interface View : BaseView<Present> {
        fun setData(data: List<Any>)
        fun setTotalPrice(total: Float)
        fun setDefaultDistributionWay(it: DistributionWayEntity)
        fun finish()
        fun showOrderList()
        fun goOrderList()
        fun setDistributionWayData(it: List<DistributionWayEntity>?)
    }
}
