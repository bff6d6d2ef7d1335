/*
 * A numeric password field that draws its own box row in place of text. The init block sets the
 * input rules: digits only, at most PASSWORD_LENGTH characters, no cursor, no background. It also
 * installs a TextWatcher. On every edit the watcher redraws, and once the text reaches full length
 * it notifies the listener. onDraw reads psw to decide how many dots to paint. setInputBorderColor
 * changes the shared box paint and redraws, so the new colour shows at once.
 */
package com.lanvedex.widget.textview.edittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * 支付密码输入框: six boxes that show a dot for each digit typed. When the sixth digit is in,
 * the InputFinishListener is told; psw is the digits typed.
 */
class PayEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle)
    : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        /**
         * This one constant sets the length filter, the number of boxes, the upper bound on dots
         * and the length that triggers finishInput.
         */
        const val PASSWORD_LENGTH = 6
    }

    interface InputFinishListener {
        fun finishInput()
    }

    private var finishInputListener: InputFinishListener? = null

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
        // The stroke is 1dp converted to pixels for this screen, so on a density-3 display it is
        // 3px wide.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLACK
    }

    /**
     * This reads the live text on each access and yields an empty string when the text is null, so
     * onDraw and callers never see null.
     */
    val psw: String
        get() = text?.toString() ?: ""

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // Assigning filters replaces any filters set from XML. The cap keeps the dot count within
        // the six boxes.
        filters = arrayOf(InputFilter.LengthFilter(PASSWORD_LENGTH))
        // onDraw never calls super, so the base class paints neither the digits nor a cursor.
        isCursorVisible = false
        setBackgroundColor(Color.TRANSPARENT)
        // The boxes need some height when the layout gives none.
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics).toInt()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                invalidate()
                // This fires each time the length becomes six. Deleting the sixth digit and typing
                // it again notifies the listener a second time.
                if (s?.length == PASSWORD_LENGTH) finishInputListener?.finishInput()
            }
        })
    }

    fun setFinishInputListener(listener: InputFinishListener) {
        finishInputListener = listener
    }

    /**
     * Colours the boxes' border with the colour resource given.
     */
    fun setInputBorderColor(colorRes: Int) {
        boxPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    /**
     * Draws the boxes and dots in place of the digits.
     */
    override fun onDraw(canvas: Canvas) {
        // The box row fills the view minus its padding.
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // The row is split into equal boxes: 600px of content gives 100px per box.
        val boxWidth = (right - left) / PASSWORD_LENGTH
        // A stroke is centred on its path, so the outline is inset by half its width; otherwise
        // the outer half would fall outside the content area.
        val half = boxPaint.strokeWidth / 2
        canvas.drawRect(left + half, top + half, right - half, bottom - half, boxPaint)
        // Five inner dividers at boxWidth × 1..5 turn the single outline into six boxes.
        for (i in 1 until PASSWORD_LENGTH) {
            val x = left + boxWidth * i
            canvas.drawLine(x, top, x, bottom, boxPaint)
        }
        // The radius is an eighth of the smaller box side. For a 100px-wide box that is 132px
        // tall, min(100, 132) / 8 = 12.5px.
        val radius = Math.min(boxWidth, bottom - top) / 8
        for (i in 0 until psw.length) {
            // Dot i is centred horizontally in box i and vertically in the row.
            canvas.drawCircle(left + boxWidth * i + boxWidth / 2, (top + bottom) / 2, radius, dotPaint)
        }
    }
}
