/*
 * Wraps a single image URL, which callers must supply because it has no default.
 */
package com.lanvedex.mine.order.evaluate.entity

data class ImageShowItem(
        var imageUrl:String
)
