/*
 * Exposes HomeService endpoints for the home screen, one function each, with no state kept between
 * calls. Most calls map the response through ServerResultFunc and send errors to HttpResultFunc,
 * so callers receive the payload type directly. getStartAD and getPopupInfo skip that step and
 * return the BaseResponse itself, and they get the service from RetrofitManager.getService rather
 * than createService. Each chain ends with justThread.
 */
package com.lanvedex.data.source.remote.source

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
import com.lanvedex.data.source.remote.service.HomeService
import com.lanvedex.headline.HeadlineEntity
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import io.reactivex.Observable

object HomeDataSource {

    const val PAGE_SIZE: Int = 10

    fun indexBasic(): Observable<IndexBasicEntity> {
        return RetrofitManager.createService(HomeService::class.java).indexBasic()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * classId may be null and is forwarded unchanged.
     */
    fun indexGoods(classId: String?): Observable<IndexGoodBean> {
        return RetrofitManager.createService(HomeService::class.java).indexGoods(classId)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * lastDataId may be null and is passed through as the service's paging marker.
     */
    fun requestHeadline(lastDataId: String?): Observable<MutableList<HeadlineEntity>> {
        return RetrofitManager.createService(HomeService::class.java).requestHeadline(lastDataId)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * Only the page number is sent, and the page size is left to the service.
     */
    fun indexStores(page: Int): Observable<IndexStoreEntity> {
        return RetrofitManager.createService(HomeService::class.java).indexStores(page)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    fun requestBrandList(): Observable<List<BrandEntity>> {
        return RetrofitManager.createService(HomeService::class.java).brandList()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    fun homeBanner(): Observable<HomeBannerData> {
        return RetrofitManager.createService(HomeService::class.java).homeBanner()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    fun homeFollow(): Observable<List<HomeFollowEntity>> {
        return RetrofitManager.createService(HomeService::class.java).homeFollow()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * Asks for 12 stores per page for the given adCode, a count fixed here rather than taken from
     * PAGE_SIZE.
     */
    fun homeStore(adCode: String, pageNo: Int): Observable<PageResult<HomeStoreEntity>> {
        return RetrofitManager.createService(HomeService::class.java)
            .homeStore(adCode, 12, pageNo).map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * The caller gets the whole BaseResponse and must check its result itself, since no
     * ServerResultFunc is applied.
     */
    fun getStartAD(): Observable<BaseResponse<StartAD>> {
        return RetrofitManager.getService(HomeService::class.java).getStartAD().justThread()
    }

    fun getPopupInfo(): Observable<BaseResponse<HomePopup>> {
        return RetrofitManager.getService(HomeService::class.java).getPopupInfo().justThread()
    }

    /**
     * Calls the service method questBillboard and unwraps its payload like the other home calls.
     */
    fun requestBillboard(): Observable<BillboardEntity> {
        return RetrofitManager.createService(HomeService::class.java).questBillboard()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()

    }
}
