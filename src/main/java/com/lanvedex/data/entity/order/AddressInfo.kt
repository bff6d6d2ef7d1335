/*
 * Holds one address record as plain strings, usable with both kotlinx.serialization and Java
 * serialization.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
data class AddressInfo(
    @Optional val id: String = "",
    @Optional val uid: String = "",
    @Optional val name: String = "",
    @Optional val mobile: String = "",
    @Optional val province: String = "",
    @Optional val city: String = "",
    @Optional val area: String = "",
    @Optional val detailedAddress: String = "",
    @Optional val isDefaultAddress: String = "",
    @Optional val isDelete: String = "",
    @Optional val createTime: String = "",
    @Optional val updateTime: String = "") : java.io.Serializable
