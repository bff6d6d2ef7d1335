/*
 * Holds app IDs, channel names and keys for third-party SDKs, mostly with separate test and
 * release variants.
 */
package com.lanvedex.libcommon.config

import com.ndk.JniTest

object ApiConfig {
    const val WECHAT_MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID"
    val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"


    const val UMENG_CHANNEL_TEST = "umeng"
    const val UMENG_CHANNEL_RELEASE = "release"
    /**
     * Not const, because both key values come from JniTest.getKey when ApiConfig is first
     * initialized.
     */
    val UMENG_KEY_TEST = JniTest.getKey(0)
    val UMENG_KEY_RELEASE = JniTest.getKey(1)


    const val LINKEDME_KEY = "YOUR_LINKEDME_KEY"

    const val RONGYUN_KEY_TEST = "YOUR_RONGYUN_KEY_TEST"
    const val RONGYUN_KEY_RELEASE = "YOUR_RONGYUN_KEY_RELEASE"

}
