/*
 * Gives RxJava observers no-op subscribe and complete handlers and routes failures by exception
 * type. Subclasses must implement onNext, serviceError and netError.
 */
package com.lanvedex.network.base

import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.NetworkException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    /**
     * A DataParseException only shows a long toast; any other Throwable matches no branch and is
     * not reported.
     */
    override fun onError(e: Throwable) {
        when (e) {
            is ApiException -> serviceError(e)
            is NetworkException -> netError(e)
            is DataParseException -> Toast.makeText(AppUtils.getContext(), "数据解析错误", Toast.LENGTH_LONG).show()
        }
    }

    abstract fun serviceError(apiException: ApiException)

    abstract fun netError(networkException: NetworkException)

    /**
     * Opens the /login/account route through ARouter.
     */
    protected fun navigateToLogin() {
        ARouter.getInstance().build("/login/account").navigation()
    }
}
