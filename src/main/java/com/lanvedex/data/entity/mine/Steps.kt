/*
 * A serializable item record whose only mutable field is the selection flag.
 */
package com.lanvedex.data.entity.mine

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input decode to their defaults: empty, zero or false.
 */
@Serializable
data class Steps(
    @Optional val id : String = "",
    @Optional val price : Float = 0.0f,
    @Optional val goodsId : String = "",
    @Optional val mainPic : String = "",
    @Optional var isSelected : Boolean = false
)
