/*
 * Version record for kotlinx serialization; every field defaults to an empty string, so absent
 * keys still decode.
 */
package com.lanvedex.data.entity.version

import kotlinx.serialization.Serializable

@Serializable
data class VersionEntity(
    var type: String = "",
    //版本号
    var versionCode: String = "",
    //最小版本号
    var minVersionCode: String = "",
    //版本时间
    var versionTime: String = "",
    //更新内容
    var description: String = ""
)
