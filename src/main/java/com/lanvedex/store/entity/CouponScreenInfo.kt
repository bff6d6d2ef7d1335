/*
 * Bundles a brand list and a classification list into one kotlinx-serializable value.
 */
package com.lanvedex.store.entity

import com.lanvedex.data.entity.category.GoodBrand
import com.lanvedex.data.entity.category.GoodClassify
import kotlinx.serialization.Serializable

/**
 * Both defaults make the lists optional when decoding, so a missing field becomes an empty list.
 */
@Serializable
data class CouponScreenInfo (
        val brandList:ArrayList<GoodBrand> = ArrayList(),
        val classifyList:ArrayList<GoodClassify> = ArrayList()
)
