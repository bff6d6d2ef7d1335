/*
 * Plain mutable holder of a name, count and second name.
 */
package com.lanvedex.data.entity.category

data class ChooseTypeEntity(
    var name: String = "",
    var count: Int = 0,
    var secondName: String = ""
)
