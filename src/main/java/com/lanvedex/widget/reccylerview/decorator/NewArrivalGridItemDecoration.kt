package com.lanvedex.widget.reccylerview.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the new-arrival grid, where goods sit two to a row under full-width date titles:
 * each single-column cell gets space on all sides, so neighbouring goods are 2 * space apart,
 * while full-width rows (titles, the load-more footer) get none.
 */
class NewArrivalGridItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize >= layoutManager.spanCount) {
            outRect.set(0, 0, 0, 0)
        } else {
            outRect.set(space, space, space, space)
        }
    }
}
