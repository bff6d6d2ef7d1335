/*
 * Gives each single-span grid item its left, right and bottom gap from its span index, so outer
 * edges get a full gap and the halves of neighbouring items add up to one.
 */
package com.lanvedex.main.category.branddetail

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 品牌详情列表的间距: 占一列的商品条目四周留出 [space] 像素, 两列之间也是 [space];
 * 占满整行的条目(店铺头部、筛选、加载更多)不留间距
 */
class ItemDecorationBrandDetail(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any other layout manager or params leave the offsets at zero.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (layoutParams.spanSize == layoutManager.spanCount) {
            return
        }
        // 靠边的一侧留整份, 相邻两列各留一半
        val column = layoutParams.spanIndex
        outRect.left = if (column == 0) space else space / 2
        // With space 20 in two columns, column 0 gets left 20 and right 10, and column 1 gets left
        // 10 and right 20.
        outRect.right = if (column + layoutParams.spanSize == layoutManager.spanCount) space else space / 2
        outRect.bottom = space
    }
}
