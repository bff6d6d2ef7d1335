/*
 * Groups activity details, an invitee count and one page of invitees into a serializable record.
 */
package com.lanvedex.invite

import com.lanvedex.data.entity.BasePage
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when any field is absent.
 */
@Serializable
data class InvitedEntity(
    var activityInfo: ActivityInfo? = null,
    var inviteeCount: Int? = 0,
    var inviteeList: BasePage<InviteeItemEntity>? = null
)
