/*
 * Serializable holder for one delivery progress name, defaulting to empty.
 */
package com.lanvedex.data.entity.logistics

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryProgress(
        val name: String = ""
)
