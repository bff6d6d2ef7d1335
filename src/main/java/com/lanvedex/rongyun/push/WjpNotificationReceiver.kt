/*
 * Handles clicks on RongCloud push notifications, choosing by vendor push type. Xiaomi clicks act
 * at once: notice and logistics senders go through NavigationHelper, and others launch
 * SplashActivity with target id and title extras. OPPO, VIVO and Meizu clicks only store the
 * target id and title in shared PushFlag fields with willJump set. Huawei clicks return true with
 * no action; other types return false.
 */
package com.lanvedex.rongyun.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.lanvedex.rongyun.NavigationHelper
import com.lanvedex.rongyun.constant.PushFlag

import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class WjpNotificationReceiver : PushMessageReceiver() {

    /**
     * 点击通知的时候会回调
     * */
    override fun onNotificationMessageClicked(context: Context,pushType: PushType, message: PushNotificationMessage): Boolean {
        when (pushType) {
            PushType.XIAOMI -> {
                return commonIntent(context, message)
            }
            PushType.HUAWEI -> {
                return true
            }
            PushType.OPPO -> {
                PushFlag.targetId = message.targetId
                // A null or empty push title falls back to the target user name; VIVO, Meizu and
                // the Xiaomi intent use the same rule.
                PushFlag.targetTitle = if (TextUtils.isEmpty(message.pushTitle)) message.targetUserName else message.pushTitle
                PushFlag.willJump = true
                return true
            }
            PushType.VIVO -> {
                PushFlag.targetId = message.targetId
                PushFlag.targetTitle = if (TextUtils.isEmpty(message.pushTitle)) message.targetUserName else message.pushTitle
                PushFlag.willJump = true
                return true
            }
            PushType.MEIZU -> {
                PushFlag.targetId = message.targetId
                PushFlag.targetTitle = if (TextUtils.isEmpty(message.pushTitle)) message.targetUserName else message.pushTitle
                PushFlag.willJump = true
                return true
            }
            else ->  return false
        }

    }

    private fun commonIntent(context: Context,message: PushNotificationMessage):Boolean{
        // Exact sender id matches open a fixed screen and return before any intent is built, so
        // they skip SplashActivity.
        if(message.senderId == "lanvedex_notice"){
            NavigationHelper.navigateToNotice(true)
            return true
        }else if(message.senderId == "lanvedex_logistics"){
            NavigationHelper.navigateToLogistic(true)
            return true
        }

        val intent = Intent()
        // The class is named by string and resolved in this context's package when the activity
        // starts.
        intent.setClassName(context, "com.lanvedex.splash.SplashActivity")
        // A receiver's context has no task to start a screen in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("targetId", message.targetId)
        intent.putExtra("title", if (TextUtils.isEmpty(message.pushTitle)) message.targetUserName else message.pushTitle)
        context.startActivity(intent)
        return true
    }

    /**
     * 监听接收通知
     * 当push消息到达客户端的时候会回调。
     * */
    override fun onNotificationMessageArrived(context: Context, pushType: PushType, message: PushNotificationMessage): Boolean {
        return false
    }

}
