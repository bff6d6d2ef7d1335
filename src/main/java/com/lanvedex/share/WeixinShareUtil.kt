/*
 * Sends a prepared WeChat media message to either a chat session or the timeline through the
 * WeChat OpenSDK. Both public methods create an API object and register it with APP_ID. If WeChat
 * is not installed, they show a toast and return false; otherwise they return the result of
 * sendReq.
 */
package com.lanvedex.share

import android.content.Context
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanvedex.libcommon.config.ApiConfig

object WeixinShareUtil {

    /**
     * The object's init block overwrites this value with ApiConfig.WECHAT_APP_ID when the object
     * is first loaded, before any method can use it.
     */
    private var APP_ID: String = "WECHAT_APP_ID_PLACEHOLDER"

    fun shareWebpage2WXSceneSession(context: Context, msg: WXMediaMessage): Boolean {
        var result = true
        val api = WXAPIFactory.createWXAPI(context, APP_ID)
        api.registerApp(APP_ID)
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "未安装微信,请先安装微信", Toast.LENGTH_SHORT).show()
            return false
        }
        val request = SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            message = msg
            scene = SendMessageToWX.Req.WXSceneSession
        }
        result = api.sendReq(request)
        return result
    }

    fun shareWebpage2WXSceneTimeline(context: Context, msg: WXMediaMessage): Boolean {
        var result = true
        val api = WXAPIFactory.createWXAPI(context, APP_ID)
        api.registerApp(APP_ID)
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "未安装微信,请先安装微信", Toast.LENGTH_SHORT).show()
            return false
        }
        val request = SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            message = msg
            scene = SendMessageToWX.Req.WXSceneTimeline
        }
        result = api.sendReq(request)
        return result
    }

    private fun buildTransaction(type: String): String {
        // Appending the current time in milliseconds gives each request a transaction id made of
        // the given type followed by that count.
        return type + System.currentTimeMillis().toString()
    }

    init {
        APP_ID = ApiConfig.WECHAT_APP_ID
    }
}
