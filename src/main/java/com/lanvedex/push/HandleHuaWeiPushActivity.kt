/*
 * Reads the "options" extra of a push-launched intent as JSON and takes the targetId inside its
 * nested "rc" object. Two known ids route through NavigationHelper to the message screens, and any
 * other id opens a private RongIM conversation. Text that fails to parse as JSON sends the user to
 * the main route instead. On each of these paths the activity calls finish, so it does not stay on
 * screen.
 */
package com.lanvedex.push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.rongyun.NavigationHelper
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.serialization.toUtf8Bytes
import org.json.JSONException
import org.json.JSONObject

/**
 * 华为推送公众账号处理
 */
class HandleHuaWeiPushActivity :AppCompatActivity(){
    /**
     * initData sets this before enterActivity reads it; it stays empty when the payload has no
     * targetId.
     */
    var targetId:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
    }

    private fun enterActivity() {
        val bundle = Bundle()
        bundle.putBoolean("has_pre", false)
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, targetId, "", bundle)
        finish()
    }

    private fun initData(){
        val stringExtra = intent?.getStringExtra("options")?.toUtf8Bytes()?.let { String(it, Charsets.UTF_8) }
        try {
            var jsonObject=JSONObject(stringExtra)
            // When "rc" or "targetId" is missing, no routing happens and the activity only
            // finishes.
            if(jsonObject.has("rc")){
                val rc = jsonObject.getString("rc")
                var rcObject= JSONObject(rc)
                if(rcObject.has("targetId")){
                    targetId= rcObject.getString("targetId")
                    // For example, "lanvedex_notice" opens message type 1 and "lanvedex_logistics"
                    // opens type 0. An id such as "12345" opens a private chat with that id.
                    when(targetId){
                        "lanvedex_notice"-> NavigationHelper.navigateToNotice(willBack = true)
                        "lanvedex_logistics"-> NavigationHelper.navigateToLogistic(willBack = true)
                        else -> enterActivity()
                    }
                }
            }
            finish()
        } catch (exception: JSONException) {
            // This is reached when "options" or the "rc" value is not valid JSON, and it opens the
            // main route with "m_s_t" set to 0.
            ARouter.getInstance().build("/app/main").withInt("m_s_t", 0).navigation()
            finish()
        }
    }
}
