/*
 * Brand filter option that can be serialized; its selection state can change and starts as
 * unselected unless given.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

@Serializable
data class FilterBrandEntity (val brandId:String,val brandName: String,var isSelected: Boolean = false)
