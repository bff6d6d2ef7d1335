package com.lanvedex.data.entity.goodsdetail

/**
 * Marks the place of the notes row in the goods detail list; the row shows fixed text and takes
 * nothing from the goods.
 */
class GoodsDetailAddition
