/*
 * Callback contract for side bar touches: letter changes and touch state.
 */
package com.lanvedex.widget.sideIndexBar

/**
 * @description SideBar Touch事件进行监听。
 */
interface OnQuickSideBarTouchListener {

    fun onLetterChanged(letter: String, position: Int, y: Float)

    fun onLetterTouching(touching: Boolean)
}
