/*
 * Declares the Retrofit HTTP endpoints for shop features: shop search and detail, goods listings
 * with sorting and filters, following shops, coupons, the buyer's own store profile, promotion
 * activities and video share counts. Each method only describes a request. Retrofit builds the
 * implementation, and with the RxJava call adapter nothing is sent until the returned Observable
 * is subscribed. Every reply is wrapped in BaseResponse. All but search, goodsOfCurrentStore and
 * filterCondition take an Authorization header that defaults to TokenDataSource.authorization;
 * Kotlin evaluates that default on every call, so the current token is read each time, and a null
 * value leaves the header out. FormUrlEncoded POSTs send their fields as a form body, while GETs
 * and fastAuthentication put values in the query string. Null values for nullable parameters are
 * dropped from the request.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.data.entity.store.CurrentGoodList
import com.lanvedex.data.entity.store.FollowStore
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.entity.store.Store
import com.lanvedex.data.entity.store.StoreDetail
import com.lanvedex.data.entity.store.StoreDetailInfo
import com.lanvedex.data.entity.store.UserQuickEntity
import com.lanvedex.data.entity.store.UserStoreEntity
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.store.entity.CouponDetail
import com.lanvedex.store.entity.CouponScreenInfo
import com.lanvedex.store.entity.SaleItemEntity
import com.lanvedex.store.newgood.NewArrivalGoodBean
import com.lanvedex.unifySale.entity.ActivityGoodInfo
import com.lanvedex.unifySale.entity.ClassifyGood
import com.lanvedex.unifySale.entity.UnifySaleEntity

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用处：店铺Api接口列表
 */
interface StoreService {
    /**
    请求参数	类型	是否必填	说明
    keywords	String	否	关键字
    pageNo	int	是	当前页
    pageSize	int	是	页面大小
     */
    @FormUrlEncoded
    @POST("/api/shop/search-shop-list")
    fun search(@Field("words") keywords: String?,
               @Field("pageNo") pageNo: Int,
               @Field("pageSize") pageSize: Int): Observable<BaseResponse<PageResult<Store>>>

