/*
 * Wraps GoodsService calls for goods detail and favorites. goodsDetail and favorite unwrap the
 * payload through ServerResultFunc, sending errors to HttpResultFunc. The two newer favorite calls
 * return the raw BaseResponse for the caller to inspect. Services come from
 * RetrofitManager.createService, except getFavoritesNew, which uses getService.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.mine.MineFavorite
import com.lanvedex.data.source.remote.service.GoodsService
import com.lanvedex.goods.detail.entity.GoodDetailBean
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import io.reactivex.Observable

object GoodsDataSource {

    fun goodsDetail(id: String, timeLimitId: String?): Observable<GoodDetailBean> {
        return RetrofitManager.createService(GoodsService::class.java)
            .requestGoodDetail(id,timeLimitId)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread().justThread()
    }

    fun favorite(
        goodId: String
    ): Observable<String> {
        return RetrofitManager.createService(GoodsService::class.java)
            .favorite(goodId)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread().justThread()

    }
    /**
     * Always requests 10 items per page, with pageNo passed as a string and keywords forwarded
     * even when null.
     */
    fun getFavoritesNew(pageNo: String, keywords : String?): Observable<BaseResponse<List<MineFavorite>>> {
        return RetrofitManager.getService(GoodsService::class.java)
            .getFavoritesNew(10, pageNo, keywords)
            .justThread()
    }

    /**
     * The service takes ids first and flag second, the reverse of this method's parameter order.
     */
    fun deleteFavoriteNew( flag: Int?,  ids : Array<String>): Observable<BaseResponse<String>> {
        return RetrofitManager.createService(GoodsService::class.java)
            .deleteFavoriteNew(ids, flag)
            .justThread()
    }
}
