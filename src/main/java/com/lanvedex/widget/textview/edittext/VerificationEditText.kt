/*
 * A FrameLayout that inflates a layout holding a FocusEditText and a CountDownTextView, then
 * forwards text, focus and countdown calls to those two children. XML attributes are read in init
 * before initViewAndEvent runs, so the fields already hold their final values when the edit text
 * is set up.
 */
package com.lanvedex.widget.textview.edittext

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanvedex.R
import com.lanvedex.widget.textview.CountDownTextView

class VerificationEditText @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    private var edtMaxLength: Int = 20
    private var edtMaxLine: Int = 1
    /**
     * Stays 5 when no attrs are given, and the inputType mapping sends 5 to its else branch. That
     * gives TYPE_CLASS_TEXT, the same as a missing attribute read as 0.
     */
    private var textType: Int = 5           //inputType属性
    private var defaultHint: String = ""
    /**
     * Without attrs this stays 0 and is passed as is to setHintTextColor; as an ARGB value, 0 is
     * fully transparent.
     */
    private var hintColor: Int? = 0

    private lateinit var editText: FocusEditText
    private lateinit var countDownTextView: CountDownTextView

    /**
     * Returns the inner edit text's live Editable, so edits made through it change the field.
     */
    val text: Editable
        get() = editText.text

    init {

        attrs?.apply {
            // Values are read by index into the styleable array, so the indexes must follow the
            // attribute order of that declaration.
            val array: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.VerificationEditText, defStyleAttr, 0)
            defaultHint = array.getString(0) ?: ""
            edtMaxLength = array.getInteger(2, 20)
            edtMaxLine = array.getInteger(3, 1)
            hintColor =
                array.getColor(1, Color.GRAY)
            textType = array.getInteger(4, 0)
            array.recycle()
        }
        initViewAndEvent(mContext)
    }

    private fun initViewAndEvent(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.widget_verification_edit_text, this)

        editText = findViewById(R.id.et)
        countDownTextView = findViewById(R.id.cdtv)

        editText.apply {
            maxLines = edtMaxLine
            // Cuts typed, pasted or set text at the limit; with the default of 20, a 25-character
            // paste keeps the first 20 characters.
            filters = arrayOf(InputFilter.LengthFilter(edtMaxLength))
            // The same number bounds the view width in ems, so a limit of 20 characters allows a
            // width of at most 20 ems.
            maxEms = edtMaxLength
            if (defaultHint.isNotEmpty()) hint = defaultHint
            setHintTextColor(hintColor!!)
            inputType = when (textType) {
                0 -> InputType.TYPE_CLASS_TEXT
                1 -> InputType.TYPE_CLASS_PHONE
                2 -> InputType.TYPE_CLASS_NUMBER
                3 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                4 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT
            }
        }
    }

    fun setEditTextFocusInTouchMode(isFocusableInTouchMode: Boolean) {
        editText.isFocusableInTouchMode = isFocusableInTouchMode
    }

    fun setText(text: String) {
        editText.setText(text)
    }

    fun setEditTextFocusable(isFocusable: Boolean) {
        editText.isFocusable = isFocusable
    }

    fun setFocusAnchor(focusAnchor: View) {
        // Hands the anchor to the inner FocusEditText, which moves focus there after Done or Back.
        editText.focusAnchor = focusAnchor
    }

    fun startCountDown() {
        countDownTextView.startCountDown()
    }

    fun stopCountDown() {
        countDownTextView.stopCountDown()
    }
}
