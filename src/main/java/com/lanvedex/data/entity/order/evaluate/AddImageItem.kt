/*
 * Holds a single mutable image string in a one-field data class.
 */
package com.lanvedex.data.entity.order.evaluate

data class AddImageItem(
    var addImage:String
)
