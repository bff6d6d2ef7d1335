/*
 * Serializable promotion record: a missing field decodes to an empty string, but an explicit null
 * stays null.
 */
package com.lanvedex.goods.detail.entity

import kotlinx.serialization.Serializable

@Serializable
data class PromotionEntity(val promotionTitle: String? = "", val promotionType: String? = "")
