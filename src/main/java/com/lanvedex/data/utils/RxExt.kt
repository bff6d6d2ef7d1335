package com.lanvedex.data.utils

import com.lanvedex.data.entity.LBResult
import com.lanvedex.data.source.remote.mapper.HttpMapper
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import com.lanvedex.network.utils.justThread as networkJustThread

/**
 * The request runs on the IO scheduler and its results arrive on the main thread, as with
 * com.lanvedex.network.utils.justThread.
 */
fun <T> Observable<T>.justThread(): Observable<T> = networkJustThread()

/**
 * Unwraps the server envelope through [HttpMapper]: a code other than "000" ends the stream with a
 * com.lanvedex.data.exception.ApiException whose errorCode carries the server's code and message.
 */
fun <T> Observable<LBResult<T>>.mapHttpResult(): Observable<T> = map(HttpMapper<T>())

/**
 * The same for services that answer with a [BaseResponse]: it is read as the [LBResult] it matches
 * field for field, with a missing code or msg read as empty.
 */
@JvmName("mapBaseResponse")
fun <T> Observable<BaseResponse<T>>.mapHttpResult(): Observable<T> = map {
    LBResult<T>().apply {
        code = it.code ?: ""
        msg = it.msg ?: ""
        data = it.data
    }
}.mapHttpResult()
