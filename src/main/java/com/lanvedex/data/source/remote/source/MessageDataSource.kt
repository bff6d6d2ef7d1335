/*
 * Loads one page of notice messages by calling the rongCloudMessage endpoint of MessageService and
 * mapping the reply to a list of NoticeMessage, with errors handed to HttpResultFunc.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.notice.NoticeMessage
import com.lanvedex.data.source.remote.service.MessageService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

/**
 * requestMessage always sends 10 as the second endpoint argument, so callers only choose lastId
 * and type.
 */
object MessageDataSource {
    /**
     * 获取通知消息列表
     */
    fun requestMessage(lastId: String, type: String): Observable<List<NoticeMessage>> =
            RetrofitManager.createService(MessageService::class.java)
                    .rongCloudMessage(lastId, 10, type)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()
                    .justThread()
}
