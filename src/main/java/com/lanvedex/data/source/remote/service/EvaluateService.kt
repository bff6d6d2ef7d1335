/*
 * Declares Retrofit form-encoded POST endpoints for submitting evaluations of an order, one per
 * order item, one for the shop level and one per goods item. Each returns an Observable of
 * LBResult<String> and sends ratings as strings. Each defaults isAnonymous to "0" and by default
 * reads its Authorization header from TokenDataSource.authorizationNullable, where a null value
 * makes Retrofit leave the header out.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.LBResult
import com.lanvedex.data.source.remote.TokenDataSource
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface EvaluateService {

    /**
     * Sends an order-item evaluation with separate goods, service and logistics ratings; comment
     * and blueprint are optional, and Retrofit omits form fields whose value is null.
     */
    @POST("/api/goods/comment/add")
    @FormUrlEncoded
    fun evaluateSingleGood(@Field("orderId") orderId: String,
                           @Field("orderItemsId") orderItemsId: String,
                           @Field("evaluationRate") evaluationRate: String,
                           @Field("goodsRating") goodsRating: String,
                           @Field("serviceRating") serviceRating: String,
                           @Field("logisticsRating") logisticsRating: String,
                           @Field("comment") comment: String? = null,
                           @Field("blueprint") blueprint: String? = null,
                           @Field("isAnonymous") isAnonymous: String = "0",
                           @Header("Authorization") authorization: String?
                               = TokenDataSource.authorizationNullable
    ): Observable<LBResult<String>>


    /**
     * Rates a whole order with only the three ratings and the anonymity flag: no item id, comment
     * or blueprint is sent.
     */
    @POST("/api/goods/comment/insert-shop-comment")
    @FormUrlEncoded
    fun evaluateStore(@Field("orderId") orderId: String,
                      @Field("goodsRating") goodsRating: String,
                      @Field("serviceRating") serviceRating: String,
                      @Field("logisticsRating") logisticsRating: String,
                      @Field("isAnonymous") isAnonymous: String = "0",
                      @Header("Authorization") authorization: String?
                          = TokenDataSource.authorizationNullable
    ): Observable<LBResult<String>>

    /**
     * Unlike evaluateSingleGood, this one also carries goodsId and sends a single grade in place
     * of the three separate ratings.
     */
    @POST("/api/goods/comment/insert-goods-comment")
    @FormUrlEncoded
    fun evaluateGood(@Field("orderId") orderId: String,
                     @Field("goodsId") goodsId: String,
                     @Field("orderItemsId") orderItemsId: String,
                     @Field("evaluationRate") evaluationRate: String,
                     @Field("grade") grade: String,
                     @Field("comment") comment: String? = null,
                     @Field("blueprint") bluePrint: String? = null,
                     @Field("isAnonymous") isAnonymous: String = "0",
                     @Header("Authorization") authorization: String?
                         = TokenDataSource.authorizationNullable
    ): Observable<LBResult<String>>

}
