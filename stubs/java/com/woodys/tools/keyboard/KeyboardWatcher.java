/* Stand-in for the keyboard watcher of com.woodys.tools (not served on Maven Central): after each layout of the root view it compares the window's visible height with the screen's, and reports the soft keyboard as shown when more than a sixth of the screen is covered, telling the listener on every change. */
package com.woodys.tools.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    private OnKeyboardStateChangeListener listener;
    private boolean keyboardVisible = false;

    public static KeyboardWatcher get() {
        return new KeyboardWatcher();
    }

    public KeyboardWatcher init(Context context, View rootView, OnKeyboardStateChangeListener listener) {
        release();
        this.rootView = rootView;
        this.listener = listener;
        if (rootView != null) rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) return;
        int screenHeight = rootView.getRootView().getHeight();
        if (screenHeight == 0) return;
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = Math.max(0, screenHeight - visible.bottom);
        boolean shown = keyboardHeight > screenHeight / 6;
        if (shown != keyboardVisible) {
            keyboardVisible = shown;
            if (listener != null) listener.onKeyboardStateChange(shown, shown ? keyboardHeight : 0);
        }
    }

    public void release() {
        if (rootView != null) rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        rootView = null;
        listener = null;
    }
}
