/*
 * Fetches the home banner and a store list from HomeService with no token step, applying
 * justThread before mapHttpResult.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.home.HomeBannerData
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.data.source.remote.service.HomeService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

object HomeDataSource {

    fun homeBanner(): Observable<HomeBannerData> {
        return Generator.createService(HomeService::class)
            .homeBanner()
            .justThread()
            .mapHttpResult()
    }

    fun homeStore(adCode: String): Observable<PageResult<HomeStoreEntity>> {
        // Only adCode comes from the caller; the trailing arguments are fixed at 5 and 1 on every
        // call.
        return Generator.createService(HomeService::class).homeStore(adCode, 5, 1)
            .justThread()
            .mapHttpResult()
    }

}
