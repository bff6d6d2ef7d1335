/*
 * Splits the height inside the padding evenly among the navigators, draws each letter centred in
 * its slot, and turns a touch's y into a slot index. currentIndex ties touch to drawing:
 * ACTION_DOWN and ACTION_MOVE set it, ACTION_UP and ACTION_CANCEL reset it to -1, and onDraw uses
 * it for the bold letter and the grey wash. itemHeight is recomputed whenever the size or the list
 * changes. The listener gets start and changed on down, changed for each new letter on move, and
 * end on up or cancel.
 */
package com.fenlatra.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * 字母索引条: draws the navigators top to bottom in equal slots and reports the letter under the
 * finger while it is pressed.
 */
class IndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_TEXT_COLOR = Color.DKGRAY
        private const val TOUCHED_TEXT_COLOR = Color.BLACK
        /**
         * An ARGB colour, drawn over the whole bar only while a finger is down.
         */
        private const val TOUCHED_BACKGROUND = 0x22000000
    }

    private val navigators = mutableListOf<String>()
    private var currentIndex = -1 // 当前触摸的字母索引, -1 表示未触摸
    private var itemHeight = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        color = DEFAULT_TEXT_COLOR
    }
    /**
     * Shares the text size of paint, so the touched letter keeps its size and changes only in
     * colour and weight.
     */
    private val touchedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = paint.textSize
        color = TOUCHED_TEXT_COLOR
        isFakeBoldText = true
    }

    private var listener: OnTouchingLetterChangeListener? = null

    interface OnTouchingLetterChangeListener {
        fun onTouchingStart(s: String)
        fun onTouchingLetterChanged(s: String)
        fun onTouchingEnd(s: String)
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangeListener) {
        this.listener = listener
    }

    /**
     * Replaces the letters; the slot height follows the new count.
     */
    fun setNavigators(list: MutableList<String>) {
        navigators.clear()
        navigators.addAll(list)
        currentIndex = -1
        updateItemHeight()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateItemHeight()
    }

    /**
     * Example: height 520, paddingTop and paddingBottom 10 each, 26 letters gives 500 / 26 ≈ 19.2
     * px a slot. An empty list gives 0, which indexAt treats as having no slot.
     */
    private fun updateItemHeight() {
        val contentHeight = height - paddingTop - paddingBottom
        itemHeight = if (navigators.isEmpty()) 0f else contentHeight.toFloat() / navigators.size
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentIndex >= 0) canvas.drawColor(TOUCHED_BACKGROUND)
        val fontMetrics = paint.fontMetrics
        navigators.forEachIndexed { index, item ->
            val p = if (index == currentIndex) touchedPaint else paint
            // Measured with the paint that draws it, so the wider bold letter is still centred.
            val x = (width - p.measureText(item)) / 2
            // Baseline that centres the glyph in its own slot.
            val y = paddingTop + itemHeight * index + itemHeight / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2
            canvas.drawText(item, x, y, p)
        }
    }

    /**
     * Example: y 75, paddingTop 10, itemHeight 20 gives 65 / 20 = 3.25, truncated to slot 3. It
     * returns -1 only when there are no letters or no height.
     */
    private fun indexAt(y: Float): Int {
        if (navigators.isEmpty() || itemHeight <= 0f) return -1
        // Drags above or below the bar stay on the first or last letter.
        return ((y - paddingTop) / itemHeight).toInt().coerceIn(0, navigators.size - 1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val index = indexAt(event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false refuses the gesture, so this view gets none of its later events.
                if (index < 0) return false
                currentIndex = index
                listener?.onTouchingStart(navigators[index])
                listener?.onTouchingLetterChanged(navigators[index])
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // Reported once per letter crossed, not on every move.
                if (index >= 0 && index != currentIndex) {
                    currentIndex = index
                    listener?.onTouchingLetterChanged(navigators[index])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // setNavigators during a drag resets currentIndex to -1, so onTouchingEnd then
                // receives an empty string.
                val last = if (currentIndex in navigators.indices) navigators[currentIndex] else ""
                currentIndex = -1
                listener?.onTouchingEnd(last)
                invalidate()
                // Only a finished press counts as a click; a cancelled one does not.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        // True for every other action too, so the moves and the up of an accepted gesture keep
        // coming here.
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
