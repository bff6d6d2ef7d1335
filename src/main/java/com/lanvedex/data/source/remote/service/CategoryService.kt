/*
 * Declares Retrofit endpoints for category browsing and store listings, each returning an RxJava
 * Observable of a BaseResponse wrapper. The city code and Authorization defaults call
 * AccountDataManager.getCityCode() and TokenDataSource.getAuthorization() each time a method is
 * called without them, so callers usually pass only paging, id and search values. getClassifyList
 * and getAllCategory hit the same path but parse the reply into different types.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.category.Category
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.ClassifyEntityFirst
import com.lanvedex.data.entity.category.GoodsOfStoreEntity
import com.lanvedex.data.entity.category.StoreListOfBrandEntity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CategoryService {

    /**
     * cityCode has a default and search does not, so a caller keeping the default must name the
     * argument, as in allCategory(search = text); Retrofit leaves a null search or city code out
     * of the form body.
     */
    @FormUrlEncoded
    @POST("/api/goods-show/classfy-brand-list")
    fun allCategory(
        @Field("adCode") cityCode: String? = AccountDataManager.getCityCode(),
        @Field("searchTerm") search: String?
    ): Observable<BaseResponse<MutableList<CategoryEntity>>>

    /**
     * 获取店招发起页面分类列表,仅仅是一级和二级
     */
    @GET("/api/home/classify-list")
    fun getClassifyList(@Query("adCode") cityCode: String?): Observable<BaseResponse<ArrayList<ClassifyEntityFirst>>>

    /**
     * 旧版分类页的全部分类，一级分类带二级分类列表
     */
    @GET("/api/home/classify-list")
    fun getAllCategory(@Query("adCode") cityCode: String? = AccountDataManager.getCityCode()): Observable<BaseResponse<List<Category>>>

    /**
     * shopId, mainClassfyId and brandId are always sent; thirdId, secondId and searchTeam are
     * dropped from the form when null, so the request carries only the filters that are set.
     */
    @FormUrlEncoded
    @POST("/api/goods-show/shop-goods-list")
    fun getGoodOfStore(
            @Field("pageNo") pageNo: Int,
            @Field("shopId") shopId: String,
            @Field("thirdId") thirdId: String?,
            @Field("secondId") secondId: String?,
            @Field("pageSize") pageSize: Int,
            @Field("mainClassfyId") mainClassfyId: String,
            @Field("brandId") brandId: String,
            @Field("searchTeam") searchTeam: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<GoodsOfStoreEntity>>

    /**
     * 获取店招分类下的, 店列表
     */
    @GET("/api/goods-show/shop-list")
    fun getStoreListOfBrand(
            @Query("pageNo") pageNo: Int,
            @Query("pageSize") pageSize: Int,
            @Query("mainClassfyId") mainClassfyId: String?,
            @Query("brandId") brandId: String,
            @Query("searchTeam") searchTeam: String?,
            @Query("adCode") cityCode: String? = AccountDataManager.getCityCode(),
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<StoreListOfBrandEntity>>

}
