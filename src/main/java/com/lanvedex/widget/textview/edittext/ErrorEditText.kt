/*
 * Extends EditText so that the back key, caught before the IME, or the IME's Done action takes
 * focus away from the field. Focus passes to an anchor view when one has been set; until
 * setFocusAnchor is called, focus is only cleared. Every constructor installs an internal
 * editor-action listener through super. The override of setOnEditorActionListener only stores the
 * caller's listener, which the internal one calls after its own handling. On Done the internal
 * listener also hides the soft keyboard.
 */
package com.lanvedex.widget.textview.edittext

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.lanvedex.util.LLog

class ErrorEditText : EditText {
    /**
     * The caller's listener, consulted last by the internal listener; while it is null, editor
     * actions report false.
     */
    private var actionListener: OnEditorActionListener? = null
    /**
     * Declared lateinit and checked with isInitialized before each use, so an unset anchor is
     * skipped rather than throwing.
     */
    private lateinit var focusAnchor: View

    fun setFocusAnchor(anchor: View) {
        focusAnchor = anchor
    }

    /**
     * Runs before the IME sees the key; returning the super result leaves back handling, such as
     * closing the keyboard, to the normal path.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
            if (this::focusAnchor.isInitialized) {
                if (LLog.isDebug) {
                    LLog.e("No focus anchor")
                }
                focusAnchor.requestFocus()
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    constructor(context: Context?) : super(context) {
        // Calling super here bypasses the override below, which would otherwise only store this
        // listener as the caller's one instead of installing it.
        super.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only Done is handled here; every other action id goes straight to the caller's
                // listener.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    if (this@ErrorEditText::focusAnchor.isInitialized) {
                        if (LLog.isDebug) {
                            LLog.e("No focus anchor")
                        }
                        focusAnchor.requestFocus()
                    }
                    (getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        windowToken, 0
                    )
                }
                // Returning false when no caller listener is set leaves the action to TextView's
                // default handling.
                return actionListener?.onEditorAction(v, actionId, event)
                    ?: false
            }
        })
    }

    /**
     * Installs the same listener as the one-argument constructor; changes must be kept in step
     * across all four constructors.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        super.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    if (this@ErrorEditText::focusAnchor.isInitialized) {
                        if (LLog.isDebug) {
                            LLog.e("No focus anchor")
                        }
                        focusAnchor.requestFocus()
                    }
                    (getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        windowToken, 0
                    )
                }
                return actionListener?.onEditorAction(v, actionId, event)
                    ?: false
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        super.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    if (this@ErrorEditText::focusAnchor.isInitialized) {
                        if (LLog.isDebug) {
                            LLog.e("No focus anchor")
                        }
                        focusAnchor.requestFocus()
                    }
                    (getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        windowToken, 0
                    )
                }
                return actionListener?.onEditorAction(v, actionId, event)
                    ?: false
            }
        })
    }

    /**
     * The four-argument EditText constructor needs API 21; the body matches the other
     * constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        super.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    if (this@ErrorEditText::focusAnchor.isInitialized) {
                        if (LLog.isDebug) {
                            LLog.e("No focus anchor")
                        }
                        focusAnchor.requestFocus()
                    }
                    (getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        windowToken, 0
                    )
                }
                return actionListener?.onEditorAction(v, actionId, event)
                    ?: false
            }
        })
    }

    /**
     * Does not call super, so the internal listener stays installed and the given one is reached
     * only through actionListener.
     */
    override fun setOnEditorActionListener(actionListener: OnEditorActionListener) {
        this.actionListener = actionListener
    }
}
