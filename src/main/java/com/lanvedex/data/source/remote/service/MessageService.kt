/*
 * Declares one Retrofit GET that pages message lists by the last seen id.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.data.entity.notice.NoticeMessage
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Sends no Authorization header; lastId and type are required, and pageSize defaults to 10.
 */
interface MessageService {

    /**
     * 获取消息
     */
    @GET(value = "/api/rongcloud/msg-list")
    fun rongCloudMessage(
        @Query("lastId") lastId: String,
        @Query("pageSize") pageSize: Int = 10,
        @Query("type") type: String
    ): Observable<BaseResponse<List<NoticeMessage>>>
}
