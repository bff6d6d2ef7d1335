/*
 * FrameLayout that measures its height from the width spec, so its height matches its width.
 */
package com.lanvedex.widget.layout

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.RequiresApi

/**
 * 正方形布局
 */
class SquareFrameLayout : FrameLayout {
    /**
     * Each constructor forces the context with !!, so passing null throws a NullPointerException.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both sides; an exact width of 300px makes the height 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
