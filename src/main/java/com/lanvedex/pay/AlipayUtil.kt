/*
 * Hands payment off to external apps: a WeChat mini program through the OpenSDK, or the Alipay app
 * through a deep-link intent. Each method returns whether the hand-off was started.
 */
package com.lanvedex.pay

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.config.ApiConfig

object AlipayUtil {
    private var INTENT_URL_FORMAT = "alipays://platformapi/startapp?saId=10000007&qrcode={urlCode}"

    fun payByWXMiniProgram(context: Context, orderSn: String, userId: String): Boolean {

        val api = WXAPIFactory.createWXAPI(context, ApiConfig.WECHAT_APP_ID)
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        // orderSn and userId become query parameters of the mini-program page path.
        req.path = "pages/pay/pay?orderNumber=$orderSn&userID=$userId"
        req.miniprogramType = GlobalConstant.MINIPTOGRAM_TYPE
        // True only means the request was sent to WeChat, not that payment succeeded.
        val isSuc = api.sendReq(req)

        return isSuc
    }

    fun startAlipayClient(activity: Context, urlCode: String): Boolean {
        return try {
            val intentFullUrl =
                INTENT_URL_FORMAT.replace("{urlCode}", urlCode)

            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(intentFullUrl)
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = uri
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }
}
