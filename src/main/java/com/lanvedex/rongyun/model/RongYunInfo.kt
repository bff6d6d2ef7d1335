/*
 * Serializable user id, name and portrait URI, nullable but defaulting to empty.
 */
package com.lanvedex.rongyun.model

import kotlinx.serialization.Serializable

@Serializable
data class RongYunInfo(val rongCloudId:String? = "",val name:String? = "",val portraitUri:String? = "")