    /**
    请求参数	类型	是否必填	说明
    storeId	String	是	店铺id
     */
    @FormUrlEncoded
    @POST("/api/shop/select-shop-show")
    fun storeDetailInfo(@Field("id") storeId: String,
                        @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<StoreDetailInfo>>

    /**
    请求参数	类型	是否必填	说明
    keyword	String	否	关键字
    pageSize	int	是	页面大小
    pageNo	int	是	当前页
     */
    @FormUrlEncoded
    @POST("/api/shop/query-page-shop-goods-id")
    fun goodsOfCurrentStore(@Field("shopId") storeId: String,
                            @Field("pageSize") pageSize: Int,
                            @Field("pageNo") currentPage: Int,
                            @Field("search") keyword: String?): Observable<BaseResponse<CurrentGoodList>>

    /**
     * 小视频接口列表, 店铺详情 - 视频
     */
    @GET("/api/shop-video/shop-videos")
    fun getVideo(@Query(value = "shopId") shopId: String?,
                 @Query(value = "lastId") lastId: String,
                 @Query(value = "pageSize") pageSize: Int,
                 @Header("Authorization") authorization: String? = TokenDataSource.authorization):
            Observable<BaseResponse<ArrayList<NewYearMainItem>>>

    /**
    请求参数	类型	是否必填	说明
    shopId	String	是	店铺id
     */
    @FormUrlEncoded
    @POST("/api/goods-show/share-shop")
    fun storeDetail(@Field("shopId") shopId: String,
                    @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<StoreDetail>>

    /**
     * Posts to a different path from storeDetail but parses the reply into the same StoreDetail
     * type. Unlike storeDetail, the shop id here is nullable. When it is null, Retrofit leaves the
     * shopId field out of the form body instead of sending an empty value, so the request carries
     * only the header.
     */
    @FormUrlEncoded
    @POST("/api/goods-show/share-shop-archives")
    fun storeArchives(@Field("shopId") storeId: String?,
                      @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<StoreDetail>>

    /**
    请求参数	类型	是否必填	说明
    pageNo	Int	是	页码
    pageSize	Int	是	分页大小
     */
    @FormUrlEncoded
    @POST("/api/shop/attention/preview")
    fun getFollows(@Field("pageSize") pageSize: Int,
                   @Field("pageNo") pageNo: Int,
                   @Field("count") count: Int,
                   @Field("search") search: String?,
                   @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<PageResult<FollowStore>>>

    /**
    请求参数	类型	是否必填	说明
    店铺id	String	是
     */
    @FormUrlEncoded
    @POST("api/shop/attention/add")
    fun follow(@Field("shopId") storeId: String,
               @Field("attentionState") attention: String,
               @Field("version") version: Int = 1,
               @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<FollowStoreEntity>>

    /**
     * Unlike follow, this sends no attention state, only the shop id and version. The version
     * defaults to 1, as in follow and changeFollowState, and is always written into the form body
     * unless the caller passes another number. The path has a leading slash, so it resolves from
     * the host root, while follow's path has none and is resolved relative to the base URL's path.
     * The two only differ if the base URL itself has a path.
     */
    @FormUrlEncoded
    @POST("/api/shop/attention/cancleAttention")
    fun cancelFollow(@Field("shopId") storeId: String,
                     @Field("version") version: Int = 1,
                     @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<FollowStoreEntity>>

    /**
    请求参数	类型	是否必填	说明
    storeId	String	是	店铺id
    attention	String	是	关注状态
     */
    @FormUrlEncoded
    @POST("/api/shop/attention/attention-state")
    fun changeFollowState(@Field("id") storeId: String,
                          @Field("state") attention: String,
                          @Field("version") version: Int = 1,
                          @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<FollowStoreEntity>>
    /**
    请求参数	类型	是否必填	说明
    saleType	String	是	券类型
    brandIds	String	是	品牌
    classifyId	String	是	品类
    sort	int	是	排序
    pageNo	int	是	当前页
    pageSize	int	是	分页大小
     */
    @GET("/api/goods-show/shop-coupon-detail")
    fun getCouponDetail(@Query(value = "id") saleId: String,
                        @Query(value = "type") saleType: String,
                        @Query(value = "brandIds") brandIds: String,
                        @Query(value = "classifyId") classifyId: String,
                        @Query(value = "sort") sort: Int,
                        @Query(value = "pageNo") currentPage: Int,
                        @Query(value = "pageSize") pageSize: Int,
                        @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<CouponDetail>>

    /**
    请求参数	类型	是否必填	说明
    saleId	String	是	券id
    saleType	String	是	券类型
     */
    @GET("/api/goods-show/coupon-goods-sizer")
    fun getCouponScreenInfo(@Query(value = "id") saleId: String,
                        @Query(value = "type") saleType: String,
                        @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<CouponScreenInfo>>

    /**
     * Returns the shop's sale entries as a plain List with no pageNo or pageSize, so the whole set
     * comes back in one reply. By contrast, newArrival below is paged and wrapped in BasePage.
     */
    @FormUrlEncoded
    @POST("/api/goods-show/share-shop-coupon")
    fun storeSale(@Field(value = "shopId") storeId: String,
                  @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<List<SaleItemEntity>>>

    /**
     * 新品上架列表
     */
    @FormUrlEncoded
    @POST("/api/goods-show/share-shop-new-goods")
    fun newArrival(@Field(value = "shopId") storeId: String,
          @Field(value = "pageNo") currentPage: Int,
          @Field(value = "pageSize") pageSize: Int,
                   @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<BasePage<NewArrivalGoodBean>>>

    /**
     * Every argument goes into the query string. Note the server keys "keyWord" with a capital W,
     * and "sort" and "sortType" sent as separate strings. keywords, brandIds and classifyIds are
     * nullable; passing null omits that key entirely. For example, allGoods(id, s, t, 1, 20, null,
     * null, null) sends only shopId, sort, sortType, pageNo=1 and pageSize=20.
     */
    @GET("/api/goods-show/shop-index-goods")
    fun allGoods(@Query(value = "shopId") storeId: String,
                 @Query(value = "sort") sort: String,
                 @Query(value = "sortType") sortType: String,
                 @Query(value = "pageNo") currentPage: Int,
                 @Query(value = "pageSize") pageSize: Int,
                 @Query(value = "keyWord") keywords: String?,
                 @Query("brandIds") brandIds: String?,
                 @Query("classifyIds") classifyIds: String?,
                 @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<BasePage<GoodItem>>>

    /**
     * 商品搜索分类
     */
    @GET("api/goods-show/shop-category")
    fun requestFilter(@Query("classifyScale") classifyScale: String?,
                      @Query("classifyId") tagId: String?,
                      @Query("shopId") storeId: String,
                      @Query("keyWord") keywords: String?,
                      @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<FilterTagEntity>>

    /**
     * Returns the same FilterTagEntity as requestFilter but takes only the shop id and an optional
     * keyword. It declares no Authorization parameter, so no token header is ever attached. A null
     * keyWord is dropped from the query.
     */
    @GET("/api/goods-show/shop-filter-condition")
    fun filterCondition(@Query(value = "shopId") storeId: String,
                        @Query(value = "keyWord") keyWord: String?): Observable<BaseResponse<FilterTagEntity>>

    /**
     * Returns the same BasePage of GoodItem as allGoods but narrows by a classification. The tagId
     * argument is sent under the key "classifyId", alongside a separate "classifyIds" key, so the
     * two must not be confused. classifyScale, tagId, brandIds and classifyIds are all nullable
     * and omitted when null. Unlike allGoods, there is no keyword parameter.
     */
    @GET("/api/goods-show/share-shop-classify-goods")
    fun searchGoodDependTag(@Query("classifyScale") classifyScale: String?,
                            @Query("classifyId") tagId: String?,
                            @Query("shopId") storeId: String,
                 @Query(value = "sort") sort: String,
                 @Query(value = "sortType") sortType: String,
                 @Query(value = "pageNo") currentPage: Int,
                 @Query(value = "pageSize") pageSize: Int,
                 @Query("brandIds") brandIds: String?,
                 @Query("classifyIds") classifyIds: String?,
                 @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<BasePage<GoodItem>>>

    /**
     * The id defaults to null. In that case the id field is dropped, and the POST goes out with an
     * empty form body plus the Authorization header. That lets callers fetch the profile with no
     * arguments at all.
     */
    @FormUrlEncoded
    @POST("/api/buyer/buyer")
    fun getStoreInfo(
            @Field("id") id: String? = null,
            @Header("Authorization") authorization:
            String? = TokenDataSource.authorization): Observable<BaseResponse<UserStoreEntity>>

    /**
     * 更新商家信息
     */
    @FormUrlEncoded
    @POST("/api/buyer/save-store")
    fun updateStoreInfo(
            @Field("storeName") storeName: String,
            @Field("businessLicense") licenseImage: String,
            @Field("ownerName") ownerName: String,
            @Field("contactPhone") contactPhone: String,
            @Field("businessProvince") businessProvince: String,
            @Field("businessCity") businessCity: String,
            @Field("businessArea") businessArea: String,
            @Field("address") address: String,
            @Field("mainBrand") mainBrand: String?,
            @Field("mainClassify") mainClassify: String?,
            @Field("mainContents") mainContents: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    /**
     * Sends the proposed store name as a single form field. The reply is a bare BaseResponse of
     * String, so any result the server reports has to be read from that wrapper, since there is no
     * dedicated entity type.
     */
    @FormUrlEncoded
    @POST("/api/buyer/check-name")
    fun checkStoreName(@Field("storeName") storeName: String,
                       @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>

    /**
     * A POST without FormUrlEncoded, so both values travel in the URL query string rather than a
     * form body, and the request body is empty. Either value may be null. A null one is left out
     * of the query, so a call with both null sends only the Authorization header.
     */
    @POST("/api/buyer/fast-authentication")
    fun fastAuthentication(@Query("promotionCode") code: String?,
                           @Query("storeName") storeName: String?,
                           @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<UserQuickEntity>>

     /**
     * 获取店铺 满减
     * @param promotionType 促销类型
     */
    @GET("/api/activity/activity-goods-list")
    fun getUnifySaleActivityGoods(@Query("promotionType") promotionType: String,
                                  @Query("pageNo") pageNo: Int,
                                  @Query("pageSize") pageSize: Int,
                                  @Header("Authorization") authorization: String? = TokenDataSource.authorization)
            : Observable<BaseResponse<ActivityGoodInfo>>

    /**
     * 获取店铺活动信息，满赠，满减，搭配
     */
    @GET("/api/activity/promotion-base")
    fun getUnifySaleInfo(@Header("Authorization") authorization: String? = TokenDataSource.authorization)
            : Observable<BaseResponse<UnifySaleEntity>>

    /**
     * 获取商品分类信息
     */
    @GET("/api/activity/promotion-goods-list")
    fun getUnifySaleClassify(@Header("Authorization") authorization: String? = TokenDataSource.authorization)
            : Observable<BaseResponse<ArrayList<ClassifyGood>>>

    /**
     * Returns the same ActivityGoodInfo type as getUnifySaleActivityGoods, paged by pageNo and
     * pageSize in the query string. The difference is that the goods are selected by classifyId
     * rather than by promotionType. classifyId is non-null here, so it is always present in the
     * URL.
     */
    @GET("/api/activity/classify-goods-list")
    fun getUnifySaleClassifyGoods(@Query("classifyId") classifyId: String,
                                  @Query("pageNo") pageNo: Int,
                                  @Query("pageSize") pageSize: Int,
                                  @Header("Authorization") authorization: String? = TokenDataSource.authorization)
            : Observable<BaseResponse<ActivityGoodInfo>>

    /**
     * The video id is sent under the form key "id", not "videoId". The endpoint sits under the
     * same shop-video path as getVideo. The reply is only a BaseResponse of String, with no
     * updated count type returned.
     */
    @FormUrlEncoded
    @POST("/api/shop-video/add-share-count")
    fun addShareCount(@Field("id") videoId: String,
                      @Header("Authorization") authorization: String? = TokenDataSource.authorization): Observable<BaseResponse<String>>
}
