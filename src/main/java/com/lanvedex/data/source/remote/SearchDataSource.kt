/*
 * Runs paged searches for goods and for stores through SearchService. Each result is reduced to
 * the list inside its page, and no token is requested first. Filters the caller leaves out go to
 * the service as null, and page size falls back to a shared default.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.search.GoodsSearchItem
import com.lanvedex.data.entity.store.Store
import com.lanvedex.data.source.remote.service.SearchService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import com.lanvedex.util.LPreference
import io.reactivex.Observable

object SearchDataSource {
    /**
     * Page size that both searches use when the caller gives none. With currentPage 2, a request
     * asks for 15 items.
     */
    const val DEFAULT_PAGE_SIZE: Int = 15

    //搜索商品
    fun searchGoodList(goodsName: String? = null, currentPage: Int,
                       cityId: String = LPreference.defaultSharePreference().getString("city_code", "") as String,
                       cateId: String? = null, pageSize: Int = DEFAULT_PAGE_SIZE, storeId: String? = null): Observable<List<GoodsSearchItem>> {
        // goodsName, cateId and storeId may be null, and they reach searchGoods unchanged as null.
        return Generator.createService(SearchService::class)
                .searchGoods(goodsName, pageSize, currentPage, null, cateId, storeId)
                .mapHttpResult()
                .map {
                    // If the page has a null list, the !! throws here. RxJava delivers that to
                    // subscribers as onError instead of an empty list.
                    it.list!!
                }.justThread()
    }

    //搜索店铺
    fun searchStoreList(keywords: String? = null, pageNo: Int,
                        cityId: String = LPreference.defaultSharePreference().getString("city_code", "") as String,
                        pageSize: Int = DEFAULT_PAGE_SIZE): Observable<List<Store>> {
        // userId is always null here, and the page number is sent as currentPage.
        return Generator.createService(SearchService::class)
                .searchStore(keywords =keywords,pageSize = pageSize, currentPage = pageNo, userId = null)
                .mapHttpResult()
                .map {
                    it.list
                }.justThread()
    }
}
