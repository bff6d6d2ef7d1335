/*
 * Pairs a shop address with a list of express companies for shipping; either one may be null after
 * decoding.
 */
package com.lanvedex.data.entity.order

import com.lanvedex.data.entity.cart.ExpressCompanyEntity
import kotlinx.serialization.Serializable

@Serializable
data class ShippingEntity(
    val shopAddress: String? = "",
    val companyList: List<ExpressCompanyEntity>?
)
