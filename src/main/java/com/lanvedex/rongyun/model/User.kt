/*
 * Serializable user record; any field missing from input takes its default, such as "-1" for
 * isStore.
 */
package com.lanvedex.rongyun.model

import kotlinx.serialization.Serializable

@Serializable
data class User(
        var isStore:String = "-1",
        var headerUrl:String = "",
        val retailerInfo: RetailerInfo = RetailerInfo(),
        val rongCloudInfo:RongYunInfo = RongYunInfo()
)
