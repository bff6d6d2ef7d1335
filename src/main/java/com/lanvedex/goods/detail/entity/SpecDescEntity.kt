/*
 * Data class holding one description string, so two instances are equal when their text matches.
 */
package com.lanvedex.goods.detail.entity

data class SpecDescEntity(
    val desc: String
)
