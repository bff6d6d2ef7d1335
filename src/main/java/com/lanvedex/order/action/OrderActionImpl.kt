/*
 * Forwards each order action to the matching OrderDataSource call and subscribes with empty
 * handlers, so callers get no result or error back.
 */
package com.lanvedex.order.action

import com.lanvedex.data.source.remote.source.OrderDataSource
import io.reactivex.rxkotlin.subscribeBy

class OrderActionImpl : IOrderAction {
    override fun cancelOrder(orderId: String, cancelReason: String, remark: String) {
        // Only this method skips an empty id; the others pass the id to the data source unchanged.
        if (orderId.isEmpty()) return
        // Passing onError, even an empty one, keeps a failed request from reaching RxJava's global
        // error handler.
        OrderDataSource.cancelOrder(orderId, cancelReason).subscribeBy(
                onNext = { },
                onError = {},
                onComplete = {})
    }


    override fun confirmReceipt(orderId: String) {
        OrderDataSource.confirmReceipt(orderId).subscribeBy(
                onNext = {},
                onError = {},
                onComplete = {})
    }


    override fun deleteOrder(orderId: String) {
        OrderDataSource.deleteOrder(orderId).subscribeBy(
                onNext = {},
                onError = {},
                onComplete = {})
    }


    override fun extendedReceipt(orderId: String) {
        OrderDataSource.extendedReceipt(orderId)
    }


    /**
     * The remind-shipment action maps to the data source's remindDelivery call.
     */
    override fun remindShipment(orderId: String) {
        OrderDataSource.remindDelivery(orderId).subscribeBy(
                onNext = {},
                onError = {},
                onComplete = {})
    }
}
