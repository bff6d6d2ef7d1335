/*
 * Holds one invitee record as mutable nullable strings, each defaulting to empty.
 */
package com.lanvedex.invite

import kotlinx.serialization.Serializable

/**
 * Defaults let kotlinx decoding succeed when any field is absent.
 */
@Serializable
data class InviteeItemEntity(
    var headPicUrl: String? = "",
    var mobile: String? = "",
    var rewardContent: String? = "",
    var rewardReceiveStatus: String? = "",
    var promotionSettingId: String? = "",
    var uid: String? = ""
)
