/*
 * Serializable brand with a mutable selection flag, built directly or converted from a BrandOld.
 */
package com.lanvedex.data.entity.category

import kotlinx.serialization.Serializable

@Serializable
data class GoodBrand(
    val id: String,
    val name: String,
    var isSelected: Boolean = false
) {

    companion object {
        fun toNew(it: BrandOld): GoodBrand {
            // The conversion always starts unselected.
            return GoodBrand(it.brandId, it.brandName, false)
        }
    }
}
