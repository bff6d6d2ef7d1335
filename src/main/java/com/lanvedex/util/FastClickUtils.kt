/*
 * Reports whether a click comes within 500 ms of the previous call, using one timestamp shared by
 * every caller of the object.
 */
package com.lanvedex.util

object FastClickUtils {
    /**
     * Starts at 0, so the first call after launch always returns false; it is updated on every
     * call, fast or not.
     */
    private var lastClickTime: Long = 0
    private const val spaceTime = 500 // 双击时间间隔

    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // 两次点击间隔小于等于spaceTime,视为快速点击
        val isFastClick = (currentTime - lastClickTime <= spaceTime)
        this.lastClickTime = currentTime
        return isFastClick
    }
}
