/*
 * One selectable filter option with a name, id and selection flag.
 */
package com.lanvedex.search.entity

data class FilterItem(
    var name: String = "",
    var isSelected: Boolean = false,
    var id: String = ""
)
