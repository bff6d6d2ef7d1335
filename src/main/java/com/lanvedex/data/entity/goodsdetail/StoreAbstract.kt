/*
 * Mutable store summary whose fields, counts included, are all Strings defaulting to empty.
 */
package com.lanvedex.data.entity.goodsdetail

data class StoreAbstract(var id: String = "",
                         var logo: String = "",
                         var name: String = "",
                         var goodCount: String = "",
                         var saleCount: String = "")
