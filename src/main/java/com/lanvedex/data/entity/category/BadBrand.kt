/*
 * Serializable wrapper holding a mutable BrandOld list, empty unless given.
 */
package com.lanvedex.data.entity.category

import kotlinx.serialization.Serializable

@Serializable
data class BadBrand (
    var list: ArrayList<BrandOld> = ArrayList()
)
