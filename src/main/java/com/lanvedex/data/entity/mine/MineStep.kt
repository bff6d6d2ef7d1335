/*
 * Extends SaleGoodEntity with a mutable selection flag, initially false, and an empty footprint id
 * string.
 */
package com.lanvedex.data.entity.mine

import com.lanvedex.store.entity.SaleGoodEntity

class MineStep : SaleGoodEntity() {
    var isSelected: Boolean = false
    var footprintId=""
}
