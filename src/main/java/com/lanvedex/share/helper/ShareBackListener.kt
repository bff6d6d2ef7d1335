/*
 * Callback through which ShareUtils reports a share's success, failure or cancellation.
 */
package com.lanvedex.share.helper

interface ShareBackListener {

    // 分享成功
    fun shareSuccess()

    // 分享失败
    fun shareFail()

    //分享取消
    fun shareCancel()
}
