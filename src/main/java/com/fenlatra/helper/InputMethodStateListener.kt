package com.fenlatra.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Register on the view tree of [rootView] to hear when the soft keyboard opens or closes. The
 * keyboard counts as open while it covers more than a quarter of the window, which the navigation
 * bar alone never does. Each callback fires once per change, not on every layout pass.
 */
abstract class InputMethodStateListener(private val rootView: View) :
    ViewTreeObserver.OnGlobalLayoutListener {

    private var isKeyboardShowing = false

    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val windowHeight = rootView.rootView.height
        val keyboardHeight = windowHeight - visibleFrame.bottom
        if (keyboardHeight > windowHeight / 4) {
            if (!isKeyboardShowing) {
                isKeyboardShowing = true
                onKeyboardShow(keyboardHeight)
            }
        } else if (isKeyboardShowing) {
            isKeyboardShowing = false
            onKeyboardHide()
        }
    }

    /**
     * @param keyboardHeight the part of the window the keyboard covers, in pixels
     */
    abstract fun onKeyboardShow(keyboardHeight: Int)

    abstract fun onKeyboardHide()
}
