/*
 * Builds a clip path from the padded content box on every onDraw, lets the ImageView draw inside
 * it, and then strokes the border inside the same box. Attributes are read once in init. Each
 * setter only stores a field and invalidates, so the next onDraw rebuilds the shape from current
 * values.
 */
package com.lanvedex.widget.imageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanvedex.R

/**
 * ImageView clipped to a circle (type 0, the default) or to a rectangle with round corners
 * (type 1, radius borderCorner), with an optional border of borderWidth pixels around the shape.
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        const val TYPE_CIRCLE = 0
        const val TYPE_ROUND = 1
    }

    private var type = TYPE_CIRCLE
    private var borderCorner = 0
    private var borderWidth = 0
    private var borderColor = Color.WHITE

    private val clipPath = Path()
    private val rect = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        // Created from code without attributes, the view keeps the defaults: a circle, no border
        // and white.
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.RoundImageView, defStyleAttr, 0)
            type = array.getInt(R.styleable.RoundImageView_borderType, TYPE_CIRCLE)
            borderCorner = array.getDimensionPixelSize(R.styleable.RoundImageView_borderCorner, 0)
            borderWidth = array.getDimensionPixelSize(R.styleable.RoundImageView_borderWidth, 0)
            borderColor = array.getColor(R.styleable.RoundImageView_borderColor, Color.WHITE)
            array.recycle()
        }
    }

    /**
     * The shape: 0 circle, 1 round rectangle.
     */
    fun setType(type: Int) {
        this.type = type
        invalidate()
    }

    /**
     * Same as setType; the banner loaders use both names.
     */
    fun setBorderType(type: Int) {
        setType(type)
    }

    fun setBorderCorner(corner: Int) {
        borderCorner = corner
        invalidate()
    }

    fun setBorderWidth(width: Int) {
        borderWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        clipPath.reset()
        // Only type 1 gives a round rectangle; every other value gives a circle.
        if (type == TYPE_ROUND) {
            clipPath.addRoundRect(rect, borderCorner.toFloat(), borderCorner.toFloat(), Path.Direction.CW)
        } else {
            // The circle's diameter is the shorter side, centred, so a 200×100 content box gets
            // radius 50.
            clipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW)
        }
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        // The clip is restored before the border is painted so the stroke itself is not clipped.
        canvas.restoreToCount(save)
        if (borderWidth > 0) {
            borderPaint.strokeWidth = borderWidth.toFloat()
            borderPaint.color = borderColor
            // A stroke is centred on its path, so pulling the path in by half the width keeps the
            // whole border inside the box; a width of 4 insets by 2.
            val half = borderWidth / 2f
            if (type == TYPE_ROUND) {
                // This changes the shared rect, which is safe only because onDraw sets it again
                // before its next use.
                rect.inset(half, half)
                canvas.drawRoundRect(rect, borderCorner.toFloat(), borderCorner.toFloat(), borderPaint)
            } else {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2 - half, borderPaint)
            }
        }
    }
}
