/*
 * Wraps CartService in Rx chains for recommended goods, paged cart listings, quantity and
 * check-state changes, gifts, adding, attributes, deleting and collecting. Most methods create the
 * service through RetrofitManager, map with ServerResultFunc to unwrap the payload, route errors
 * through HttpResultFunc, then apply justThread. modifyProduct differs and hands back the raw
 * BaseResponse. The object keeps no state, and callers pass paging values in as strings.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.goodsdetail.CartProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.data.source.remote.service.CartService
import com.lanvedex.main.cart.entity.AttrEntity
import com.lanvedex.main.cart.entity.GoodsEntity
import com.lanvedex.main.cart.entity.ModifyProductResult
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object CartDataSource {
    /**
     * A string because cartList and updateCart take their page values as strings.
     */
    const val DEFAULT_PAGE_SIZE = "10"
    fun getRecommendGoods(num: Int): Observable<List<GoodsEntity>> {
        return RetrofitManager.createService(CartService::class.java)
            .getRecommendGoods(num)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    /**
     * pageSize goes to the service before pageSet, and the four filter arguments are null, making
     * this the unfiltered form of updateCart.
     */
    fun cartList(pageSet: String, pageSize: String = DEFAULT_PAGE_SIZE): Observable<Cart> {
        return RetrofitManager.createService(CartService::class.java)
            .cartList(pageSize, pageSet, null, null, null, null)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    /**
     * 修改商品数量
     */
    fun modifyProduct(cartId: String, productId: String, num: Long):
            Observable<BaseResponse<ModifyProductResult>> {
        // Uses getService rather than createService and skips ServerResultFunc and HttpResultFunc,
        // so the caller receives the whole BaseResponse and must check its status and handle
        // errors itself.
        return RetrofitManager.getService(CartService::class.java)
            .modifyProduct(cartId, productId, num)
            .justThread()
    }


    /**
     * 修改商品勾选状态
     */
    fun checkProduct(cartId: Array<String>, currentState: Boolean): Observable<String> {
        return RetrofitManager.createService(CartService::class.java)
            .checkProduct(cartId, currentState)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    fun getSaleList(
        activityId: String,
        goodsId: String,
        shopId: String
    ): Observable<List<SaleGiftEntity>> {
        return RetrofitManager.createService(CartService::class.java)
            .getSaleList(activityId, goodsId, shopId)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    fun addCart(cartGoods: List<CartProductEntity>): Observable<String> {
        // The list is serialized with RetrofitManager's Gson and sent as a JSON body rather than
        // form fields; an empty list becomes the body [].
        val bodyUpdate = RetrofitManager
            .gson.toJson(cartGoods)
            .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

        return RetrofitManager.createService(CartService::class.java)
            .addCart(bodyUpdate)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc<String>())
            .justThread()
    }

    fun getGoodsAttrs(cartId: String, goodId: String): Observable<AttrEntity> {
        return RetrofitManager.createService(CartService::class.java)
            .getGoodAttrs(cartId, goodId)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    fun deleteOrders(ids: Array<String>): Observable<String> {
        return RetrofitManager.createService(CartService::class.java)
            .deleteOrders(ids)
            .justThread()
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
    }

    /**
     * Reloads a cart page with optional filters; any of productId, activityId, goodsId or
     * priceActivityId may be null, and passing all four as null sends the same request as
     * cartList.
     */
    fun updateCart(
        pageSet: String,
        productId: String?,
        activityId: String?,
        goodsId: String?,
        priceActivityId: String?,
        pageSize: String = DEFAULT_PAGE_SIZE
    ): Observable<Cart> {
        return RetrofitManager.createService(CartService::class.java)
            .cartList(pageSize, pageSet, activityId, productId, goodsId, priceActivityId)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    /**
     * toTypedArray copies the list into an Array, the form the service call takes for the ids.
     */
    fun collectGoods(idArray: List<String>): Observable<String> {
        return RetrofitManager.createService(CartService::class.java)
            .collectGoods(idArray.toTypedArray())
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }
}
