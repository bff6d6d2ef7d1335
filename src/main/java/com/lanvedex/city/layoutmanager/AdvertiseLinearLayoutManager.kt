/*
 * Linear layout manager whose smooth scrolling uses AdvertiseLinearSmoothScroller.
 * smoothScrollToPosition builds one scroller per call from the RecyclerView's context, gives it
 * the target position and starts it. All other layout behavior comes unchanged from
 * LinearLayoutManager through the three forwarded constructors.
 */
package com.lanvedex.city.layoutmanager

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The [LinearLayoutManager] wrapper.
 *
 * 继承自[LinearLayoutManager]
 *
 */

class AdvertiseLinearLayoutManager : LinearLayoutManager {

    //这里也是继承父类的几种构造方式
    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation,
            reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs,
            defStyleAttr, defStyleRes)

    //使用自定义的SmoothScroller平滑滚动到指定position
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?,
                                        position: Int) {
        val linearSmoothScroller = AdvertiseLinearSmoothScroller(recyclerView.context)
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

}
