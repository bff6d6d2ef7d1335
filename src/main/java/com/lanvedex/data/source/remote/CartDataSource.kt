/*
 * Remote cart operations, each gated on TokenDataSource's token observable: inside flatMap a
 * CartService is created through Generator for each emitted token and one request is issued, whose
 * result passes through mapHttpResult and justThread.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.goodsdetail.CartProductEntity
import com.lanvedex.data.source.remote.service.CartService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import com.lanvedex.network.RetrofitManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object CartDataSource {

    //分页 每页显示条目数
    const val DEFAULT_PAGE_SIZE = "10"

    /**
     * 添加商品到购物车
     */
    fun addCart(cartGoods: CartGoods) = TokenDataSource.getTokenObservable()
            .flatMap {
                val service = Generator.createService(CartService::class)
                // The single product is wrapped in a one-element list before Gson serialization,
                // so the request body is a JSON array holding productId and num.
                service.addCart(RetrofitManager.gson.toJson(listOf(CartProductEntity(cartGoods.productId, cartGoods.num)))
                        .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
                        .mapHttpResult()
                        .justThread()
            }.justThread()

    /**
     * cart list
     */
    fun cartList(pageSet: String, pageSize: String = DEFAULT_PAGE_SIZE) = TokenDataSource.getTokenObservable()
            .flatMap {
                val service = Generator.createService(CartService::class)
                // The service takes page size first and page number second, the reverse of this
                // function's parameter order.
                service.cartList(pageSize, pageSet, null, null, null, null)
                        .mapHttpResult()
                        .justThread()
            }.justThread()

    fun deleteOrders(ids: Array<String>) = TokenDataSource.getTokenObservable().flatMap {
        val service = Generator.createService(CartService::class)
        service.deleteOrders(ids).justThread()
    }.mapHttpResult().justThread()
}
