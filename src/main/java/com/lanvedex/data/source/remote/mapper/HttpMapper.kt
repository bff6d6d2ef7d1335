/*
 * Maps an LBResult to its payload, throwing ApiException for any non-success code and running gson
 * post-processing on PostProcessable payloads.
 */
package com.lanvedex.data.source.remote.mapper

import android.text.TextUtils
import com.lanvedex.data.entity.LBResult
import com.lanvedex.data.errorcode.ErrorCode
import com.lanvedex.data.errorcode.IErrorCode
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.utils.PostProcessable
import io.reactivex.functions.Function

/**
 * Http请求Response转化工具
 */
class HttpMapper<T> : Function<LBResult<T>, T> {

    override fun apply(data: LBResult<T>): T {
        // The exception message comes from the ErrorCode lookup, while errorCode keeps the
        // server's raw code and msg, with an empty msg becoming an empty string.
        if (data.code != ErrorCode.SUCCESS.code) {
            val e = ApiException(ErrorCode.getErrorCode(data.code).message)
            e.errorCode = object : IErrorCode {
                override var code: String = data.code
                override var message: String = if (TextUtils.isEmpty(data.msg)) "" else data.msg
            }
            throw e
        }
        val result = data.data ?: return "" as T
        if (result is PostProcessable) {
            result.gsonPostProcess()
        }
        return result
    }

}
