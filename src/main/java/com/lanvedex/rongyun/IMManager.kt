package com.lanvedex.rongyun

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.lanvedex.data.entity.userinfo.RongYunInfo
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.rongyun.extension.AppExtensionModule
import com.lanvedex.rongyun.message.provider.LogisticalMessageProvider
import com.lanvedex.rongyun.message.provider.ModifyPriceMessageProvider
import com.lanvedex.rongyun.message.provider.SaleLinkMessageProvider
import com.lanvedex.rongyun.message.provider.WjpNotificationMessageProvider
import com.lanvedex.util.BadgeHelper
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.RongIM
import io.rong.imkit.manager.IUnReadMessageObserver
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo
import org.greenrobot.eventbus.EventBus

/**
 * 融云IM管理类
 * init runs once from the Application; connectIM runs at login, loginOut at logout.
 */
class IMManager private constructor() {

    private var imInfoProvider: IMInfoProvider? = null

    /**
     * 是否自动播放语音消息; the conversation screen turns it off when it shows and when it stops.
     */
    @Volatile
    private var willPlayVoice = false

    /**
     * Shows the unread count on the launcher icon and posts it as EventMessage(NOTIFY_UNREAD_MESSAGE, count).
     */
    private val unReadMessageObserver = IUnReadMessageObserver { count ->
        BadgeHelper.showBadge(count)
        EventBus.getDefault().post(EventMessage(EventMessage.NOTIFY_UNREAD_MESSAGE, count))
    }

    /**
     * 初始化融云: the custom message providers, the extension module and the user info provider.
     * A login kept from an earlier run connects again.
     */
    fun init(context: Context) {
        val appContext = context.applicationContext
        RongIM.init(appContext)
        // 自定义消息的展示
        RongIM.registerMessageTemplate(SaleLinkMessageProvider())
        RongIM.registerMessageTemplate(ModifyPriceMessageProvider())
        RongIM.registerMessageTemplate(LogisticalMessageProvider())
        RongIM.registerMessageTemplate(WjpNotificationMessageProvider())
        initExtensionModule()
        imInfoProvider = IMInfoProvider(appContext)
        autoConnect()
    }

    /**
     * The kit's default module gives way to AppExtensionModule.
     */
    private fun initExtensionModule() {
        val manager = RongExtensionManager.getInstance()
        manager.extensionModules.forEach { manager.unregisterExtensionModule(it) }
        manager.registerExtensionModule(AppExtensionModule())
    }

    private fun autoConnect() {
        if (!AccountDataManager.isLogin()) {
            return
        }
        // The RongCloud info saved at login; without a token there is nothing to connect with.
        val info = Gson().fromJson(AccountDataManager.rongyunInfo, RongYunInfo::class.java) ?: return
        if (info.rongCloudToken.isNullOrEmpty()) {
            return
        }
        connectIM(info.rongCloudToken, {
            RongIM.getInstance().setCurrentUserInfo(UserInfo(info.rongCloudId, info.name, Uri.parse(info.portraitUri)))
            addMessageNumChangeObserver()
        }, {
        }, {
        })
    }

    /**
     * 连接融云; exactly one of the three callbacks runs, then the message tab hears
     * EventMessage(LOGIN_CHAT_SUCCESS) or EventMessage(LOGIN_CHAT_FAILED).
     */
    fun connectIM(token: String, success: () -> Unit, error: () -> Unit, tokenIncorrect: () -> Unit) {
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                success()
                EventBus.getDefault().post(EventMessage(EventMessage.LOGIN_CHAT_SUCCESS))
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                error()
                EventBus.getDefault().post(EventMessage(EventMessage.LOGIN_CHAT_FAILED))
            }

            override fun onTokenIncorrect() {
                tokenIncorrect()
                EventBus.getDefault().post(EventMessage(EventMessage.LOGIN_CHAT_FAILED))
            }
        })
    }

    /**
     * 监听未读消息数. The observer is removed first, so a second call keeps one observer and posts
     * the current count again.
     */
    fun addMessageNumChangeObserver() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver)
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver,
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.SYSTEM)
    }

    /**
     * 退出融云. The observer still hears the count drop to 0 before it is removed.
     */
    fun loginOut() {
        RongIM.getInstance().logout()
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver)
    }

    fun updateUserInfoCache(userId: String?, name: String?, portraitUri: Uri?) {
        RongIM.getInstance().refreshUserInfoCache(UserInfo(userId, name, portraitUri))
    }

    fun setWillPlayVoice(willPlay: Boolean) {
        willPlayVoice = willPlay
    }

    fun setTypingStatusListener(listener: RongIMClient.TypingStatusListener) {
        RongIMClient.setTypingStatusListener(listener)
    }

    companion object {
        private val lazyInstance by lazy { IMManager() }

        fun getInstance(): IMManager = lazyInstance
    }
}
