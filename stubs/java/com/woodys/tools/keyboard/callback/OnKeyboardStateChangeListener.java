/* Stand-in for the keyboard watcher of com.woodys.tools (not served on Maven Central): told when the soft keyboard shows or hides. */
package com.woodys.tools.keyboard.callback;

public interface OnKeyboardStateChangeListener {
    void onKeyboardStateChange(boolean isKeyboardVisible, int keyboardHeight);
}
