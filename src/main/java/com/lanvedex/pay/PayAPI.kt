package com.lanvedex.pay

import com.lanvedex.pay.ali.AliPayReq
import com.lanvedex.pay.weixin.WechatPayAPI
import com.lanvedex.pay.weixin.WechatPayReq

/**
 * 支付入口: hands a pay request to the channel that carries it out.
 */
object PayAPI {

    fun sendPayRequest(aliPayReq: AliPayReq) {
        aliPayReq.send()
    }

    fun sendPayRequest(wechatPayReq: WechatPayReq) {
        WechatPayAPI.sendPayReq(wechatPayReq)
    }
}
