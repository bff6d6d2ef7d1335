package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.mine.FavoriteGoods
import com.lanvedex.data.entity.mine.MineFavorite
import com.lanvedex.goods.detail.entity.GoodDetailBean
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
 * In deleteFavoriteNew each array element is posted as a repeated ids field, and a null array or
 * flag drops that field. getFavoritesNew sends pageNo under the name pageId.
 */
interface GoodsService {


    /**
     * Takes authorizationNullable rather than getAuthorization; when that yields null, Retrofit
     * leaves the Authorization header off and the request goes out without it. A null timeLimitId
     * is likewise omitted.
     */
    @GET("/api/goods-show/goods-detail")
    fun requestGoodDetail(
            @Query("id") id: String,
            @Query("timeLimitId") timeLimitId: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.authorizationNullable
    ): Observable<BaseResponse<GoodDetailBean>>

    /**
     * 获取商品/店铺的详情 支持登录和非登录的情况
     */
    @Deprecated(message = "接口更新 已经废弃")
    @FormUrlEncoded
    @POST("/api/goods-show/select-goods-id")
    fun goodsDetail(
            @Field("id") id: String,
            @Field("timeLimitId") timeLimitId: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.authorizationNullable
    ): Observable<BaseResponse<Goods>>


    /**
     * 获取收藏列表
     */
    @GET("/api/goods-collection/list")
    fun getFavoritesNew(
            @Query("pageSize") pageSize: Int,
            @Query("pageId") pageNo: String,
            @Query("keyword") keyword: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<List<MineFavorite>>>

    /**
     * The older list form, read as a page of FavoriteGoods; count is the total the previous page
     * gave.
     */
    @GET("/api/goods-collection/list")
    fun getFavorites(
            @Query("pageSize") pageSize: Int,
            @Query("pageId") pageNo: Int,
            @Query("count") count: Int,
            @Query("keyword") keyword: String?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<PageResult<FavoriteGoods>>>


    /**
     * 收藏一个项目
     * goodsId	商品ID或者店铺ID
     */
    @FormUrlEncoded
    @POST("/api/goods-collection/add-collection")
    fun favorite(
            @Field("goodsId") goodsId: String,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

    /**
     * 删除收藏.
     * @param id  批量删除时传入多个的ID，否则传入一个的ID集合(Array<String>)
     * @param flag 收藏标签
     */
    @FormUrlEncoded
    @POST("/api/goods-collection/delete-collection")
    fun deleteFavoriteNew(
            @Field("ids") id: Array<String>?,
            @Field("flag") flag: Int?,
            @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<String>>

}
