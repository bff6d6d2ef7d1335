/*
 * Declares the Retrofit endpoints behind search: goods and store result lists, the filter options
 * for each, and the hot keyword list. Every call returns an RxJava Observable wrapping a
 * BaseResponse, so no request is sent until something subscribes. Defaulted arguments such as
 * adCode and Authorization are Kotlin defaults. They are evaluated on each call, from the current
 * city in AccountDataManager and the token in TokenDataSource, so they follow account changes
 * between calls. The goods-search and shop-search paths each have two methods that send different
 * field sets and read the reply into different entity types.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.category.ShopScreenInfo
import com.lanvedex.data.entity.search.GoodsSearchEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.entity.store.Store
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.search.entity.SearchKeyWordEntity
import com.lanvedex.search.entity.SearchStoreEntity
import com.lanvedex.search.home.good.GoodSearchEntity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Callers in Kotlin may leave out adCode and authorization. Retrofit only sees the values already
 * filled in, so a Java caller has no defaults and must pass every argument itself.
 */
interface SearchService {

    /**
     * Paged goods search with sorting and coupon filtering. The store id goes out under the
     * orderId field name, and pageNo defaults to 1. Retrofit leaves out any field whose value is
     * null, so a null couponTemplateId, brandIds, classifyIds or keyWord drops that filter, and a
     * null authorization leaves out the header. Unlike searchStoreList, sort and sortType have no
     * defaults here, so every caller must choose them.
     */
    @POST("/api/sizer/search-goods")
    @FormUrlEncoded
    fun searchGoodList(
            @Field("orderId") storeId: String?,
            @Field("couponTemplateId") couponTemplateId: String?,
            @Field("adCode") adCode: String = AccountDataManager.getCityCode(),
            @Field("brandIds") brandIds: String?,
            @Field("classifyIds") classifyIds: String?,
            @Field("keyWord") keywords: String?,
            @Field("sort") sort: String,
            @Field("sortType") sortType: String,
            @Field("pageNo") pageNo: Int = 1,
            @Field("pageSize") pageSize: Int,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<GoodSearchEntity<GoodItem>>>

    /**
     * The older goods search, read as a GoodsSearchEntity: keyword, page size and page, then the
     * brand, category and store filters.
     */
    @POST("/api/sizer/search-goods")
    @FormUrlEncoded
    fun searchGoods(
            @Field("keyWord") keywords: String?,
            @Field("pageSize") pageSize: Int,
            @Field("pageNo") currentPage: Int,
            @Field("brandIds") brandIds: String?,
            @Field("classifyIds") classifyIds: String?,
            @Field("orderId") storeId: String?,
            @Field("adCode") adCode: String = AccountDataManager.getCityCode(),
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<GoodsSearchEntity>>

    /**
     * 搜索时，门店的筛选项
     */
    @GET("/api/sizer/search-store-condition")
    fun getShopScreenInfo(
            @Query("adCode") adCode: String = AccountDataManager.getCityCode(),
            @Query("keyWord") keyWord: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<ShopScreenInfo>>

    /**
     * 搜索时，商品的筛选项
     */
    @GET("/api/sizer/search-goods-condition")
    fun goodFilterTag(
            @Query("brandIds") brandIds: String?,
            @Query("classifyIds") classifyIds: String?,
            @Query("couponTemplateId") couponTemplateId: String?,
            @Query("adCode") adCode: String = AccountDataManager.getCityCode(),
            @Query("keyWord") keyWord: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<FilterTagEntity>>

    /**
     * 搜索时，门店里面的筛选项
     */
    @GET("/api/goods-show/shop-filter-condition")
    fun storeFilterTag(
            @Query("adCode") adCode: String = AccountDataManager.getCityCode(),
            @Query("keyWord") keyWord: String = "",
            @Query("shopId") shopId: String = "",
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<FilterTagEntity>>

    /**
     * 搜索门店列表
     */
    @POST("/api/sizer/search-shop")
    @FormUrlEncoded
    fun searchStoreList(
            @Field("sort") sort: String = "heat",
            @Field("sortType") sortType: String = "1",
            @Field("mainBrandIds") brandIds: String?,
            @Field("mainClassifyIds") classifyIds: String?,
            @Field("adCode") adCode: String = AccountDataManager.getCityCode(),
            @Field("keyWord") keyWord: String?,
            @Field("pageNo") pageNo: Int = 1,
            @Field("pageSize") pageSize: Int = 10,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<SearchStoreEntity>>

    /**
     * The older store search, read as a page of Store.
     */
    @POST("/api/sizer/search-shop")
    @FormUrlEncoded
    fun searchStore(
            @Field("keyWord") keywords: String?,
            @Field("pageSize") pageSize: Int,
            @Field("pageNo") currentPage: Int,
            @Field("userId") userId: String?,
            @Field("adCode") adCode: String = AccountDataManager.getCityCode(),
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<PageResult<Store>>>

    /**
     * The only call with no parameters. It sends neither adCode nor an Authorization header, so
     * hot keywords are requested the same way whether or not the user is signed in, and the reply
     * is a plain list rather than a page.
     */
    @GET("/api/sizer/hot-search")
    fun searchHotKeyWord(): Observable<BaseResponse<List<SearchKeyWordEntity>>>
}
