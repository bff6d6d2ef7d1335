/*
 * An EditText that takes over its own editor-action handling so that Done clears focus, moves
 * focus to an anchor view and hides the soft keyboard. The Back key, caught before the IME sees
 * it, makes the same focus move. The caller's editor-action listener is stored and called after
 * that handling. A search listener gets the current text on each editor action.
 */
package com.lanvedex.widget.textview.edittext

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.RequiresApi
import com.lanvedex.util.LLog

class FinishEditText : EditText {

    /**
     * The caller's listener, filled only through the overridden setOnEditorActionListener; its
     * return value alone decides whether an action counts as consumed.
     */
    private lateinit var actionListener: OnEditorActionListener

    private lateinit var focusAnchor: View

    private lateinit var searchListener: OnSearchListener

    fun setSearchListener(listener: OnSearchListener) {
        searchListener = listener
    }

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
        // Goes to super because the overridden setter only stores into actionListener and would
        // never install this handler.
        super.setOnEditorActionListener { v, actionId, event ->
            var isConsumed = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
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

            // The caller's listener runs for every action id after the Done handling, so for Done
            // focus has already moved when it is called.
            if (::actionListener.isInitialized && actionListener.onEditorAction(
                    v,
                    actionId,
                    event
                )
            ) {
                isConsumed = true
            }

            // Called for each editor action, not only Done, and does not affect the returned
            // value.
            if (::searchListener.isInitialized) {
                searchListener.onSearch(text)
            }

            // False unless the caller's listener returned true, so for Done the framework's
            // default handling still runs.
            isConsumed
        }
    }

    /**
     * Also hides the soft keyboard, so every clearFocus call on this view, including the one in
     * the Done branch, closes it.
     */
    override fun clearFocus() {
        super.clearFocus()
        context.getSystemService(Activity.INPUT_METHOD_SERVICE).let {
            val imm = it as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // The key action is not checked, so this runs on both the down and the up event of Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()

            if (::focusAnchor.isInitialized) {
                focusAnchor.requestFocus()
            } else {
                LLog.e("No focus anchor")
            }
        }
        // Returns super's result, so Back is not consumed here.
        return super.onKeyPreIme(keyCode, event)
    }

    // Stores the listener instead of replacing the internal one
    override fun setOnEditorActionListener(actionListener: OnEditorActionListener) {
        this.actionListener = actionListener
    }

    interface OnSearchListener {
        fun onSearch(string: Editable)
    }
}
