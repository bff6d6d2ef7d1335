/*
 * Declares the Retrofit endpoints for the shopping cart: batch adding, paged listing, selecting,
 * editing and deleting cart lines, adding goods to favourites, and fetching attributes, sale gifts
 * and recommended goods. Every call returns an RxJava Observable of the server's BaseResponse.
 * Each call also defaults its Authorization header to TokenDataSource.authorization, evaluated on
 * every call. addCart is the only call that takes a prebuilt RequestBody, so its caller sets the
 * content type and encoding.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.cart.entity.AttrEntity
import com.lanvedex.main.cart.entity.GoodsEntity
import com.lanvedex.main.cart.entity.ModifyProductResult
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit sends array fields such as ids and goodsIds as one repeated form key per element, so an
 * empty array sends no key. The check Boolean is sent as its string form, true or false.
 */
interface CartService {

    //s 批量加入购物车
    @POST("/api/cart/add-cart-batch")
    fun addCart(@Body body: RequestBody,
                @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("/api/cart/select-cart")
    fun cartList(@Field("pageSize") pageSize: String,
                 @Field("pageSet") pageSet: String,
                 @Field("activityId") activityId: String?,
                 @Field("productId") productId: String?,
                 @Field("goodsId") goodsId: String?,
                 @Field("priceActivityId") priceActivityId: String?,
                 @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<Cart>>

    //s 选中产品
    @FormUrlEncoded
    @POST("/api/cart/check-cartgoods")
    fun checkProduct(@Field("ids") ids: Array<String>,
                     @Field("check") check: Boolean,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 收藏商品
    @FormUrlEncoded
    @POST("/api/goods-collection/add-collection-batch")
    fun collectGoods(@Field("goodsIds") idArray: Array<String>,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 删除商品
    @POST("api/cart/delete-carts")
    @FormUrlEncoded
    fun deleteOrders(@Field("ids") id: Array<String>,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    /**
     * This is the only GET here, so num and adCode go into the query string. adCode defaults to
     * AccountDataManager.getCityCode(), read on each call. This path and the delete path have no
     * leading slash, so they resolve against the base URL's path, while slashed paths resolve from
     * its host root.
     */
    @GET("api/goods-show/recommend-goods")
    fun getRecommendGoods(@Query("num") num:Int,
                          @Query("adCode") adCode: String = AccountDataManager.getCityCode(),
                          @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<List<GoodsEntity>>>

    //s 获取商品属性
    @FormUrlEncoded
    @POST("/api/cart/select-product-list")
    fun getGoodAttrs(@Field("cartId") cartId: String,
                     @Field("goodsId") goodId: String,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<AttrEntity>>

    //s 修改购物车商品
    @FormUrlEncoded
    @POST("/api/cart/update-carts")
    fun modifyProduct(@Field("id") cartId: String,
                      @Field("productId") productId: String,
                      @Field("num") num: Long,
                      @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<ModifyProductResult>>

    //s 查询商品活动赠送
    @FormUrlEncoded
    @POST("/api/cart/select-sale-activity-of-goods")
    fun getSaleList(@Field("activityId") activityId: String,
                    @Field("goodsId") goodsId: String,
                    @Field("shopId") shopId: String,
                    @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<List<SaleGiftEntity>>>
}
