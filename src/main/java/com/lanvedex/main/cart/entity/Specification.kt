/*
 * Holds one cart item specification as a serializable data class, whose checked state is kept as
 * the string flag "1" or "0" and read or set through the two isSelected overloads.
 */
package com.lanvedex.main.cart.entity

import kotlinx.serialization.Serializable

@Serializable
data class Specification(
    val cartAddNum: Int = 0,
    val orderAddNum: Long = 0,
    var id: String = "",
    var cost: Double = 0.0,
    var enableStore: Long = 0,
    var goodsId: String = "",
    var goodsTitle: String = "",
    var isChecked: String = "",
    var m1: String = "",
    var m2: String = "",
    var m3: String = "",
    var m4: String = "",
    var model: String = "",
    var pic: String = "",
    var price: Double = 0.0,
    var productId: String = "",
    var store: String = "",
    var num: Long = 1,
    var minimumOrderQuantity: Long = 0,
    var restrictNum: Long = 0,
    var isHavingRestrict: String = "0"
) {
    /**
     * Any isChecked value other than "1", including the empty default, counts as unselected.
     */
    fun isSelected() = isChecked == "1"
    fun isSelected(selected: Boolean) {
        isChecked = if (selected) "1" else "0"
    }
}
