/*
 * Loads pages of Steps and deletes Steps by id. Each call first waits for a token emission and
 * then calls StepsService. The paged result stays wrapped in PageResult.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.mine.Steps
import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.source.remote.service.StepsService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import io.reactivex.Observable

object StepsDataSource {
    /**
     * Page size that getSteps uses when the caller gives none.
     */
    const val DEFAULT_PAGE_SIZE = 18

    /**
     * count is passed to the service unchanged, next to the paging values.
     */
    fun getSteps(currentPage: Int, count: Int, pageSize: Int = DEFAULT_PAGE_SIZE): Observable<PageResult<Steps>> {
        return TokenDataSource.getTokenObservable().flatMap {
            Generator.createService(StepsService::class).getSteps(currentPage = currentPage,
                    pageSize = pageSize, count = count).justThread()
        }.mapHttpResult().justThread()
    }

    /**
     * All ids go in one deleteNew request, and the second argument is always null.
     */
    fun delete(ids:Array<String>): Observable<String> {
        return TokenDataSource.getTokenObservable().flatMap {
            Generator.createService(StepsService::class).deleteNew(ids, null).justThread()
        }.mapHttpResult().justThread()

    }
}
