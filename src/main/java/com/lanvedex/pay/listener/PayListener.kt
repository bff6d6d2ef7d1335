package com.lanvedex.pay.listener

/**
 * a callback for pay
 * */
interface PayListener {
    /**
     * These callbacks carry no error code; WechatPayReq.OnWechatPayListener passes one.
     */
    fun onPaySuccess()
    fun onPayCancel()
    fun onPayError()
}
