/*
 * Hosts a child conversation-list fragment for the message tab and wires it to login and sign-out
 * events. In onCreate the fragment registers with two separate event buses, and in onDestroy it
 * unregisters from both. Once the view exists, it adjusts the toolbar and then either adds the
 * child list, if the account is logged in, or calls showChatExpireDialog. Later chat-login events
 * on the greenrobot bus take the same two routes. A sign-out string on the other bus logs out of
 * IM. The presenter is built during construction and links itself back through the presenter
 * property.
 */
package com.lanvedex.main.message

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenlatra.base.BaseMvpFragment
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.rongyun.IMManager
import com.lanvedex.rongyun.ui.list.WjpConversationFragment

import io.rong.imlib.model.Conversation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class MessageFragment : BaseMvpFragment(), MessageContract.View {

    /**
     * MessagePresent's init assigns itself to this property again, so the view and the presenter
     * share one presenter reference from construction on.
     */
    override var presenter: MessageContract.Present = MessagePresent(this)

    /**
     * One child instance is created eagerly and reused, so onHiddenChanged can reach it even
     * before addMessageFragment has attached it.
     */
    private val conversationListFragment = WjpConversationFragment()

    private var commonAdapter: CommonAdapter<Any> = CommonAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleMessage needs the greenrobot registration and signOut needs the simple-eventbus
        // one, and each must be paired with an unregister in onDestroy so neither bus keeps a
        // destroyed fragment.
        EventBus.getDefault().register(this)
        org.simple.eventbus.EventBus.getDefault().register(this@MessageFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity, container, false)
    }

    override fun onDestroy() {
        org.simple.eventbus.EventBus.getDefault().unregister(this@MessageFragment)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Visibility is inverted for the child, so hidden = true becomes setVisibleToUser(false).
        conversationListFragment.setVisibleToUser(!hidden)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(requireContext(), "Page_Message")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 21 the placeholder takes the status-bar height; below it collapses to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<View>(R.id.fake_status_bar).layoutParams.height = getStatusHeight()
        } else {
            requireView().findViewById<View>(R.id.fake_status_bar).layoutParams.height = 0
        }
        requireView().findViewById<ImageView>(R.id.ll_back).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.activity)
        // Must run after the view exists, because addMessageFragment replaces into
        // R.id.contact_content.
        initViewAndEvent()

    }

    override fun setMessageList(messageList: List<Any>) {
        commonAdapter.setData(messageList)
    }


    private fun initViewAndEvent() {
        if (!AccountDataManager.isLogin()) {
            showChatExpireDialog()
        } else {
            addMessageFragment()
        }
    }

    private fun showChatExpireDialog() {
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun handleMessage(eventMessage: EventMessage) {
        // USER_SIGN_IN matches but takes no action; other types are ignored.
        if (eventMessage.type == EventMessage.LOGIN_CHAT_SUCCESS) {
            addMessageFragment()
        } else if (eventMessage.type == EventMessage.LOGIN_CHAT_FAILED) {
            showChatExpireDialog()
        } else if (eventMessage.type == EventMessage.USER_SIGN_IN) {
        }

    }

    private fun addMessageFragment() {
        val uri = Uri.parse("rong://" + context?.packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build()
        // The URI is set before the transaction so the child already has it when it attaches.
        conversationListFragment.setUri(uri)
        childFragmentManager.beginTransaction().run {
            // replace rather than add, so a repeated LOGIN_CHAT_SUCCESS swaps in the same instance
            // instead of stacking copies.
            replace(R.id.contact_content, conversationListFragment)
            commit()
        }
        // commit is asynchronous, so this call reaches the child before the transaction has run.
        conversationListFragment.setVisibleToUser(false)
    }

    private fun updateMessageFragment() {
        // Unlike addMessageFragment, GROUP is "true", DISCUSSION is added as "false", and SYSTEM
        // is "false".
        val uri = Uri.parse("rong://" + context?.packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build()
        conversationListFragment.setUri(uri)
        // Re-applies the new URI to the already attached child without a fragment transaction.
        conversationListFragment.onRestoreUI()
    }

    /**
     * Receives String events posted with this tag on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "user_sign+_out")
    private fun signOut(message: String) {
        // 退出融云
        IMManager.getInstance().loginOut()

    }

    companion object {

        fun newInstance(): MessageFragment {
            return MessageFragment()
        }
    }

}
