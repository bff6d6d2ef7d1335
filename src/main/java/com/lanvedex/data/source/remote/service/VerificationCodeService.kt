/*
 * Declares the single form-encoded request asking the server to send an SMS code, posting the
 * mobile number, type and scene together with the sessionId, sig and token fields; no
 * Authorization header is sent.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VerificationCodeService {

    @FormUrlEncoded
    @POST("/api/sendsms/send")
    fun getVerificationCode(
        @Field("mobile") mobile: String,
        @Field("type") type: String,
        @Field("scene") scene: String,
        @Field("sessionId") sessionId: String,
        @Field("sig") sig: String,
        @Field("token") token: String
    ): Observable<BaseResponse<String>>

}
