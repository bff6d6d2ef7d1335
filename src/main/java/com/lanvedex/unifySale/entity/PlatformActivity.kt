/*
 * Serializable promotion record whose five string fields all default to empty, so decoding can
 * omit absent keys.
 */
package com.lanvedex.unifySale.entity

import kotlinx.serialization.Serializable

@Serializable
data class PlatformActivity(

    var id: String = "",

    var promotionSettingId: String = "",

    var promotionType: String = "",

    var promotionName: String = "",

    var pic: String = ""
)
