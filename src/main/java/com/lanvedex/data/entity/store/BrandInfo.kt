/*
 * Serializable brand record whose fields, shop count included, are all strings defaulting to
 * empty.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

@Serializable
data class BrandInfo(
    var id:String = "",
    var brandName:String = "",
    var brandLogo:String = "",
    var shopCount:String = ""
)
