/*
 * Serializable holder pairing start and end Long values, both defaulting to 0, with a nullable
 * BillboardItem list that defaults to empty.
 */
package com.lanvedex.data.entity.billboard

import kotlinx.serialization.Serializable

@Serializable
class BillboardEntity(
    val statisticsStart: Long = 0,
    val statisticsEnd: Long = 0,
    val rankList: MutableList<BillboardItem>? = mutableListOf()
)
