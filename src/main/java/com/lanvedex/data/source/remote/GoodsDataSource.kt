/*
 * Wraps goods search, goods detail and favorite calls in RxJava streams, each passed through
 * mapHttpResult and justThread. Favorite calls always wait on TokenDataSource.tokenObservable via
 * flatMap, detail waits only when AccountDataManager reports a login, and search never waits.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.mine.FavoriteGoods
import com.lanvedex.data.entity.search.GoodsSearchEntity
import com.lanvedex.data.source.remote.service.GoodsService
import com.lanvedex.data.source.remote.service.SearchService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.util.LPreference

import io.reactivex.Observable

/**
 * 商品相关的net层
 */
object GoodsDataSource {

    /**
     * Page size used when goodsList or getFavorites is called without one.
     */
    const val DEFAULT_PAGE_SIZE = 15

    fun goodsList(
        goodsName: String? = null,
        currentPage: Int,
        catId: String = LPreference.defaultSharePreference().getString("city_code", "") as String,
        pageSize: Int = DEFAULT_PAGE_SIZE
    ): Observable<GoodsSearchEntity> {
        return Generator.createService(SearchService::class)
            .searchGoods(goodsName, pageSize, currentPage, null, null, null)
            .mapHttpResult()
            .justThread()
    }

    fun goodsDetail(id: String): Observable<Goods> {
        // A guest gets Observable.just(""), one empty emission, so the flatMap still runs once;
        // the emitted value is ignored either way.
        return (if (AccountDataManager.isLogin()) TokenDataSource.tokenObservable else Observable.just(""))
            .flatMap {
                Generator.createService(GoodsService::class).goodsDetail(id, null)
                    .mapHttpResult()
                    .justThread()
            }
    }


    fun favorite(goods: Goods): Observable<String> {
        return TokenDataSource.tokenObservable.flatMap {
            // The id sent is the nested appGoodsInfoBo id.
            Generator.createService(GoodsService::class).favorite(goods.appGoodsInfoBo.id)
                .mapHttpResult()
                .justThread()
        }.justThread()
    }

    fun getFavorites(pageNo: Int, count: Int, keywords :String? = null, pageSize: Int = DEFAULT_PAGE_SIZE): Observable<PageResult<FavoriteGoods>> {
        return TokenDataSource.tokenObservable.flatMap {
            // The service takes pageSize first, then pageNo, count and keywords, which stays null
            // unless given.
            Generator.createService(GoodsService::class).getFavorites(pageSize, pageNo, count ,keywords)
                .mapHttpResult()
                .justThread()
        }.justThread()
    }


    fun deleteFavorite(ids: Array<String>): Observable<String> {
        return TokenDataSource.tokenObservable.flatMap {
            // Here mapHttpResult is applied after the flatMap, not inside it.
            Generator.createService(GoodsService::class).deleteFavoriteNew(ids, null)
                .justThread()
        }.mapHttpResult()
            .justThread()
    }

}
