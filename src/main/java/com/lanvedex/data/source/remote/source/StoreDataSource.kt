/*
 * Gathers the store-related network calls behind one singleton: each method gets a Retrofit
 * service interface from RetrofitManager and returns an RxJava Observable for the caller to
 * subscribe to. The methods come in two shapes. Some return the service's BaseResponse wrapper
 * untouched. The others pass it through ServerResultFunc to unwrap the payload, then let
 * HttpResultFunc take over any error raised up to that point. Thread switching comes from the
 * justThread extension, except in two methods that set the io and main-thread schedulers directly.
 * The object holds no state, and each call builds a fresh chain.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.data.entity.store.FollowStore
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.entity.store.Store
import com.lanvedex.data.entity.store.StoreDetail
import com.lanvedex.data.entity.store.UserQuickEntity
import com.lanvedex.data.entity.store.UserStoreEntity
import com.lanvedex.data.source.remote.service.GoodsService
import com.lanvedex.data.source.remote.service.StoreService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.store.entity.CouponDetail
import com.lanvedex.store.entity.CouponScreenInfo
import com.lanvedex.store.entity.SaleItemEntity
import com.lanvedex.store.newgood.NewArrivalGoodBean
import com.lanvedex.unifySale.entity.ActivityGoodInfo
import com.lanvedex.unifySale.entity.ClassifyGood
import com.lanvedex.unifySale.entity.UnifySaleEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object StoreDataSource {

    /**
     *  店铺直播短视频逻辑
     */
    fun addShareCount(videoId: String): Observable<BaseResponse<String>> {
        // Returns the raw BaseResponse, so the caller must read its status and payload itself; no
        // ServerResultFunc or HttpResultFunc is applied here.
        return RetrofitManager.getService(StoreService::class.java).addShareCount(videoId).justThread()
    }

    /**
     * Unlike most methods here, it uses customService and sets schedulers explicitly. The request
     * runs on the io pool and results arrive on the Android main thread.
     */
    fun allGoods(
        storeId: String,
        currentPage: Int,
        keywords: String?,
        brandIds: String?,
        classifyIds: String?,
        sort: String,
        sortType: String
    ): Observable<BasePage<GoodItem>> {
        // The page size is fixed at 18 and cannot be changed by the caller. Sort and sortType go
        // ahead of currentPage because that is the order the service method expects.
        return RetrofitManager.customService(StoreService::class.java)
            .allGoods(storeId, sort, sortType, currentPage, 18, keywords, brandIds, classifyIds)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The second argument to deleteFavoriteNew is always null from this path. ServerResultFunc
     * sits before onErrorResumeNext, so failures raised while unwrapping also reach
     * HttpResultFunc.
     */
    fun cancelFollowGood(ids: Array<String>): Observable<String> = RetrofitManager.createService(GoodsService::class.java)
        .deleteFavoriteNew(ids, null)
        .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()

    //取消关注店铺
    fun cancelFollowStore(storeId: String): Observable<FollowStoreEntity> {
        // Compared with cancelShop below, the same cancelFollow request comes back unwrapped to
        // FollowStoreEntity here, because ServerResultFunc strips the BaseResponse.
        return RetrofitManager.createService(StoreService::class.java)
            .cancelFollow(storeId).map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * Same request as cancelFollowStore, but it is built through getService and returns the
     * BaseResponse wrapper unprocessed.
     */
    fun cancelShop(storeId: String): Observable<BaseResponse<FollowStoreEntity>> {
        return RetrofitManager.getService(StoreService::class.java)
            .cancelFollow(storeId).justThread()
    }

    //关注
    fun changeFollowState(storeId: String, attentionState: String): Observable<FollowStoreEntity> {
        // The caller chooses attentionState, whereas followStore and followShop default it to "2".
        return RetrofitManager.createService(StoreService::class.java)
            .changeFollowState(storeId, attentionState)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }


    fun checkStoreName(storeName: String): Observable<String> {
        return RetrofitManager.createService(StoreService::class.java)
            .checkStoreName(storeName).map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }


    /**
     * The service takes code before storeName, the reverse of this method's parameters, so both
     * values must be passed by position in that order. justThread is applied both before the
     * unwrap and at the end.
     */
    fun fastAuthentication(storeName: String, code: String): Observable<UserQuickEntity> = RetrofitManager.createService(StoreService::class.java)
        .fastAuthentication(code, storeName)
        .justThread()
        .map(ServerResultFunc())
        .onErrorResumeNext((HttpResultFunc())).justThread()

    //query all filter condition
    fun filterCondition(storeId: String, keyWord: String?): Observable<FilterTagEntity> {
        // keyWord may be null and is passed through as-is.
        return RetrofitManager.createService(StoreService::class.java).filterCondition(storeId, keyWord)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * Raw-response twin of followStore: it uses the same follow request and the same default of
     * "2", but does not unwrap or handle errors.
     */
    fun followShop(storeId: String, attentionState: String = "2"): Observable<BaseResponse<FollowStoreEntity>> {
        return RetrofitManager.getService(StoreService::class.java)
            .follow(storeId, attentionState)
            .justThread()
    }

    //关注
    fun followStore(storeId: String, attentionState: String = "2"): Observable<FollowStoreEntity> {
        return RetrofitManager.createService(StoreService::class.java).follow(storeId, attentionState)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }


    //   Android 经销商关注列表
    fun getAttentionStore(pageNo: Int, count: Int, keywords: String? = null, pageSize: Int = 10): Observable<PageResult<FollowStore>> {
        // The service expects pageSize first, then pageNo, count and keywords. With the defaults,
        // a call such as getAttentionStore(1, 0) requests 10 items and sends no keyword.
        return RetrofitManager.createService(StoreService::class.java)
            .getFollows(pageSize, pageNo, count, keywords)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * 获取店铺优惠卷商品列表
     */
    fun getCouponGoodList(saleId: String, saleType: String, brandIds: String, classifyId: String, sort: Int, pageNo: Int, pageSize: Int)
            : Observable<BaseResponse<CouponDetail>> {
        // All seven arguments are forwarded in the same order they are received, and the wrapper
        // is returned without unwrapping.
        return RetrofitManager.getService(StoreService::class.java).getCouponDetail(saleId, saleType, brandIds, classifyId, sort, pageNo, pageSize).justThread()
    }

    /**
     * 获取店铺优惠卷筛选信息
     */
    fun getCouponScreenInfo(saleId: String, saleType: String): Observable<BaseResponse<CouponScreenInfo>> {
        return RetrofitManager.getService(StoreService::class.java).getCouponScreenInfo(saleId, saleType).justThread()
    }

    fun getShopInfo(storeId: String): Observable<BaseResponse<StoreDetail>> {
        // Same storeDetail request as storeDetailInfo, but it uses getService and returns the
        // wrapper without unwrapping.
        return RetrofitManager.getService(StoreService::class.java).storeDetail(storeId).justThread()
    }

    /**
     * 经销商详情
     */
    fun getStoreInfo(id: String? = null): Observable<UserStoreEntity> {
        // id defaults to null. justThread is applied before the unwrap, and onErrorResumeNext
        // comes last, so it covers every step above it.
        return RetrofitManager.createService(StoreService::class.java).getStoreInfo(id)
            .justThread()
            .map(ServerResultFunc()).onErrorResumeNext((HttpResultFunc()))
    }

    fun getUnifySaleActivityGoods(promotionType: String, pageNo: Int, pageSize: Int): Observable<BaseResponse<ActivityGoodInfo>> {
        return RetrofitManager.getService(StoreService::class.java).getUnifySaleActivityGoods(promotionType, pageNo, pageSize).justThread()
    }

    fun getUnifySaleClassify(): Observable<BaseResponse<ArrayList<ClassifyGood>>> {
        return RetrofitManager.getService(StoreService::class.java).getUnifySaleClassify().justThread()
    }

    fun getUnifySaleClassifyGoods(classifyId: String, pageNo: Int, pageSize: Int): Observable<BaseResponse<ActivityGoodInfo>> {
        return RetrofitManager.getService(StoreService::class.java).getUnifySaleClassifyGoods(classifyId, pageNo, pageSize).justThread()
    }

    fun getUnifySaleInfo(): Observable<BaseResponse<UnifySaleEntity>> {
        return RetrofitManager.getService(StoreService::class.java).getUnifySaleInfo().justThread()
    }

    fun getVideo(shopId: String?, lastId: String, pageSize: Int): Observable<BaseResponse<ArrayList<NewYearMainItem>>> {
        // shopId may be null. lastId together with pageSize drives the paging.
        return RetrofitManager.getService(StoreService::class.java)
            .getVideo(shopId, lastId, pageSize).justThread()
    }

    //查询新品信息
    fun newArrival(storeId: String, currentPage: Int, pageSize: Int): Observable<BasePage<NewArrivalGoodBean>> {
        // The result is unwrapped to a BasePage of NewArrivalGoodBean.
        return RetrofitManager.createService(StoreService::class.java).newArrival(storeId, currentPage, pageSize)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    fun requestFilter(storeId: String, keywords: String?, classifyScale: String?, tagId: String?): Observable<FilterTagEntity> {
        // classifyScale and tagId go first because of the service method's parameter order, not
        // the order of this method's parameters.
        return RetrofitManager.createService(StoreService::class.java)
            .requestFilter(classifyScale, tagId, storeId, keywords)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    //分页搜索店铺列表
    fun search(keywords: String?, pageNo: Int, pageSize: Int = 10): Observable<List<Store>> {
        // pageSize defaults to 10. The final map runs after onErrorResumeNext, so an exception
        // thrown while reading it.list is not passed to HttpResultFunc. It reaches the subscriber
        // as a plain error.
        return RetrofitManager.createService(StoreService::class.java)
            .search(keywords, pageNo, pageSize)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc())
            .map { it.list }.justThread()
    }

    fun searchGoodDependTag(
        storeId: String,
        currentPage: Int,
        pageSize: Int,
        brandIds: String?,
        classifyIds: String?,
        tagId: String?,
        classifyScale: String?,
        sortType: String,
        sort: String
    ): Observable<BasePage<GoodItem>> {
        // The nine arguments are reordered to match the service. classifyScale, tagId and storeId
        // go first, and sort goes before sortType, the reverse of how this method receives them.
        return RetrofitManager.createService(StoreService::class.java)
            .searchGoodDependTag(classifyScale, tagId, storeId, sort, sortType, currentPage, pageSize, brandIds, classifyIds)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    //店铺档案详情
    fun storeArchives(storeId: String?): Observable<StoreDetail> {
        // storeId is nullable here, unlike most store calls, and is forwarded unchanged.
        return RetrofitManager.createService(StoreService::class.java)
            .storeArchives(storeId)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }


    /**
     * 店铺详情
     */
    fun storeDetailInfo(storeId: String): Observable<StoreDetail> {
        // It uses customService with explicit io and main-thread schedulers, the same pattern as
        // allGoods. It unwraps the same storeDetail response that getShopInfo returns raw.
        return RetrofitManager.customService(StoreService::class.java)
            .storeDetail(storeId)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun storeSale(storeId: String): Observable<List<SaleItemEntity>> {
        // The list of sale entries is returned unwrapped.
        return RetrofitManager.createService(StoreService::class.java)
            .storeSale(storeId).map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    fun updateStoreInfo(
        storeName: String, licenseImage: String, owner: String,
        contactPhone: String, businessProvince: String, businessCity: String,
        businessArea: String, address: String, mainBrand: String?, mainClassify: String?,
        mainContents: String?
    ): Observable<String> {
        // The last three fields are nullable and are forwarded as given. justThread is applied
        // both before the unwrap and again at the end.
        return RetrofitManager.createService(StoreService::class.java)
            .updateStoreInfo(
                storeName, licenseImage, owner, contactPhone, businessProvince,
                businessCity, businessArea, address, mainBrand, mainClassify, mainContents
            )
            .justThread()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc())
            .justThread()
    }


}
