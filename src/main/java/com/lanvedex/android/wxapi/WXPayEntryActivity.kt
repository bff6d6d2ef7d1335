/*
 * Receives WeChat payment results through the Open SDK. The IWXAPI is built with the configured
 * app ID and given the current intent on creation, on new intents and on start. The SDK then calls
 * onResp, which finishes the activity. The result of handleIntent is not checked here.
 */
package com.lanvedex.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanvedex.libcommon.config.ApiConfig

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, ApiConfig.WECHAT_APP_ID)
        // Because onStart follows onCreate, the launching intent is passed to handleIntent a
        // second time there.
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(baseResp: BaseResp?) {
        "微信支付回调" + baseResp?.errCode
        baseResp?.type//判断是直接支付返回还是分享返回
        // Closes the activity after any payment response, including a null one.
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Builds a fresh IWXAPI on each start, replacing the one made in onCreate.
        api = WXAPIFactory.createWXAPI(this, ApiConfig.WECHAT_APP_ID)
        api.handleIntent(intent, this)
    }
}
