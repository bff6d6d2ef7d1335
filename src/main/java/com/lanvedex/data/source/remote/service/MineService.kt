/*
 * Declares one Retrofit POST that reads counts for the buyer's profile page.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.mine.MineInfo
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Posts with no body; the token is read from TokenDataSource at each call, and Retrofit drops the
 * header when it is null.
 */
interface MineService {
    /**
     * 获取买家信息数量
     */
    @POST("/api/user/buyerinfo-number")
    fun getSteps(
        @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()
    ): Observable<BaseResponse<MineInfo>>
}
