/*
 * Turns order fields collected by Builder into a WeChat SDK PayReq and passes the result code back
 * to a listener. The expected order is Builder.create(), then optionally setOnWechatPayListener,
 * then send(). send() builds an IWXAPI for the held activity and app id, registers the app and
 * dispatches the request. The outcome is reported later, when onResp is called with the SDK error
 * code and maps it to a success or failure callback.
 */
package com.lanvedex.pay.weixin

import android.app.Activity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanvedex.util.Weak

class WechatPayReq {
    /**
     * Assigned only inside send(), so any read before send() would throw.
     */
    private lateinit var mWXApi: IWXAPI

    private var appId: String? = null
    private var partnerId: String? = null
    private var prepayId: String? = null
    private var packageValue: String? = null
    private var nonceStr: String? = null
    private var timeStamp: String? = null
    private var sign: String? = null

    private var mOnWechatPayListener: OnWechatPayListener? = null
    /**
     * Held through the Weak delegate and passed as the context to createWXAPI; the builder passes
     * null here if with() was never called.
     */
    private var mActivity: Activity? by Weak()

    interface OnWechatPayListener {
        fun onPaySuccess(errorCode: Int)
        fun onPayFailure(errorCode: Int)
    }

    class Builder {
        private var appId: String? = null
        private var partnerId: String? = null
        private var prepayId: String? = null
        /**
         * This is the only builder field with a default, so setPackageValue is needed only to
         * override it.
         */
        private var packageValue: String? = "Sign=WXPay"
        private var nonceStr: String? = null
        private var timeStamp: String? = null
        private var sign: String? = null
        private var activity: Activity? = null

        fun with(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setPartnerId(partnerId: String): Builder {
            this.partnerId = partnerId
            return this
        }

        fun setPrepayId(prepayId: String): Builder {
            this.prepayId = prepayId
            return this
        }

        fun setPackageValue(packageValue: String): Builder {
            this.packageValue = packageValue
            return this
        }

        fun setNonceStr(nonceStr: String): Builder {
            this.nonceStr = nonceStr
            return this
        }

        fun setTimeStamp(timeStamp: String): Builder {
            this.timeStamp = timeStamp
            return this
        }

        fun setSign(sign: String): Builder {
            this.sign = sign
            return this
        }

        /**
         * Copies each builder field as is, with no null checks; the listener is not part of the
         * builder and must be attached afterwards with setOnWechatPayListener.
         */
        fun create(): WechatPayReq {
            val wechatPayReq = WechatPayReq()
            wechatPayReq.mActivity = this.activity
            wechatPayReq.appId = this.appId
            wechatPayReq.partnerId = this.partnerId
            wechatPayReq.prepayId = this.prepayId
            wechatPayReq.packageValue = this.packageValue
            wechatPayReq.nonceStr = this.nonceStr
            wechatPayReq.timeStamp = this.timeStamp
            wechatPayReq.sign = this.sign
            return wechatPayReq
        }
    }

    fun send() {
        // Every call creates and registers a fresh IWXAPI, and registration happens before
        // sendReq.
        mWXApi = WXAPIFactory.createWXAPI(mActivity, appId, true)
        mWXApi.registerApp(appId)

        val request = PayReq()
        request.appId = appId
        request.partnerId = partnerId
        request.prepayId = prepayId
        request.packageValue = packageValue
        request.nonceStr = nonceStr
        request.timeStamp = timeStamp
        request.sign = sign
        // The Boolean returned by sendReq is not used; the payment result arrives only through
        // onResp.
        mWXApi.sendReq(request)
    }

    fun setOnWechatPayListener(onWechatPayListener: OnWechatPayListener): WechatPayReq {
        mOnWechatPayListener = onWechatPayListener
        return this
    }

    //将支付结果回调通知给调用方
    fun onResp(errCode: Int) {
        // ERR_OK goes to onPaySuccess; ERR_COMM and every other code go to onPayFailure with the
        // same code, and if no listener is set the result is dropped.
        when (errCode) {
            BaseResp.ErrCode.ERR_OK -> mOnWechatPayListener?.onPaySuccess(errCode)
            BaseResp.ErrCode.ERR_COMM -> mOnWechatPayListener?.onPayFailure(errCode)
            else -> mOnWechatPayListener?.onPayFailure(errCode)
        }
    }
}
