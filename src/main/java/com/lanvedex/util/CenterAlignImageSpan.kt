package com.lanvedex.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image in a line of text, centred on the text's height instead of sitting on the baseline.
 * The drawable needs its bounds set; a null drawable draws nothing and takes no room.
 */
class CenterAlignImageSpan(drawable: Drawable?) : ImageSpan(drawable) {

    /**
     * Leaves the font metrics alone, so the image does not make the line taller.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val image = drawable ?: return 0
        return image.bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val image = drawable ?: return
        val fm = paint.fontMetricsInt
        // y is the baseline; ascent is negative, so the text's middle is at y + (ascent + descent) / 2.
        val transY = y + (fm.ascent + fm.descent) / 2 - image.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
