/*
 * Exposes the store calls of StoreService as RxJava Observables, each unwrapped with mapHttpResult
 * and passed through justThread. updateStoreInfo and getStoreInfo first subscribe to
 * TokenDataSource.tokenObservable and start the request in flatMap only once an access token is
 * emitted. The search, detail, goods list and follow calls go straight to the service.
 * Generator.createService is called anew on every request, and the object keeps no state between
 * calls.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.store.CurrentGoodList
import com.lanvedex.data.entity.store.Store
import com.lanvedex.data.entity.store.StoreDetailInfo
import com.lanvedex.data.entity.store.UserStoreEntity
import com.lanvedex.data.source.remote.service.StoreService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

object StoreDataSource {

    /**
     * Page size for search when none is given, and the only size getGoodList sends; for example
     * getGoodList(id) asks for page 1 with 15 goods.
     */
    const val DEAFULT_PAGE_SIZE = 15

    /**
     * Copies the store's editable fields into the request, with licenseImage taken from
     * businessLicense, and sends mainBrand, mainClassify and mainContents as null; a failed token
     * refresh fails this call too.
     */
    fun updateStoreInfo(store: Store): Observable<String> {
        return TokenDataSource.tokenObservable
                .flatMap { Generator.createService(StoreService::class).updateStoreInfo(
                        storeName = store.storeName,
                        ownerName = store.ownerName,
                        contactPhone = store.contactPhone,
                        address = store.address,
                        licenseImage = store.businessLicense,
                        businessProvince = store.businessProvince,
                        businessCity = store.businessCity,
                        businessArea = store.businessArea,
                        mainBrand = null,
                        mainClassify = null,
                        mainContents = null
                ).justThread() }
                .mapHttpResult()
                .justThread()
    }

    fun getStoreInfo(id: String? = null): Observable<UserStoreEntity> {
        return TokenDataSource.tokenObservable
                .flatMap { Generator.createService(StoreService::class).getStoreInfo(id).justThread() }
                .mapHttpResult()
                .justThread()
    }

    /**
     * Only the list inside the unwrapped page result is emitted, and pageNo is passed through
     * unchanged.
     */
    fun search(keywords: String?, pageNo: Int, pageSize: Int = DEAFULT_PAGE_SIZE):
            Observable<List<Store>> {
        return Generator.createService(StoreService::class).search(keywords, pageNo, pageSize)
                .mapHttpResult()
                .map { it.list }
                .justThread()
    }

    fun getStoreDetail(id: String):Observable<StoreDetailInfo>{
        return Generator.createService(StoreService::class.java).storeDetailInfo(id).mapHttpResult().justThread()
    }

    fun getGoodList(storeId:String, currentPage:Int = 1):Observable<CurrentGoodList>{
        // Arguments go in the order storeId, page size, page number, then null for the last
        // parameter.
        return Generator.createService(StoreService::class.java).goodsOfCurrentStore(storeId, DEAFULT_PAGE_SIZE,currentPage, null).mapHttpResult().justThread()
    }

    fun followStore(storeId:String):Observable<FollowStoreEntity>{
        return Generator.createService(StoreService::class.java).follow(storeId, "2").mapHttpResult().justThread()
    }

    fun cancelFollowStore(storeId:String):Observable<FollowStoreEntity>{
        return Generator.createService(StoreService::class.java).cancelFollow(storeId).mapHttpResult().justThread()
    }
}
