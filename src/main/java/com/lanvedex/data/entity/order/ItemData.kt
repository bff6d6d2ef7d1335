/*
 * Carries one order line item as an immutable value that both kotlinx.serialization and Java
 * serialization can handle.
 */
package com.lanvedex.data.entity.order

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing a key decodes to an empty string or zero; for
 * example, a missing price gives 0.0.
 */
@Serializable
data class ItemData(
    @Optional val id: String = "",
    @Optional val modelPictures: String = "",
    @Optional val goodsTitle: String = "",
    @Optional val chooseModel: String = "",
    @Optional val price: Double = 0.00,
    @Optional val number: Int = 0,
    @Optional val aftersaleStatus: String = "",
    @Optional val evaluationStatus: String = "",
    @Optional val goodsSnapshotId: String = ""
) : java.io.Serializable
