/*
 * Serializable pair of an optional BadBrand and a ClassifyOld list that defaults to empty.
 */
package com.lanvedex.data.entity.category

import java.util.ArrayList

import kotlinx.serialization.Serializable

@Serializable
data class ShopScreenInfo(
    var brandList: BadBrand? = null,
    var classifyList: ArrayList<ClassifyOld> = ArrayList()
)
