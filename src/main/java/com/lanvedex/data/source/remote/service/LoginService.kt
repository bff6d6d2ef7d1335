/*
 * Declares one Retrofit form-encoded POST that resets a password from a mobile number and
 * verification code, sending both password entries and returning an Observable of
 * LBResult<String>.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.LBResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {

    @POST("/api/user/reset-user-password")
    @FormUrlEncoded
    fun resetPassword(@Field("firstPwd") firstPwd: String,
                      @Field("secondPwd") secondPwd: String,
                      @Field("mobile") mobile: String,
                      @Field("code") verificationCode: String
    ): Observable<LBResult<String>>
}
