/*
 * Turns any Throwable into an HttpResultException with HttpExceptionUtil, then picks one of three
 * overridable hooks by its errorCode; each default hook shows the exception's msg as a toast.
 */
package com.fenlatra.http.exception

import com.lanvedex.LApplication
import com.lanvedex.network.exception.HttpExceptionUtil
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer

open class HttpExceptionConsumer : Consumer<Throwable> {
    private fun showToast(str: CharSequence) {
        ViewUtils.showToast(str)
    }

    /***
     * 网络错误时调用
     *
     * @param t
     */
    open fun onNetworkError(t: HttpResultException) {
        showToast(t.msg.toString())
    }

    /***
     * 其他错误时调用
     *
     * @param t
     */
    open fun onOtherError(t: HttpResultException) {
        showToast(t.msg.toString())
    }

    /***
     * token过期时调用
     *
     * @param t
     */
    open fun onTokenError(t: HttpResultException) {
        showToast(t.msg.toString())
        // The toast is shown before LApplication.skip2login() is called.
        LApplication.skip2login()
    }

    override fun accept(e: Throwable) {
        // Every hook receives this converted exception, never the raw Throwable.
        val e1 = HttpExceptionUtil.handleException(e)
        when (e1.errorCode) {
            HttpResultException.REFRESH_TOKEN_FAILED-> {
                onTokenError(e1)
            }
            // UNKNOWN codes go to the network hook too.
            HttpResultException.NETWORK_ERROR,HttpResultException.UNKNOWN -> {
                onNetworkError(e1)
            }
            else -> {
                // Any other code, including ones added later, goes to onOtherError.
                onOtherError(e1)
            }
        }
    }
}
