/*
 * Serializable holder for a logistics name, which defaults to empty when the field is absent.
 */
package com.lanvedex.data.entity.logistics

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
data class LogisticInfo(
    @Optional val name: String = ""
)
