/*
 * Uses the platform horizontal bar style and paints the percentage centred in the top padding
 * strip that init reserves.
 */
package com.lanvedex.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar

/**
 * Horizontal progress bar with its percentage written above the bar.
 */
class TextProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }

    init {
        // init runs after the View constructor has applied any XML padding, so these values
        // replace it.
        val horizontal = dp(24f)
        // The top padding leaves room for the text line.
        setPadding(horizontal, dp(36f), horizontal, dp(16f))
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division truncates: progress 37 of max 80 gives 3700 / 80 = 46. A max of zero
        // shows 0%.
        val percent = if (max > 0) progress * 100 / max else 0
        val text = "$percent%"
        val x = (width - textPaint.measureText(text)) / 2
        // The baseline sits 10dp above the bar's content top, which is 26dp below the view top
        // with the 36dp padding; changing the top padding moves the text.
        val y = paddingTop - dp(10f).toFloat()
        canvas.drawText(text, x, y, textPaint)
    }
}
