/*
 * Serializable address holding one name, which decodes as empty when absent.
 */
package com.lanvedex.data.entity.logistics

import kotlinx.serialization.Serializable

@Serializable
data class ReceiveAddress(
    val name: String = ""
)
