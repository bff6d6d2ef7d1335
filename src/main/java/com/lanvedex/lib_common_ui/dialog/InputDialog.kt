/*
 * Shows a dialog fragment with one text field and cancel and confirm buttons, full width and
 * centred on the screen. onCreate picks a style without a title, onCreateView inflates the layout
 * and wires the buttons, and onStart sizes and pads the window. Cancel closes the dialog. Confirm
 * only passes the current text to submitListener, so the caller assigns that listener first and
 * closes the dialog itself.
 */
package com.lanvedex.lib_common_ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanvedex.common.R

class InputDialog : DialogFragment() {
    var rootView: View? = null
    var edtInput: EditText? = null
    /**
     * 确认点击监听;
     */
    lateinit var submitListener: SubmitListener

    interface SubmitListener {
        fun onSubmit(inputContent: String)
    }

    /**
     * Converts dip to pixels, rounding to the nearest pixel: for example, 30 dip at density 2.75
     * gives 82.5 + 0.5 = 83 px.
     */
    fun dip2px(dipValue: Float): Int {
        val scale =
            requireContext().applicationContext.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_input, container, false)
        edtInput = rootView?.findViewById(R.id.edt_input)
        // Switches the underline drawable when the field gains or loses focus.
        edtInput?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.et_underline_selected)
            } else {
                view.setBackgroundResource(R.drawable.et_underline_unselected)
            }
        }
        rootView?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        rootView?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // Checks the lateinit listener, so a tap with no listener assigned does nothing
            // instead of throwing.
            if (::submitListener.isInitialized) {
                submitListener.onSubmit(
                    edtInput?.text.toString()
                )
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val padding = dip2px(30f)
        dialog?.setCanceledOnTouchOutside(true)
        val window =
            dialog?.window ?: throw NullPointerException()
        window.setGravity(Gravity.CENTER)
        val decorView = window.decorView
        // Left, right and bottom padding are 30 dip, while the top padding is 8 raw pixels.
        decorView.setPadding(padding, 8, padding, padding)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }
}
