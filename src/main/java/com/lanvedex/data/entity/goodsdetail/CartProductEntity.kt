/*
 * Pairs a product id with its Long quantity; neither value has a default.
 */
package com.lanvedex.data.entity.goodsdetail

data class CartProductEntity(var productId: String,var num:Long)
