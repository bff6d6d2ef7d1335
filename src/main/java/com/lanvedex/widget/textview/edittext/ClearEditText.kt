/*
 * Wraps an edit field and a clear icon, inflated from item_clear_edit_text, in a FrameLayout and
 * configures the field from XML attributes. The init block reads the attributes into fields first,
 * then initView applies them, so the fields only carry values between those two steps. A text
 * watcher shows the icon whenever the field has text and hides it when the field is empty. Tapping
 * the icon empties the field, which in turn hides the icon. The remaining methods forward to the
 * inner field or the icon.
 */
package com.lanvedex.widget.textview.edittext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanvedex.R

open class ClearEditText @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {

    open lateinit var editText: FocusEditText
    lateinit var imageView: ImageView
    /**
     * These defaults stand when no attrs are given; hintColor then stays 0, which as an ARGB
     * colour is fully transparent.
     */
    private var textColor = Color.BLACK
    private var mtextSize = 16f
    private var digits: String? = ""
    private var defaultHint: String? = ""
    private var hintColor: Int ?= 0
    private var edtMaxLength = 20
    private var edtMaxLine = 1
    private var textType = 5

    init {
        if (attrs != null) {
            // The indices passed to the getters below are positions in the
            // R.styleable.ClearEditText array, not attribute ids, so they must match that array's
            // order.
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyleAttr, 0)
            textColor = obtainStyledAttributes.getColor(0, Color.BLACK)
            // getDimension gives pixels, while the textSize setter below takes sp.
            mtextSize = obtainStyledAttributes.getDimension(1, 16f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
            digits = obtainStyledAttributes.getString(2)
            defaultHint = obtainStyledAttributes.getString(3)
            edtMaxLength = obtainStyledAttributes.getInteger(5, 20)
            edtMaxLine = obtainStyledAttributes.getInteger(6, 1)
            hintColor = obtainStyledAttributes.getColor(4, Color.GRAY)
            textType = obtainStyledAttributes.getInteger(7, 5)
            obtainStyledAttributes.recycle()
        }
        // Must run after the attributes are read, because it copies these fields into the inner
        // field.
        initView(mContext)
    }

    private fun initView(con: Context) {
        // Inflating with this as root attaches the layout to the FrameLayout and returns it, so
        // the ids are looked up among its children.
        val inflate = LayoutInflater.from(con).inflate(R.layout.item_clear_edit_text, this)
        editText = inflate.findViewById(R.id.et)
        imageView = inflate.findViewById(R.id.iv)
        editText.apply {
            setTextColor(textColor)
            textSize = mtextSize
            hint = defaultHint
            maxLines = edtMaxLine
            // The LengthFilter caps input at edtMaxLength characters (20 by default), including
            // text set from code; maxEms reuses the same number as a width in ems.
            filters = arrayOf(InputFilter.LengthFilter(edtMaxLength))
            maxEms = edtMaxLength
            setHintTextColor(hintColor!!)
            // Type 1 gives phone input, 2 numbers, 3 hidden password and 4 visible password; any
            // other value, including the default 5, gives plain text.
            inputType = when (textType) {
                1 -> InputType.TYPE_CLASS_PHONE
                2 -> InputType.TYPE_CLASS_NUMBER
                3 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                4 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT
            }
            // A non-empty digits string limits which characters are accepted; setting a key
            // listener also takes that listener's input type, so it overrides the choice made just
            // above.
            if (digits != null && digits?.isNotEmpty()!!) {
                keyListener = DigitsKeyListener.getInstance(digits)
            }

            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Checks the whole current text, so the icon follows every change, including
                    // setText calls from code.
                    if (charSequence.isEmpty()) {
                        imageView.visibility = View.INVISIBLE
                    } else {
                        imageView.visibility = View.VISIBLE
                    }

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        }

        imageView.setOnClickListener {
            // An empty setText passes through the watcher above, which then hides the icon.
            editText.setText("")
        }
    }

    fun setEditTextFocusInTouchMode(isFocusableInTouchMode: Boolean) {
        editText.isFocusableInTouchMode = isFocusableInTouchMode
    }

    fun setEditTextClickable(isClickable: Boolean) {
        editText.isClickable = isClickable
    }

    fun setEditTextFocusable(isFocusable: Boolean) {
        editText.isFocusable = isFocusable
    }

    fun setFocusAnchor(focusAnchor: View) {
        editText.focusAnchor = focusAnchor
    }

    /**
     * Returns the inner field's own Editable, so edits made to it change the field directly.
     */
    val text: Editable
        get() = editText.text
    fun setClearViewVisible(visibility: Int) {
        imageView.visibility = visibility
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        editText.addTextChangedListener(textWatcher)
    }

    fun setText(text:String){
        editText.setText(text)
    }

}
