/*
 * Adds the same spacing before and after every item along a LinearLayoutManager's scrolling axis,
 * giving top and bottom gaps in vertical lists and left and right gaps in horizontal ones.
 */
package com.lanvedex.widget.reccylerview.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CouponItemDecoration(private val space: Int): RecyclerView.ItemDecoration(){

    var drawStart: Boolean = true

    var drawEnd: Boolean = true


    private fun getOrientation(layoutManager: RecyclerView.LayoutManager): Int{
        if(layoutManager is LinearLayoutManager){
            return layoutManager.orientation
        }else{
            // GridLayoutManager extends LinearLayoutManager and passes this check, but any other
            // manager makes item layout throw.
            throw IllegalStateException("LayoutManager must be LineLayoutManger")
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.apply {
            // This returns from getItemOffsets itself, leaving outRect unchanged while no layout
            // manager is attached.
            if(parent.layoutManager == null) return
            // With space 8, neighbouring items sit 16 apart, while the list edges get 8.
            if (getOrientation(parent.layoutManager!!) == RecyclerView.VERTICAL) {
                set(0, space, 0, space)
            } else {
                set(space, 0, space, 0)
            }
        }
    }
}
