/*
 * Unwraps a BaseResponse into its data, throwing ServerException with the response's code and msg
 * whenever code is anything other than "000". Null data is returned as an empty string through an
 * unchecked cast to T.
 */
package com.lanvedex.network.rx

import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.ServerException

import io.reactivex.functions.Function

/**
 * description : 过滤服务器结果错误
 *
 */
internal class ServerResultFunc<T> : Function<BaseResponse<T>, T?> {
    override fun apply(baseResponse: BaseResponse<T>): T? {
        if ("000" != baseResponse.code) { //服务器错误
            throw ServerException(baseResponse.code, baseResponse.msg)
        }
        return if (baseResponse.data == null) { //如果返回值为空，则要解析为String类型
            "" as T
        } else baseResponse.data
    }
}
