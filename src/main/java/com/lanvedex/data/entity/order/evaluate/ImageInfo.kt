/*
 * Mutable holder of a good's id, name and image string, all defaulting to empty.
 */
package com.lanvedex.data.entity.order.evaluate

data class ImageInfo(
    var goodId: String = "",
    var goodName: String = "",
    var goodImage: String = ""
)
