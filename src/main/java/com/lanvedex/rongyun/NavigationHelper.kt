/*
 * Both methods open the same "/notice/message" route and differ only in message_type: 0 for
 * logistics and 1 for notices. willBack is passed on as message_to_main.
 */
package com.lanvedex.rongyun

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转页面的助手类
 * 保证页面统一
 */
object NavigationHelper {

    fun navigateToLogistic(willBack: Boolean) {
        ARouter.getInstance().build("/notice/message")
            .withInt("message_type", 0)
            .withBoolean("message_to_main", willBack)
            .navigation()
    }


    fun navigateToNotice(willBack: Boolean) {
        ARouter.getInstance().build("/notice/message")
            .withInt("message_type", 1)
            .withBoolean("message_to_main", willBack)
            .navigation()
    }

}
