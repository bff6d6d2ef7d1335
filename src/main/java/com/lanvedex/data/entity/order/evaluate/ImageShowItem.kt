/*
 * Wraps a single image URL string, which has no default, so callers must supply it.
 */
package com.lanvedex.data.entity.order.evaluate

data class ImageShowItem(
    var imageUrl: String
)
