/*
 * Serializable record of one store's promotion, sales and picture fields, all nullable strings.
 */
package com.lanvedex.sale.saleStore

import kotlinx.serialization.Serializable

@Serializable
data class SelectStoreEntity(
        var promotionType: String?,
        var shopId: String?,

        var storeName: String?,
        var totalSales: String?,

        var promotionDes: String?,
        var pic: String?
)
