/*
 * Exposes the order HTTP endpoints as RxJava Observables. Each method runs the same chain: it
 * takes TokenDataSource's token observable, creates an OrderService through Generator inside
 * flatMap and makes one request, then passes the result through mapHttpResult and justThread. The
 * request runs inside flatMap, so it follows the token emission and is repeated for each item that
 * observable emits.
 */
package com.lanvedex.data.source.remote

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.lanvedex.data.entity.order.Order
import com.lanvedex.main.cart.settle.entity.SettleResultEntity
import com.lanvedex.main.cart.settle.entity.SettleResultFromCartEntity
import com.lanvedex.network.RetrofitManager
import com.lanvedex.data.entity.order.OrderStore
import com.lanvedex.data.source.remote.service.OrderService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

object OrderDataSource {
    //default page size
    private const val DEFAULT_PAGE_SIZE = 10

    /**
     * Serializes the whole OrderStore with the shared Gson instance into a JSON request body. The
     * body is built when this method is called, before any token is emitted, so a Gson failure
     * throws here instead of arriving as an Observable error.
     */
    fun orderSingle(orderStore: OrderStore): Observable<SettleResultEntity> {
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), RetrofitManager.gson.toJson(orderStore))
        val observable = TokenDataSource.getTokenObservable()
                .flatMap {
                    // The emitted token value is not read. flatMap only puts the request after the
                    // emission, and a new service instance is created for each emission.
                    val service: OrderService = Generator.createService(OrderService::class)
                    // Here the result is unwrapped inside flatMap with an explicit SettleResultEntity
                    // type. The other calls unwrap it after flatMap and let the type be inferred.
                    return@flatMap service.orderSingle(body).mapHttpResult<SettleResultEntity>().justThread()
                }
        return observable.justThread()
    }

    /**
     * Unlike orderSingle, only placingOrderList is serialized, so no other field of Order reaches
     * the request body. The body is again built when this method is called.
     */
    fun orderMulti(order: Order): Observable<SettleResultFromCartEntity>{


        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), RetrofitManager.gson.toJson(order.placingOrderList))
        val observable = TokenDataSource.getTokenObservable()
                .flatMap {
                    val service: OrderService = Generator.createService(OrderService::class)
                    return@flatMap service.orderMulti(body).mapHttpResult<SettleResultFromCartEntity>().justThread()
                }
        return observable.justThread()

    }

    //获取订单列表
    fun orderList(orderStatus: String, currentPage: Int, pageSize: Int = DEFAULT_PAGE_SIZE) =
            TokenDataSource.getTokenObservable().flatMap {
                val service = Generator.createService(OrderService::class)
                // The service takes pageSize before currentPage, the reverse of this method's
                // parameter order. For example, orderList("x", 2) asks for page 2 with 10 items.
                return@flatMap service.getMyOrderList(orderStatus, pageSize, currentPage).justThread()
            }.mapHttpResult().justThread()


    //取消订单
    fun cancelOrder(orderId: String, cancelReason: String, remark: String) =
            TokenDataSource.getTokenObservable().flatMap {
                val service = Generator.createService(OrderService::class)
                return@flatMap service.cancelOrder(orderId, cancelReason).justThread()
            }.mapHttpResult().justThread()

    fun deleteOrder(orderId: String) =
            TokenDataSource.getTokenObservable().flatMap {
                val service = Generator.createService(OrderService::class)
                return@flatMap service.deleteOrder(orderId).justThread()
            }.mapHttpResult().justThread()

    //催促发货
    fun remindDelivery(orderId: String) =
            TokenDataSource.getTokenObservable().flatMap {
                // Inside run, the new OrderService is the innermost receiver, so remindDelivery
                // resolves to the service's method rather than to this object's method of the same
                // name.
                Generator.createService(OrderService::class)
                        .run { remindDelivery(orderId).justThread() }
            }.mapHttpResult().justThread()

    //查询物流
    fun checkLogistics(orderId: String) =
            TokenDataSource.getTokenObservable().flatMap {
                Generator.createService(OrderService::class).run { checkLogistics(orderId).justThread() }
            }.mapHttpResult().justThread()


    //确认收货
    fun confirmReceipt(orderId: String, tradeCode: String) =
            TokenDataSource.getTokenObservable().flatMap {
                // The same run receiver rule applies here, so the service's confirmReceipt is
                // called with orderId only.
                Generator.createService(OrderService::class)
                        .run { confirmReceipt(orderId).justThread() }
            }.mapHttpResult().justThread()

    //订单详情
    fun getOrderDetail(orderId: String)=
            TokenDataSource.getTokenObservable().flatMap {
                Generator.createService(OrderService::class)
                        .run { orderDetail(orderId).justThread() }
            }.mapHttpResult().justThread()

    //同意线下交易
    fun consentOfflineDeal(orderId: String) =
            TokenDataSource.getTokenObservable().flatMap {
                // Consenting and refusing are separate endpoints, and each is keyed only by
                // orderId.
                Generator.createService(OrderService::class).run { consentOfflineDeal(orderId).justThread() }
            }.mapHttpResult().justThread()

    //拒绝线下交易
    fun refuseOfflineDeal(orderId: String) =
            TokenDataSource.getTokenObservable().flatMap {
                Generator.createService(OrderService::class).run { refuseOfflineDeal(orderId).justThread() }
            }.mapHttpResult().justThread()
}
