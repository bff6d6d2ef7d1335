/*
 * Stores the most recent pay request through the Weak delegate, then sends it.
 */
package com.lanvedex.pay.weixin

import com.lanvedex.util.Weak

object WechatPayAPI {
    //以弱引用保存当前发出的支付请求
    var wechatPayReq by Weak<WechatPayReq>()

    fun sendPayReq(wechatPayReq: WechatPayReq) {
        this.wechatPayReq = wechatPayReq
        wechatPayReq.send()
    }
}
