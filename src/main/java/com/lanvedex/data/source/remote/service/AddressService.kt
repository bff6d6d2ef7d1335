/*
 * Declares the Retrofit endpoints behind the region picker and the user's shipping address book.
 * getCityList sends no Authorization header and fetches every province, city and district as
 * CityBean items. The other calls list, add, edit, delete and set a default address. Each call
 * returns an RxJava Observable of the server's BaseResponse. The address calls default their
 * Authorization header to TokenDataSource.authorization, which is read at call time.
 */
package com.lanvedex.data.source.remote.service

import com.lljjcoder.bean.CityBean
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * addAddress and modifyAddress post the same form fields, and modifyAddress also sends the id of
 * the address to change. isDefaultAddress is a string field, so the caller chooses its encoding.
 * deleteAddress sends the address id under the key id, while setDefaultAddress sends it as
 * defAddrId.
 */
interface AddressService {

    //s 获取省市区列表
    @POST("/api/area/query-all-cities")
    fun getCityList(): Observable<BaseResponse<List<CityBean>>>

    //s 获取我的收获地址列表
    @POST("/api/shipping-address/select-addresslist")
    fun getAddress(@Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<List<ShippingAddress>>>

    //s 新增收获地址
    @FormUrlEncoded
    @POST("/api/shipping-address/add-address")
    fun addAddress(@Field("name") name: String,
                   @Field("mobile") mobile: String,
                   @Field("province") province: String,
                   @Field("city") city: String,
                   @Field("area") area: String,
                   @Field("detailedAddress") detailedAddress: String,
                   @Field("isDefaultAddress") isDefaultAddress: String,
                   @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<ShippingAddress>>

    //s 删除地址
    @FormUrlEncoded
    @POST("/api/shipping-address/delete-address")
    fun deleteAddress(@Field("id") id: String,
                      @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 编辑收获地址
    @FormUrlEncoded
    @POST("/api/shipping-address/update-address")
    fun modifyAddress(@Field("id") id: String,
                      @Field("name") name: String,
                      @Field("mobile") mobile: String,
                      @Field("province") province: String,
                      @Field("city") city: String,
                      @Field("area") area: String,
                      @Field("detailedAddress") detailedAddress: String,
                      @Field("isDefaultAddress") isDefaultAddress: String,
                      @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    //s 设置默认地址
    @FormUrlEncoded
    @POST("/api/shipping-address/default-address")
    fun setDefaultAddress(@Field("defAddrId") id: String,
                          @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>
}
