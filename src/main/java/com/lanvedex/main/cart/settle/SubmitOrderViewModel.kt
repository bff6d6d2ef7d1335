/*
 * Drives the checkout screen: it loads the address list, shipping way, coupon info and submits one
 * order, posting each result to a LiveData the screen observes. submitOrder stamps the order with
 * submitUUID, whose getter hands out a fresh UUID on every read while willChangeUUID is true. A
 * NetworkException from submission sets that flag to false, so the retry reuses the same UUID, and
 * a successful submission sets it back to true. progressData is set true before submission and
 * false when it succeeds or fails with a network or API error.
 */
package com.lanvedex.main.cart.settle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvedex.R
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.coupon.CouponDefaultCheckedVO
import com.lanvedex.data.entity.order.ShippingEntity
import com.lanvedex.data.factory.OrderFactory
import com.lanvedex.data.source.remote.source.AddressSource
import com.lanvedex.data.source.remote.source.OrderDataSource
import com.lanvedex.main.cart.settle.entity.SettleResultEntity
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.util.ViewUtils

import io.reactivex.rxkotlin.subscribeBy

import java.util.UUID

/**
 * Des:订单结算viewModel
 */
class SubmitOrderViewModel : ViewModel() {

    // UUID没有值或允许更换时 则生成新的UUID

    private var submitUUID = ""
        get() {
            // For example, the first submit reads a new id A; after a network error the flag is
            // false, so the retry reads A again.
            if (field.isEmpty() || willChangeUUID) {
                field = UUID.randomUUID().toString()
            }

            return field
        }

    val addressData = MutableLiveData<ShippingAddress>()
    val shippingWayData = MutableLiveData<ShippingEntity>()
    val submitSingleOrder = MutableLiveData<SettleResultEntity>()
    val couponInfoData = MutableLiveData<List<CouponDefaultCheckedVO>>()
    /**
     * Nullable because postApiError posts null when the exception carries no display message or no
     * code.
     */
    val errorData = MutableLiveData<ErrorCode?>()
    val progressData = MutableLiveData<Boolean>()

    // 网络异常后置为false，重新提交时沿用已有的UUID
    private var willChangeUUID = true

    fun getDefaultAddress() {
        AddressSource.getListAddress().subscribeBy(
            onError = {},
            onComplete = {},
            onNext = {
                if (it.isEmpty()) {
                    // Observers receive null when the user has no saved address.
                    addressData.postValue(null)
                    return@subscribeBy
                }
                val defaultList = mutableListOf<ShippingAddress>()
                // 查询默认地址
                for (shippingAddress in it) {
                    // The default flag is compared as the string "1". For the list [A "0", B "1",
                    // C "1"], B is posted, and if no entry matches, the first entry A is posted.
                    if (shippingAddress.isDefaultAddress == "1") {
                        defaultList.add(shippingAddress)
                    }
                }
                if (defaultList.isEmpty()) {// 默认地址为空   拿第一条的地址
                    addressData.postValue(it[0])
                } else {  // 将它设置为默认地址
                    addressData.postValue(defaultList[0])
                }
            })
    }

    fun getShippingWayAndSellerAddress(storeId: String) {
        OrderDataSource.getShippingWay(storeId).subscribeBy(
            onError = {
                if (it is ApiException) postApiError(it)
            },
            onComplete = {},
            onNext = {
                shippingWayData.postValue(it)
            })
    }

    private fun postApiError(it: ApiException) {
        val displayMessage = it.displayMessage
        // The handled message is only produced when both displayMessage and code are present;
        // otherwise null is posted.
        val errorMessage = if (displayMessage == null) {
            null
        } else {
            it.code?.let { code ->
                ExceptionMenu.getHandMessage(code, displayMessage)
            }
        }
        errorData.postValue(errorMessage)
    }

    /**
     * 获取优惠券可用优惠信息
     */
    fun requestCoupon(cart: Cart) {
        // Failures are ignored, so couponInfoData keeps its previous value on error.
        OrderDataSource.getOrderCouponInfo(CouponInfoHelper.produceRequestData(cart, false)).subscribeBy(
            onError = {},
            onComplete = {},
            onNext = {
                couponInfoData.postValue(it)
            }
        )
    }

    /**
     * 提交单个订单
     * @invoiceId 发票id
     */
    fun submitOrder(cart: Cart, invoiceId: String, shipmentsWay: String) {
        // submitUUID is read once here, so this call either generates a new id or reuses the one
        // kept after a network failure.
        val order = OrderFactory.createOrderFromCart(cart, invoiceId, submitUUID, shipmentsWay)
        var checkAddress = order.placingOrderList.any {
            it.shippingAddressId.isEmpty()
        }
        // Any order with an empty address id blocks submission, unless shipmentsWay is "1", which
        // skips the address check.
        if (checkAddress && shipmentsWay != 1.toString()) {
            // 没有配送地址 自提免检
            ViewUtils.showToast(R.string.tips_choose_shipping_address)
            return
        }
        // This runs after the address check; any() on an empty list is false, so an empty order
        // list falls through to here.
        if (order.placingOrderList.isNullOrEmpty()) return
        // With shipmentsWay "0", only the first order's express company is checked.
        if (shipmentsWay == 0.toString()) {
            if (order.placingOrderList[0].expressCompanyId.isNullOrEmpty()) {
                //配送方式
                ViewUtils.showToast(R.string.tips_choose_shipping_way)
                return
            }
        }
        progressData.postValue(true)
        // Only the first order in placingOrderList is submitted.
        OrderDataSource.orderSingle(order.placingOrderList[0]).subscribeBy(
            onError = {
                // 网络异常不改变uuid
                if (it is NetworkException) {
                    // Keeping the flag false makes the next submitOrder call reuse this order's
                    // UUID.
                    willChangeUUID = false
                    progressData.postValue(false)
                }
                if (it is ApiException) {
                    postApiError(it)
                    progressData.postValue(false)
                }
            },
            onComplete = {},
            onNext = {
                willChangeUUID = true
                submitSingleOrder.postValue(it)
                progressData.postValue(false)
            }
        )
    }


}
