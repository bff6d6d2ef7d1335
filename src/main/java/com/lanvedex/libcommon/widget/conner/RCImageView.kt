/*
 * Clips the image to a path rebuilt on every draw from the view's current size: a rounded
 * rectangle with the round_corner radius, or a centered circle when round_as_circle is set, which
 * wins over the corner. The two attributes are read once in the constructor, and a view with
 * neither skips the clipping entirely. The path and the rectangle are fields reused by each draw.
 */
package com.lanvedex.libcommon.widget.conner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanvedex.R

/**
 * 圆角 ImageView: clips the picture to round corners of app:round_corner, or to a circle with
 * app:round_as_circle. Without either it draws like a plain ImageView.
 */
class RCImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private var roundCorner = 0f
    private var roundAsCircle = false
    private val clipPath = Path()
    private val rect = RectF()

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.RCImageView, defStyleAttr, 0)
            roundCorner = array.getDimension(R.styleable.RCImageView_round_corner, 0f)
            roundAsCircle = array.getBoolean(R.styleable.RCImageView_round_as_circle, false)
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!roundAsCircle && roundCorner <= 0f) {
            super.onDraw(canvas)
            return
        }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        if (roundAsCircle) {
            // The circle fits the shorter side: a 200x120 view gets radius 60 centered at (100,
            // 60), so both ends of the longer axis are cut off.
            clipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(width, height) / 2f, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(rect, roundCorner, roundCorner, Path.Direction.CW)
        }
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
