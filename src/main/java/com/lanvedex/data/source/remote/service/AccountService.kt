/*
 * Declares the Retrofit endpoints for signing in, registering and changing account,
 * security-password, bank and area details. Each call returns an RxJava Observable that emits the
 * server's BaseResponse envelope around a User, an IdentityInfoEntity or a plain string. @Field
 * parameters become form-encoded POST bodies, and @Header parameters go into HTTP headers. Calls
 * other than login and register take an Authorization header whose Kotlin default,
 * TokenDataSource.authorization, is read anew on every call, so callers usually omit it and send
 * whatever token is current. If that value is null, Retrofit leaves the header out.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.userinfo.IdentityInfoEntity
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface AccountService {

    //s 验证码登陆
    @FormUrlEncoded
    @POST("/api/user/quick-login")
    fun quickLogin(@Field("mobile") phoneNumber: String,
                   @Field("code") code: String): Observable<BaseResponse<User>>

    //s 免输入密码登陆
    @FormUrlEncoded
    @POST("/api/user/login")
    fun loginByVerificationCode(@Field("mobile") phoneNumber: String,
                                @Field("code") code: String,
                                @Field("userType") type: String = "0"): Observable<BaseResponse<User>>

    //s 用户自行注册的方式
    @FormUrlEncoded
    @POST("/api/user/register")
    fun register(@Field("mobile") phoneNumber: String,
                 @Field("password") password: String,
                 @Field("userType") userType: String,
                 @Field("code") verificationCode: String): Observable<BaseResponse<User>>

    //s 密码登陆
    @FormUrlEncoded
    @POST("/api/user/login")
    fun loginByPhoneNumber(@Field("userType") userType: String = "0",
                           @Field("mobile") phoneNumber: String,
                           @Field("pwd") password: String): Observable<BaseResponse<User>>

    //s 删除当前用户
    @POST("/api/user/delete")
    fun deleteUserInfo(@Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 修改密码
    @FormUrlEncoded
    @POST("/api/user/update-user-password")
    fun modifyPwd(@Field("mobile") mobile: String,
                  @Field("code") code: String,
                  @Field("newFirstPwd") newFirstPwd: String,
                  @Field("newSecondPwd") newSecondPwd: String,
                  @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s  修改当前手机号
    @FormUrlEncoded
    @POST("/api/user/update-mobile")
    fun modifyMobile(@Field("mobile") mobile: String,
                     @Field("code") code: String,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 验证存在性+输入验证码正确性
    @FormUrlEncoded
    @POST("/api/user/validate-mobile")
    fun validateCurrentMobile(@Field("mobile") mobile: String,
                              @Field("code") code: String,
                              @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 设置交易密码
    @FormUrlEncoded
    @POST("/api/user/set-user-security-password")
    fun modifyTransactionPwd(@Field("firstPwd") pwd: String,
                             @Field("secondPwd") secondPwd: String,
                             @Field("mobile") phoneNumber: String,
                             @Field("code") identifyingCode: String,
                             @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 保存银行卡信息
    @FormUrlEncoded
    @POST("/api/buyer/save-banks")
    fun saveBanks(@Field("accountHolder") accountHolder: String,
                  @Field("cardNum") cardNum: String,
                  @Field("mobile") mobile: String,
                  @Field("idNumber") idNumber: String,
                  @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 查询个人身份认证信息
    @POST("/api/buyer-bank/select-bank-user")
    fun getIdentityInfo(@Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<IdentityInfoEntity>>

    //s 修改用户地区省市区
    @FormUrlEncoded
    @POST("/api/buyer/update-area-buyer")
    fun modifyArea(@Field("businessProvince") province: String,
                   @Field("businessCity") city: String,
                   @Field("businessArea") area: String,
                   @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 修改用户地区省市区 无adCode
    @FormUrlEncoded
    @POST("/api/buyer/update-area-buyer")
    fun modifyAreaNoCode(@Field("businessProvince") province: String,
                         @Field("businessCity") city: String,
                         @Field("businessArea") area: String,
                         @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>
}
