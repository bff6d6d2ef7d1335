/*
 * Integer event codes, each defined as the previous one plus one, so they run from 1 to 7. The
 * same names carry the same values in the companion of EventMessage.
 */
package com.lanvedex.libcommon.event

object EventFlag {
    /**
     * 更新关注的集合店数据
     */
    const val UPDATE_HOME_FOLLOW_STORE = 1

    /**
     * 更新个人资料
     */
    const val UPDATE_USER_INFORMATION = UPDATE_HOME_FOLLOW_STORE + 1

    /**
     * 更新申请售后列表
     */
    const val UPDATE_APPLY_AFTER_LIST = UPDATE_USER_INFORMATION + 1

    /**
     * 用户登录
     */
    const val USER_SIGN_IN = UPDATE_APPLY_AFTER_LIST + 1

    /**
     * 用户退出
     */
    const val USER_SIGN_OUT = USER_SIGN_IN + 1

    /**
     * 更新首页数据
     */
    const val UPDATE_HOME_DATA = USER_SIGN_OUT + 1

    /**
     * 更新发票信息
     */
    const val UPDATE_INVOICE_INFO = UPDATE_HOME_DATA + 1
}
