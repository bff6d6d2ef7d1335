package com.lanvedex.widget.reccylerview.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal spacing between the cells of a GridLayoutManager. With includeEdge the same spacing also
 * runs along the outer edges; without it only between cells. A cell spanning several columns
 * (such as a full-width footer) is treated as one wide cell.
 */
class GridSpacingItemDecoration(private val spacing: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val column = params.spanIndex
        val columnEnd = column + params.spanSize
        val row = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)

        if (includeEdge) {
            // Each column gives up part of the spacing so all cells stay the same width: with 3
            // columns and 30px the columns get (30, 10), (20, 20), (10, 30).
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = columnEnd * spacing / spanCount
            if (row == 0) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - columnEnd * spacing / spanCount
            if (row > 0) outRect.top = spacing
        }
    }
}
