/*
 * Pairs a good's id and name with its image; all fields default to empty.
 */
package com.lanvedex.mine.order.evaluate.entity

data class ImageInfo(
        var goodId:String="",
        var goodName:String="",
        var goodImage: String=""
)
