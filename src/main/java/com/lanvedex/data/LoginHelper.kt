/*
 * Broadcasts sign-out events on the default EventBus, then hands off to AccountManager.
 */
package com.lanvedex.data

import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.libcommon.event.EventMessage
import org.greenrobot.eventbus.EventBus

object LoginHelper {

    /**
     * 退出登录,清空登录信息
     */
    fun loginOut() {
        // Posts an unread-message count of zero before the sign-out event.
        EventBus.getDefault().post(EventMessage(EventMessage.NOTIFY_UNREAD_MESSAGE, 0))
        EventBus.getDefault().post(EventMessage(EventMessage.USER_SIGN_OUT))
        AccountManager.logout()
    }
}
