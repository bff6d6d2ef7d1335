/*
 * Mutable record pairing a spec id with its price, number and name.
 */
package com.lanvedex.data.entity.goodsdetail

data class SpecEntity(var id: String,
                      var price: Double = 0.0,
                      var number: Int = 0,
                      var name: String = "" ) {
}
