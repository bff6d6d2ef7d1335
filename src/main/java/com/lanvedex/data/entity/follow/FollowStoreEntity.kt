/*
 * Carries a store's fan count; deserialization falls back to zero when the field is absent.
 */
package com.lanvedex.data.entity.follow

import kotlinx.serialization.Serializable

@Serializable
data class FollowStoreEntity(val fansCount:Int=0)
