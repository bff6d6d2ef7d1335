/*
 * Holds shared settings for object-storage uploads: the default endpoint, client timeouts,
 * concurrency and retry limits used by UploadManager, and the object-key folder prefixes chosen by
 * getFolderName.
 */
package com.lanvedex.lib_oss.upload

import com.alibaba.sdk.android.oss.ClientConfiguration

/**
 * oss 上传配置
 */
class OssConfig {
    companion object {
        const val ENDPOINT = "oss-cn-shenzhen.aliyuncs.com"
        /**超时时间*/
        const val CONNECT_TIME_OUT = 60 * 1000  // 60s
        const val SOCKENT_TIME_OUT = 60 * 1000
        const val MAX_REQUEST = 5

        const val MAX_RETRY = 2

        const val FOLDER_USER_AVATAR = "userinfo/userAvatar/"

        const val FOLDER_USER_STORE_DATA = "userdata/storeInfo/"

        const val FOLDER_APP_COMMON = "userinfo/userAvatar/"

        /**
         * 获取目标存储文件夹
         */
        fun getFolderName(type: String): String {
            // Type "1" picks the store-data prefix, while "100" and every other value fall through
            // to the avatar prefix.
            return when (type) {
                "1" -> FOLDER_USER_STORE_DATA
                "100" -> FOLDER_USER_AVATAR
                else -> FOLDER_USER_AVATAR
            }
        }
    }
    lateinit var clientConfiguration: ClientConfiguration
}
