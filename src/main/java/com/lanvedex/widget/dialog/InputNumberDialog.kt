/*
 * Shows a centred dialog with one text field for editing a goods quantity, and hands the trimmed
 * text to a SubmitListener when confirm is pressed. The field is filled from num in onViewCreated,
 * so setDefaultNumber only takes effect if it is called before the view is created. The listener
 * must be assigned for confirm to do anything.
 */
package com.lanvedex.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanvedex.R
import com.lanvedex.util.ViewUtils

/**
 * 修改商品数量弹窗
 */
class InputNumberDialog : DialogFragment() {
    /**
     * Assigned by the caller. The confirm click checks isInitialized first, so if it is left
     * unset, confirm silently does nothing instead of throwing.
     */
    lateinit var submitListener: SubmitListener
    var rootView: View? = null
    var edtInput: EditText? = null
    var num: String = "1"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.dialog_input_number, container, false)
        edtInput = rootView?.findViewById(R.id.edt_input)
        edtInput?.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.et_underline_selected)
            } else {
                v.setBackgroundResource(R.drawable.et_underline_unselected)
            }
        })
        rootView?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { v -> dismiss() }
        rootView?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener { v ->
            if (this::submitListener.isInitialized) {
                // Only the raw text is tested for emptiness, so whitespace-only input passes and
                // reaches onSubmit as an empty string after trim. Confirm never dismisses the
                // dialog itself.
                if (edtInput?.text.isNullOrEmpty()) {
                    ViewUtils.showToast("请输入商品数目")
                    return@setOnClickListener
                }
                submitListener.onSubmit(edtInput?.text.toString().trim())
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // 30 dp becomes the left, right and bottom padding of the decor view; at density 3.0 that
        // is 90 px. The top padding of 8 is in raw pixels.
        val dmargin = dip2px(30f)
        val dialog = dialog
        dialog?.setCanceledOnTouchOutside(true)
        // Throws if the dialog has no window at this point, so the layout below relies on the
        // dialog already being built when onStart runs.
        val window = dialog?.window ?: throw NullPointerException()
        window.setGravity(Gravity.CENTER)
        window.getDecorView()
                .setPadding(dmargin, 8, dmargin, dmargin)
        val layoutParams = window.attributes
        // Full screen width minus the decor padding, with the height fitted to the content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

    private fun dip2px(dipValue: Float): Int {
        val scale = requireContext().applicationContext.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.75 gives
        // 82.5 + 0.5 = 83 px.
        return (dipValue * scale + 0.5f).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        edtInput?.setText(num)
        // The cursor is placed after the prefilled digits, so typing appends to them.
        edtInput?.setSelection(num.length)
    }

    fun setDefaultNumber(string: String) {
        this.num = string
    }

    interface SubmitListener {
        fun onSubmit(inputContent: String)
    }

}
