/*
 * Gives an EditText the same Done and Back focus handling as FinishEditText, but with no search
 * callback. Here the anchor view is public, so an owner such as VerificationEditText can assign
 * it.
 */
package com.lanvedex.widget.textview.edittext

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.RequiresApi
import com.lanvedex.util.LLog

class FocusEditText : EditText {

    private lateinit var actionListener: OnEditorActionListener
    /**
     * The view that receives focus after Done or Back; if it is never assigned, those paths only
     * clear focus and log an error.
     */
    lateinit var focusAnchor: View

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @RequiresApi(21)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    // The internal listener handles "done", then forwards to the listener set by callers
    init {

        // Installed through super since the overridden setter only records the caller's listener.
        super.setOnEditorActionListener { v, actionId, event ->
            var isConsumed = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // clearFocus is not overridden in this class, so hiding the keyboard comes only
                // from the call below.
                clearFocus()
                if (::focusAnchor.isInitialized) {
                    focusAnchor.requestFocus()
                } else {
                    LLog.e("No focus anchor")
                }
                context.getSystemService(Activity.INPUT_METHOD_SERVICE).let {
                    val imm = it as InputMethodManager
                    imm.hideSoftInputFromWindow(windowToken, 0)
                }
            }

            if (::actionListener.isInitialized && actionListener.onEditorAction(
                    v,
                    actionId,
                    event
                )
            ) {
                isConsumed = true
            }

            // True only when the caller's listener consumed the action; Done by itself leaves
            // default handling in place.
            isConsumed
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // The action is not checked, so both the key-down and the key-up of Back trigger the focus
        // move.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()

            if (::focusAnchor.isInitialized) {
                focusAnchor.requestFocus()
            } else {
                LLog.e("No focus anchor")
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    // Stores the listener instead of replacing the internal one
    override fun setOnEditorActionListener(actionListener: OnEditorActionListener) {
        this.actionListener = actionListener
    }
}
