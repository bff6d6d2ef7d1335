/*
 * Serializable category tree node whose child list nests subcategories recursively, starting empty
 * when omitted.
 */
package com.lanvedex.data.entity.category

import kotlinx.serialization.Serializable

@Serializable
data class ClassifyOld(
    var classId: String,
    var className: String,
    var child: ArrayList<ClassifyOld> = ArrayList(),
    var classScales: String
)
