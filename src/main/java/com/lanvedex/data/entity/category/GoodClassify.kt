/*
 * Serializable category tree node that keeps its subcategories in child, plus a selection flag.
 */
package com.lanvedex.data.entity.category

import kotlinx.serialization.Serializable

@Serializable
data class GoodClassify(
    var id: String,
    var name: String,
    var child: ArrayList<GoodClassify> = ArrayList(),
    var isSelected: Boolean = false
) {
    companion object {
        /**
         * Copies only classId and className, so the new node starts with no children and
         * unselected.
         */
        fun toNew(it: ClassifyOld): GoodClassify =
            GoodClassify(it.classId, it.className)
    }
}
