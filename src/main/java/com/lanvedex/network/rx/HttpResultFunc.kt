/*
 * Maps any stream error through ExceptionEngine.handleException and re-emits the converted
 * exception as an error Observable.
 */
package com.lanvedex.network.rx

import com.lanvedex.network.exception.ExceptionEngine

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * description : 异常处理拦截器
 */
class HttpResultFunc<T> : Function<Throwable, Observable<T>> {
    override fun apply(t: Throwable): Observable<T> {
        return Observable.error(ExceptionEngine.handleException(t))
    }
}
