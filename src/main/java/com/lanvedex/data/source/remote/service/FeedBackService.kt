/*
 * Declares a form POST that sends a feedback report and a GET that reads feedback settings, both
 * returning an Observable of BaseResponse.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.feedback.FeedbackEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The four form fields default to empty strings rather than null, so an omitted value is still
 * sent as an empty field instead of being dropped.
 */
interface FeedBackService {

    /**
     * 建议反馈
     * bugType:问题类型
     * bugDetail 问题描述
     * bugImgs 问题图片
     * mobile 电话
     */
    @FormUrlEncoded
    @POST("/api/bug/feedback")
    fun feedback(
            @Field("bugType") bugType: String = "",
            @Field("bugDetail") bugDetail : String = "",
            @Field("bugImgs") bugImages: String = "",
            @Field("mobile") mobile : String = "",
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * 获取更多设置
     */
    @GET("/api/bug/feedback-info")
    fun getFeedbackInfo(): Observable<BaseResponse<FeedbackEntity>>
}
