/*
 * Wraps one image URL in a mutable holder; two instances are equal when their url values match.
 */
package com.lanvedex.data.entity.goodsdetail

data class ScaleImage(var url:String)
