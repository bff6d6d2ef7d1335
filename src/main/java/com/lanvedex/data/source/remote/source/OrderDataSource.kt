/*
 * Exposes the order endpoints of OrderService as RxJava Observables, covering cancelling,
 * deleting, confirming and extending receipt, reminders, listing, details, gifts, goods, shipping,
 * coupons and settlement. Most functions forward their arguments as they are, but four build the
 * request first. checkInvoiceAvailable gathers product ids, while getOrderCouponInfo, orderMulti
 * and orderSingle serialize an object to a JSON body with RetrofitManager.gson. Every result then
 * goes through the same tail: ServerResultFunc maps the response into the declared type,
 * onErrorResumeNext routes failures to HttpResultFunc, and justThread ends the chain. Nothing is
 * shared between calls apart from RetrofitManager.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.coupon.CouponDefaultCheckedVO
import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.Order
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.OrderListItem
import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.data.entity.order.OrderPresentEntity
import com.lanvedex.data.entity.order.OrderStore
import com.lanvedex.data.entity.order.ShippingEntity
import com.lanvedex.data.source.remote.service.OrderService
import com.lanvedex.main.cart.settle.TestBean
import com.lanvedex.main.cart.settle.entity.SettleResultEntity
import com.lanvedex.main.cart.settle.entity.SettleResultFromCartEntity
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Paged functions pass the page and size through unchanged, so the numbering base is whatever
 * OrderService expects. getOrderList also always inserts the constant 1 between orderStatus and
 * pageStart, and a null orderStatus is forwarded as null. For example, getOrderList(null, 2, 20)
 * calls getOrderList(null, 1, 2, 20) on the service.
 */
object OrderDataSource {
    /**
     * 取消订单
     */
    fun cancelOrder(orderId: String, cancelReason: String): Observable<OrderListItemBean> =
            RetrofitManager.createService(OrderService::class.java)
                    .cancelOrder(orderId, cancelReason)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 获取取消订单理由
     */
    fun cancelReasonList(): Observable<List<String>> =
            RetrofitManager.createService(OrderService::class.java)
                    .cancelReasonList()
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 检查站铺是能够开发票
     */
    fun checkInvoiceAvailable(orderStore: OrderStore): Observable<String> {
        // Product ids are collected in the order of placingOrderItemBoList, one per item;
        // duplicates stay, and an empty item list yields an empty array that is still sent.
        val productIds: MutableList<String> = mutableListOf()
        orderStore.placingOrderItemBoList.forEach { productIds.add(it.productId) }
        // The list is turned into an Array to match the service parameter, so a store with items
        // A, A, B sends [A, A, B].
        return RetrofitManager.createService(OrderService::class.java)
                .checkInvoiceAvailable(productIds.toTypedArray())
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()
    }

    /**
     * 确认收货
     */
    fun confirmReceipt(orderId: String): Observable<List<ConfirmReceiptEntity>> =
            RetrofitManager.createService(OrderService::class.java)
                    .confirmReceipt(orderId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 删除订单
     */
    fun deleteOrder(orderId: String): Observable<String> =
            RetrofitManager.createService(OrderService::class.java)
                    .deleteOrder(orderId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 延长收货
     */
    fun extendedReceipt(orderId: String): Observable<String> =
            RetrofitManager.createService(OrderService::class.java)
                    .extendedReceipt(orderId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 赠品列表
     */
    fun freebiseOfOrder(orderId: String, currentPage: Int, pageSize: Int): Observable<BasePage<OrderPresentEntity>> =
            RetrofitManager.createService(OrderService::class.java)
                    .freebiseOfOrder(orderId, currentPage, pageSize)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()


    /**
     * 获取延期收货时间配置
     */
    fun getExtendedTime(): Observable<String> =
            RetrofitManager.createService(OrderService::class.java)
                    .getPostponeTime()
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 订单优惠券信息
     */
    fun getOrderCouponInfo(produceRequestData: List<TestBean>): Observable<List<CouponDefaultCheckedVO>> {
        // Serializes the whole list as one JSON array with the shared Gson instance and wraps it
        // as a UTF-8 JSON request body. The media type string is valid, so toMediaTypeOrNull gives
        // a non-null type here. An empty list is sent as [].
        val body = RetrofitManager.gson.toJson(produceRequestData)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        // Only the body is passed, and the server response is mapped to a list of
        // CouponDefaultCheckedVO.
        return RetrofitManager.createService(OrderService::class.java)
                .getOrderCouponInfo(body)
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()
    }

    /**
     * 获取订单列表
     */
    fun getOrderList(orderStatus: String?, pageStart: Int, pageSize: Int): Observable<BasePage<OrderListItemBean>> =
            RetrofitManager.createService(OrderService::class.java)
                    .getOrderList(orderStatus, 1, pageStart, pageSize)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 获取配送方式
     */
    fun getShippingWay(shopId: String): Observable<ShippingEntity> =
            RetrofitManager.createService(OrderService::class.java)
                    .getShippingWay(shopId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 订单中商品列表
     */
    fun goodsOfOrder(orderId: String, currentPage: Int, pageSize: Int): Observable<BasePage<OrderListItem>> =
            RetrofitManager.createService(OrderService::class.java)
                    .goodsOfOrder(orderId, currentPage, pageSize)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 获取订单详情
     */
    fun orderDetail(orderId: String): Observable<OrderDetailEntity> =
            RetrofitManager.createService(OrderService::class.java)
                    .orderDetail(orderId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 从购物车中结算
     */
    fun orderMulti(order: Order): Observable<SettleResultFromCartEntity> {
        // Only order.placingOrderList is serialized, not the whole Order, so other fields of Order
        // never reach the server through this call. The body format matches getOrderCouponInfo.
        val body = RetrofitManager.gson.toJson(order.placingOrderList)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        // The cart settlement reply is mapped into SettleResultFromCartEntity.
        return RetrofitManager.createService(OrderService::class.java)
                .orderMulti(body)
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()
    }

    /**
     * 直接购买结算
     */
    fun orderSingle(orderStore: OrderStore): Observable<SettleResultEntity> {
        // Unlike orderMulti, the entire OrderStore is serialized, including
        // placingOrderItemBoList, so every field Gson can see on it becomes part of the request.
        val body = RetrofitManager.gson.toJson(orderStore)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        // The single-purchase reply is typed SettleResultEntity, separate from the cart result
        // type.
        return RetrofitManager.createService(OrderService::class.java)
                .orderSingle(body)
                .map(ServerResultFunc())
                .onErrorResumeNext(HttpResultFunc())
                .justThread()
    }

    /**
     * 提醒发货
     */
    fun remindDelivery(orderId: String): Observable<String> =
            RetrofitManager.createService(OrderService::class.java)
                    .remindDelivery(orderId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()
}
