/*
 * Serializable brand with a required id and name, plus a selection flag that starts false.
 */
package com.lanvedex.data.entity.category

import kotlinx.serialization.Serializable

@Serializable
data class BrandOld(
    var brandId: String,
    var brandName: String,
    var isSelected: Boolean = false
)
