/*
 * Favorite item: a sale good plus a selection flag, collection count and id.
 */
package com.lanvedex.data.entity.mine

import com.lanvedex.store.entity.SaleGoodEntity

class MineFavorite : SaleGoodEntity() {
    //选择框
    var isSelected: Boolean = false
    var collectionQuantity: Int = 0
    var collectionId : String = ""
}
