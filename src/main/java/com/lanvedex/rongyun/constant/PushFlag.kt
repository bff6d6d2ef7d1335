/*
 * Holds one pending auto-jump request as a flag plus a target ID and title. Only code in this
 * module can set these values, but any caller can read them through flag and the getters and reset
 * them with clear. Each field is volatile, so a read on any thread sees the latest write to that
 * field.
 */
package com.lanvedex.rongyun.constant

/**
 * 跳转标志
 */
object PushFlag {

    /**
     * 自动跳转标志
     */
    @Volatile
    internal var willJump: Boolean = false

    /**
     * 自动跳转的目标ID
     */
    @Volatile
    internal var targetId: String=""

    /**
     * 自动跳转的目标名字
     */
    @Volatile
    internal var targetTitle: String=""

    /**
     * 返回自动跳转标志状态
     */
    val flag: Boolean
        get() = willJump

    /**
     * 返回跳转目标ID
     */
    fun getTargetId(): String {
        return targetId
    }

    /**
     * 返回跳转目标名字
     */
    fun getTargetTitle(): String {
        return targetTitle
    }

    /**
     * 清除跳转值
     */
    fun clear() {
        willJump = false
        targetId = ""
        targetTitle = ""
    }
}
