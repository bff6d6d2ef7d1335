/*
 * Lets ImageView measure normally, then makes the result square.
 */
package com.lanvedex.widget.imageview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView whose height always equals its measured width.
 */
class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height super.onMeasure chose is replaced by the width, ignoring the height spec, so
        // a 320px-wide view is 320×320.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
