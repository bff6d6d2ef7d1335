/*
 * Declares Retrofit endpoints that submit an order rating, page through ratings and fetch a single
 * rating's details, each returning an Observable of BaseResponse. None of these methods adds an
 * Authorization header itself, unlike the other services here.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.evaluate.EvaluationEntity
import com.lanvedex.data.entity.evaluate.EvaluationInfoEntity
import com.lanvedex.data.entity.evaluate.SubmitEvaluationResultEntity
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EvaluationService {


    /**
     * The four grades are non-null Ints, so all four go into the form on every submit together
     * with orderId.
     */
    @FormUrlEncoded
    @POST("/api/retailer/order-comment/insert")
    fun submitEvaluate(@Field("descriptionGrade") descriptionGrade : Int,
                       @Field("logisticsGrade") logisticsGrade: Int,
                       @Field("orderGrade") orderGrade: Int,
                       @Field("serviceGrade") serviceGrade: Int,
                       @Field("orderId") orderId: String): Observable<BaseResponse<SubmitEvaluationResultEntity>>


    /**
     * commentStatus filters the list, and pageNo with pageSize select the slice that comes back
     * inside a BasePage.
     */
    @GET("/api/retailer/order-comment/list")
    fun getEvaluationList(@Query("commentStatus") type : Int,
                          @Query("pageNo") pageNo: Int,
                          @Query("pageSize") pageSize: Int): Observable<BaseResponse<BasePage<EvaluationEntity>>>


    /**
     * The id passed here is the comment's own id, sent as orderCommentId.
     */
    @GET("/api/retailer/order-comment/info")
    fun getEvaluateInfo(@Query("orderCommentId") orderCommentId: String): Observable<BaseResponse<EvaluationInfoEntity>>

}
