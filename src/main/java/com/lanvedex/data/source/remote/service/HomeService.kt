/*
 * Declares the Retrofit endpoints the home screen reads: basic info, shop and goods lists, brands,
 * the popup, the banner, followed shops, recommended shops, the startup ad, headlines and
 * rankings. Each method returns an RxJava Observable of a BaseResponse, so the request is only
 * sent once something subscribes. Most methods fill the Authorization header from
 * TokenDataSource.getAuthorization() through Kotlin default arguments, and some also fill adCode
 * from AccountDataManager.getCityCode(). These defaults are evaluated again at every call, so a
 * new token or city is used by the next request without rebuilding the service.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.billboard.BillboardEntity
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.home.HomeBannerData
import com.lanvedex.data.entity.home.HomeFollowEntity
import com.lanvedex.data.entity.home.HomePopup
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.data.entity.home.IndexBasicEntity
import com.lanvedex.data.entity.home.StartAD
import com.lanvedex.data.entity.index.IndexGoodBean
import com.lanvedex.data.entity.index.IndexStoreEntity
import com.lanvedex.headline.HeadlineEntity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths start with "/", so they resolve against the host root of the base URL. Retrofit leaves out
 * a null Authorization header, and likewise a null classId or lastDataId query; homeBanner and
 * getStartAD never send the header. Paging differs by endpoint: indexStores starts at pageNo 1
 * with 10 items, homeStore sends adCode, pageSize and pageNo as form fields with no defaults, and
 * requestHeadline sends the last seen item's id as pageId with 10 items per page. A caller who
 * passes an explicit argument replaces the default, so passing null drops the token.
 */
interface HomeService {

    /**
     * 读取首页基础信息
     */
    @GET("/api/home/basic")
    fun indexBasic(@Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<IndexBasicEntity>>

    /**
     * 商店列表
     */
    @GET("/api/home/shops")
    fun indexStores(
        @Query("pageNo") pageNo: Int = 1,
        @Query("adCode") adCode: String = AccountDataManager.getCityCode(),
        @Query("pageSize") pageSize: Int = 10,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<IndexStoreEntity>>

    /**
     * 首页商品列表
     */
    @GET("/api/home/goods")
    fun indexGoods(
        @Query("classId") classId: String?,
        @Query("adCode") adCode: String = AccountDataManager.getCityCode(),
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<IndexGoodBean>>

    /**
     * 品牌列表
     */
    @GET("/api/home/brand-list")
    fun brandList(
        @Query("adCode") adCode: String = AccountDataManager.getCityCode(),
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<BrandEntity>>>


    /**
     * 获取弹窗图片内容
     */
    @GET("/api/home/popup-info")
    fun getPopupInfo(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<HomePopup>>
    /**
     * 请求首页Banner
     */
    @POST("/api/index/query-banner")
    fun homeBanner(): Observable<BaseResponse<HomeBannerData>>

    /**
     * 我的关注店铺
     */
    @POST("/api/shop/attention/home-attentionshop")
    fun homeFollow(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<HomeFollowEntity>>>

    /**
     * 为您推荐商户
     */
    @FormUrlEncoded
    @POST("/api/shop/search-shop-indexlist")
    fun homeStore(
        @Field("adCode") adCode: String,
        @Field("pageSize") pageSize: Int,
        @Field("pageNo") pageNo: Int,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<PageResult<HomeStoreEntity>>>

    /**
     * 首页获取启动广告图
     */

    @GET("/api/home/startup-page")
    fun getStartAD(): Observable<BaseResponse<StartAD>>

    /**
     * 首页获取头条公告列表
     */

    @GET("/api/top-news/list")
    fun requestHeadline(
        @Query("pageId") lastDataId: String?,
        @Query("pageSize") pageSize: Int = 10,
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<MutableList<HeadlineEntity>>>

    /**
     * 排行榜
     */

    @GET("/api/home/rank-list")
    fun questBillboard(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<BillboardEntity>>

}
