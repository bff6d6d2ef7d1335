/*
 * Serializable store record holding an id and a logo, both defaulting to empty strings.
 */
package com.lanvedex.data.entity.home

import kotlinx.serialization.Serializable

@Serializable
data class HomeFollowEntity(
    val storeId:String = "",
    val storeLogo:String = ""
)
