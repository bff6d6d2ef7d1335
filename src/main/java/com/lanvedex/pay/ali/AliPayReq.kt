package com.lanvedex.pay.ali

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.lanvedex.pay.listener.PayListener
import com.lanvedex.util.Weak

/**
 * 支付宝支付请求 (old order list). This build carries no Alipay client, so no payment can be made:
 * send() answers through the listener, on the main thread, that the payment failed, and the
 * order stays unpaid.
 */
class AliPayReq {

    private var mActivity: Activity? by Weak()
    private var aliPayInfo: String? = null
    private var mOnAliPayListener: PayListener? = null

    class Builder {
        private var activity: Activity? = null
        private var aliPayInfo: String? = null

        fun with(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        /**
         * The signed order string from the server, passed on unchanged.
         */
        fun setAliPayInfo(aliPayInfo: String): Builder {
            this.aliPayInfo = aliPayInfo
            return this
        }

        fun build(): AliPayReq {
            val aliPayReq = AliPayReq()
            aliPayReq.mActivity = this.activity
            aliPayReq.aliPayInfo = this.aliPayInfo
            return aliPayReq
        }
    }

    /**
     * Returns this so it can be chained after build().
     */
    fun setOnAliPayListener(onAliPayListener: PayListener): AliPayReq {
        mOnAliPayListener = onAliPayListener
        return this
    }

    fun send() {
        // 无支付宝客户端: the request never reaches a payment service.
        Handler(Looper.getMainLooper()).post { mOnAliPayListener?.onPayError() }
    }
}
