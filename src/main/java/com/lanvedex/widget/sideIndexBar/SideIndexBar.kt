/*
 * A vertical index bar view that draws its labels evenly spaced from top to bottom and reports the
 * label under the finger. Labels come from the XML items attribute or the defaults, or later from
 * setIndexItem. onSizeChanged stores the size and measureItems derives the slot height and
 * centring margin, which both onDraw and onTouchEvent rely on. Down and move events map y to a
 * clamped slot and highlight it, show the overlay and notify the listener only when the slot
 * changes. Up and cancel clear the highlight and hide the overlay.
 */
package com.lanvedex.widget.sideIndexBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.lanvedex.R

/**
 * 仿ios 右边导航条
 */
class SideIndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val indexItems = mutableListOf<String>() // 索引列表
    /**
     * -1 means nothing is touched; onDraw compares each index with it to pick the paint.
     */
    private var currentIndex = -1 // 当前触摸的item的索引
    private var overlayTextView: TextView? = null // 提示

    companion object {
        private val DEFAULT_INDEX_ITEMS = arrayOf("定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z", "#")
        private const val DEFAULT_TEXT_SIZE = 12 // 默认字体大小
        private const val DEFAULT_TEXT_COLOR = Color.GRAY // 默认字体颜色
        private const val DEFAULT_TEXT_SELECT_COLOR = Color.BLUE // 默认选中的时候的字体颜色
    }

    private var textSize: Float = 0f // 字体大小
    private var textColor: Int = 0 // 字体颜色
    private var textTouchedColor: Int = 0 // 选中的时候字体的颜色
    private var topMargin: Float = 0f // item距离顶部

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG) // 画笔
    private val touchedPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 选中后的画笔

    private var itemHeight: Float = 0f // 每一个词所占的高度

    init {
        // Without attrs nothing here runs, so the list starts empty and both paints keep text size
        // 0 and colour 0.
        attrs?.let { attribute ->
            val typeArray = context.obtainStyledAttributes(attribute, R.styleable.SideIndexBar, defStyleAttr, 0)
            val items = typeArray.getTextArray(R.styleable.SideIndexBar_items)
            if (items == null || items.isEmpty()) {
                indexItems.addAll(DEFAULT_INDEX_ITEMS.asList())
            } else {
                items.forEach {
                    indexItems.add(it.toString())
                }
            }
            // The fallback 12 is taken as raw pixels, not scaled.
            textSize = typeArray.getDimensionPixelSize(R.styleable.SideIndexBar_itemTextSize, DEFAULT_TEXT_SIZE).toFloat()
            textColor = typeArray.getColor(R.styleable.SideIndexBar_itemTextColor, DEFAULT_TEXT_COLOR)
            textTouchedColor = typeArray.getColor(R.styleable.SideIndexBar_touchedItemTextColor, DEFAULT_TEXT_SELECT_COLOR)
            typeArray.recycle()
        }
        // Both paints share one size and differ only in colour, so a highlighted label keeps the
        // same position.
        paint.textSize = textSize
        paint.color = textColor
        touchedPaint.textSize = textSize
        touchedPaint.color = textTouchedColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制出所有的指引字体(从上到下)
        indexItems.forEachIndexed { index, item ->
            val fontMetrics = paint.fontMetrics
            // mWidth is 0 until the first onSizeChanged.
            val xPos = (mWidth - paint.measureText(item)) / 2 // x 坐标
            // Slot centre plus the baseline shift that centres the glyph box, e.g. itemHeight 40,
            // top -11, bottom 3, index 2, topMargin 5 gives 20 + 7 - 3 + 80 + 5 = 109.
            val yPos = itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + itemHeight * index + topMargin // y 坐标
            canvas.drawText(item, xPos, yPos, if (index == currentIndex) touchedPaint else paint)
        }
    }

    private var mWidth = 0
    private var mHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = width
        // 一个item 所占的高度
        mHeight = Math.max(h, oldh)
        measureItems()
    }

    private fun measureItems() {
        // Skipping an empty list avoids dividing by zero; itemHeight keeps its previous value.
        if (indexItems.isNotEmpty()) {
            // Integer division, e.g. height 510 with 25 items gives 20, and topMargin (510 - 500)
            // / 2 = 5.
            itemHeight = (mHeight / indexItems.size).toFloat()
            topMargin = (mHeight - itemHeight * indexItems.size) / 2
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        performClick()
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> { // ACTION DOWN ACTION MOVE
                val eventYPosition = event.y
                val size = indexItems.size
                // Example: y 65, topMargin 5, itemHeight 20 gives slot 3.
                var index = ((eventYPosition - topMargin) / itemHeight).toInt()
                if (index < 0) index = 0
                // With no items this yields -1, which the range check below rejects.
                if (index >= size) index = size - 1

                // Without a listener, touches neither highlight nor show the overlay; moving
                // within the same slot does not notify again.
                if (this::onIndexChangedListener.isInitialized && index in 0 until size && index != currentIndex) {
                    currentIndex = index
                    overlayTextView?.visibility = View.VISIBLE
                    overlayTextView?.text = indexItems[index]
                    onIndexChangedListener.onIndexChanged(indexItems[index], index)
                    invalidate()
                }
                // Returning true keeps the move and up events coming to this view.
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { // ACTION UP ACTION CANCEL
                // Resetting lets the next touch on the same slot notify again.
                currentIndex = -1
                overlayTextView?.visibility = View.GONE
                invalidate()
                return true
            }

            else -> return true
        }
    }

    private lateinit var onIndexChangedListener: OnIndexTouchedChangedListener

    fun setOnIndexChangedListener(listener: OnIndexTouchedChangedListener) {
        onIndexChangedListener = listener
    }

    interface OnIndexTouchedChangedListener {
        fun onIndexChanged(index: String, position: Int)
    }

    /**
     * 设置item
     */
    fun setIndexItem(item: Array<String>) {
        indexItems.clear()
        indexItems.addAll(item.asList())
        // Recomputes slots with the current mHeight, which is 0 before the first layout.
        measureItems()
        requestLayout()
        invalidate()
    }

    /**
     * 设置提示textview
     */
    fun setOverlayTextView(overlay: TextView): SideIndexBar {
        this.overlayTextView = overlay
        // Returning this allows chained setup calls.
        return this
    }


}
