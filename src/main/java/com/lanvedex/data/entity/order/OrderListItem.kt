/*
 * Order line item decoded by kotlinx.serialization, with its invalid reason derived from
 * failedStatus.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Serializable

/**
 * Defaults let input fields that are absent decode instead of failing.
 */
@Serializable
data class OrderListItem(
    val goodsId: String = "",
    val chooseModel: String = "",
    val goodsTitle: String = "",
    val id: String = "",
    val modelPictures: String = "",
    val number: Int = 0,
    val price: Double = 0.0,
    val store: Int = 0,
    val priceType: String = "",
    val isShortage: String = "0",
    val failedStatus: String = ""
) {
    /**
     * 按 failedStatus 匹配的失效原因，未匹配时为 NORMAL
     */
    val invalidReason: ProductInvalidReason
        get() {
            // Declaration order decides ties: the first constant with a matching code wins,
            // recomputed on every read.
            for (reason in ProductInvalidReason.values()) {
                if (reason.code == failedStatus) {
                    return reason
                }
            }
            return ProductInvalidReason.NORMAL
        }
}
