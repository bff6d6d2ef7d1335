/*
 * Serializable store-ID response with code, message, optional string data and status; absent
 * fields decode to these defaults.
 */
package com.lanvedex.network.entity.store

import kotlinx.serialization.Serializable

@Serializable
data class StoreIdEntity(
    var code: String = "",
    var msg: String = "",
    var data: String? = null,
    var status: Boolean = false
)
