/*
 * Wraps one mutable title String that has no default value.
 */
package com.lanvedex.data.entity.goodsdetail

data class Title(var title: String)
