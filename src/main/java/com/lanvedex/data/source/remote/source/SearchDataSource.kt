/*
 * Builds the search requests to SearchService: hot keywords, filter tags for goods or for one
 * store, goods lists, screen options and store lists. Two styles are mixed here. createService
 * chains map the response through ServerResultFunc to the payload and send errors through
 * HttpResultFunc. getService chains return the whole BaseResponse for the caller to check.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.category.ShopScreenInfo
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.source.remote.service.SearchService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.search.entity.SearchKeyWordEntity
import com.lanvedex.search.entity.SearchStoreEntity
import com.lanvedex.search.home.good.GoodSearchEntity

import io.reactivex.Observable

object SearchDataSource {

  /**
   * No method shown here reads this constant. searchGood defaults to a page size of 18, and
   * searchStore takes its size as a parameter.
   */
  const val DEFAULT_PAGE_SIZE = 10

  fun searchHotKey(): Observable<List<SearchKeyWordEntity>> {
    return RetrofitManager.createService(SearchService::class.java)
        .searchHotKeyWord()
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  fun getGoodFilterTag(currentSearchKey: String?, couponTemplateId: String?, classifyIds: String?,
      brandIds: String?): Observable<FilterTagEntity> {
    // Arguments go to goodFilterTag in a different order from this signature: brandIds,
    // classifyIds, couponTemplateId, then keyWord by name. Keep this aligned with SearchService.
    return RetrofitManager.createService(SearchService::class.java)
        .goodFilterTag(brandIds, classifyIds, couponTemplateId, keyWord = currentSearchKey)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  /**
   * Both arguments are passed by name, so their order here need not match storeFilterTag.
   */
  fun getStoreFilterTag(shopId: String, currentSearchKey: String): Observable<FilterTagEntity> {
    return RetrofitManager.createService(SearchService::class.java)
        .storeFilterTag(keyWord = currentSearchKey, shopId = shopId)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  /**
   * With no arguments given, this asks for page 1 of 18 goods, sorted by "brand" with sortType
   * "2". couponTemplateId has no default and comes after the defaulted parameters. A caller that
   * leaves out sort or pageNo must therefore pass it, and the later arguments, by name.
   */
  fun searchGood(brandIds: String?, classifyIds: String?, keywords: String?, sort: String = "brand",
      storeId: String?, sortType: String = "2", pageNo: Int = 1, pageSize: Int = 18,
      couponTemplateId: String?): Observable<GoodSearchEntity<GoodItem>> {
    return RetrofitManager.createService(SearchService::class.java)
        .searchGoodList(storeId, couponTemplateId, brandIds = brandIds, classifyIds = classifyIds,
            keywords = keywords, sort = sort, sortType = sortType, pageNo = pageNo, pageSize = pageSize)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }


  /** 获取搜索条件的筛选项 */
  fun getShopScreenInfo(keyWord: String): Observable<BaseResponse<ShopScreenInfo>> {
    // Unlike the calls above, this one keeps the BaseResponse envelope and has no HttpResultFunc
    // error handling.
    return RetrofitManager.getService(SearchService::class.java).getShopScreenInfo(keyWord = keyWord).justThread()
  }

  /** 搜索店铺 */
  fun searchStore(keyWord: String, pageNo: Int,pageSize: Int): Observable<SearchStoreEntity> {
    // The sort is fixed to "heat" with sortType "1", and the brand and classify filters are both
    // sent as empty strings. Only the keyword and paging come from the caller.
    return RetrofitManager.createService(SearchService::class.java)
        .searchStoreList("heat","1",  "",  "", keyWord = keyWord, pageNo = pageNo, pageSize = pageSize)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  /** 搜索店铺 */
  fun searchStoreNew(sort: String,sortType: String,brandIds:String,classifyId:String,keyWord: String?, pageNo: Int,pageSize: Int):
          Observable<BaseResponse<SearchStoreEntity>> {
    // This sends the same searchStoreList request as searchStore, but the caller chooses the sort
    // and filters, and keyWord may be null. It returns the whole BaseResponse instead of the
    // mapped SearchStoreEntity.
    return RetrofitManager.getService(SearchService::class.java)
      .searchStoreList(sort, sortType, brandIds, classifyId, keyWord = keyWord, pageNo = pageNo, pageSize = pageSize).justThread()
  }

}
