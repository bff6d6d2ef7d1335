/*
 * Receives callbacks from the WeChat Open SDK. On creation it builds an IWXAPI with the configured
 * app ID, registers it, and passes the launching intent to handleIntent. The SDK then calls onReq
 * or onResp on this activity. If the intent is not handled, or handling throws, the activity
 * finishes at once. It also finishes after any response, whether the call succeeded or failed.
 */
package com.lanvedex.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanvedex.libcommon.config.ApiConfig

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val APP_ID = ApiConfig.WECHAT_APP_ID
    private lateinit var api: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // api is lateinit, so it must be assigned here before onNewIntent can use it.
        api = WXAPIFactory.createWXAPI(this, APP_ID)
        api.registerApp(APP_ID)
        try {
            // handleIntent returns false when the intent is not an SDK callback, and then nothing
            // would close this activity, so it finishes here.
            if (!api.handleIntent(intent, this)) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        try {
            if (!api.handleIntent(intent, this)) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }

    }

    override fun onReq(req: BaseReq) {
        // Only show-message requests from WeChat are acted on; all other request types are
        // ignored.
        if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            val showMessageReq = req as ShowMessageFromWX.Req
            val wxMsg = showMessageReq.message

            val extInfo = (wxMsg.mediaObject as WXAppExtendObject).extInfo

        }
    }

    override fun onResp(resp: BaseResp) {
        val baseResp = "baseResp.errStr" + resp.errStr
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (resp is SendMessageToWX.Resp) {
                }
            }
            else -> {
                if (resp is SendMessageToWX.Resp) {
                }
            }
        }

        // The activity exists only to receive the callback, so it closes after every response.
        finish()
    }

}
