/*
 * Reads link properties from the launching intent under the key lmLinkProperties and logs their
 * channel, control params, deep link and new-user flag. When the control parameter View equals
 * detail, it opens TestActivity. The activity finishes at the end of onCreate, so it never stays
 * on screen, whether or not a link was present.
 */
package com.lanvedex.linkedme

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.microquation.linkedme.android.util.LinkProperties
import com.lanvedex.test.TestActivity
import com.lanvedex.util.LLog

class MiddleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            //client 获取lmLinkProperties
            val lmLinkProperties = intent.getParcelableExtra<LinkProperties>("lmLinkProperties")
            if (lmLinkProperties != null) {
                LLog.e("LinkedME-Demo", "Channel " + lmLinkProperties.channel)
                LLog.e("LinkedME-Demo", "control params " + lmLinkProperties.controlParams)
                LLog.e("LinkedME-Demo", "link(深度链接) " + lmLinkProperties.lmLink)
                LLog.e("LinkedME-Demo", "是否为新安装 " + lmLinkProperties.isLMNewUser)
                // The cast assumes the control params are a HashMap of strings. Any other map type
                // throws ClassCastException here.
                val lmControlParams = lmLinkProperties.controlParams as HashMap<String, String>
                val view = lmControlParams["View"]
                // A missing View key gives null, which falls through to finish with no navigation.
                if (view != null && view == "detail") {
                    startActivity(Intent(this, TestActivity::class.java))
                }
            }
        }
        finish()
    }
}
