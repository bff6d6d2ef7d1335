/*
 * Carries an integer event type and an optional payload, which stays null unless the two-argument
 * constructor is used. The companion lists the type codes. The first nine are chained so each is
 * one more than the one before, giving 1 to 9. The rest are fixed literals from 12 to 24, so no
 * constant here takes 10 or 11. Its EVENT_ORDER_DETAIL_CHANGE_ORDER is 20, while the constant of
 * that name in Event is 0x1000 (4096), so the two cannot be swapped.
 */
package com.lanvedex.libcommon.event

class EventMessage(eventType: Int) {

    /**
     * Both type and data are var, so whoever holds a message can change either one after
     * construction.
     */
    var type: Int = eventType

    var data: Any? = null

    /**
     * Delegates to the primary constructor first, so type is set before data is assigned.
     */
    constructor(eventType: Int, eventData: Any?) : this(eventType) {
        data = eventData
    }

    companion object {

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
         * 刷新首页
         */
        const val UPDATE_HOME_DATA = USER_SIGN_OUT + 1

        /**
         * 刷新发票信息
         */
        const val UPDATE_INVOICE_INFO = UPDATE_HOME_DATA + 1

        /**
         * 关注店铺
         */
        const val UPDATE_STORE_ATTENTION = UPDATE_INVOICE_INFO + 1

        /**
         * 评价成功
         */
        const val TYPE_EVALUATE_SUCCESS = UPDATE_STORE_ATTENTION + 1

        /**
         * 滚动到店铺
         */
        const val SCROLL_TO_STORE = 12

        /**
         * 关注列表改变
         */
        const val FOLLOW_LIST_CHANGE = 13

        /**
         * 红点
         */
        const val NOTIFY_UNREAD_MESSAGE = 14

        /**
         * 选择红包/优惠券
         */
        const val SELECTED_COUPON = 15

        /**
         * 展示登录
         */
        const val SHOW_LOGIN = 16

        /**
         * 展示首页
         */
        const val SHOW_MAIN = 17


        /**
         * 登录成功
         */
        const val LOGIN_CHAT_SUCCESS = 18


        /**
         * 插入发票成功
         */
        const val INSERT_INVOICE_SUCCESS = 19


        /**
         * 订单详情改变订单状态
         */
        const val EVENT_ORDER_DETAIL_CHANGE_ORDER = 20

        /**
         * 修改地址
         */
        const val MODIFY_ADDRESS = 21

        /**
         * These two carry no doc comment. Their values carry on the run of literals after
         * MODIFY_ADDRESS, which is 21.
         */
        const val UNREAD_MESSAGE = 22
        const val COMPLETE_STORE = 23


        /**
         * 聊天登录失败
         */
        const val LOGIN_CHAT_FAILED = 24
    }
}
