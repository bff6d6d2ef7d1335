/*
 * Wraps the kit's conversation list in its own layout, with two fixed service entries and an empty
 * hint. onResolveAdapter keeps the kit's adapter, and onCreateView nests the kit's view inside the
 * list container. onRestoreUI runs from the kit and from setVisibleToUser. It takes the logistic
 * and notice conversations out of the adapter's list at the positions the adapter reports, binds
 * them to the entries and refills the adapter with the rest. onDestroyView drops every view and
 * adapter reference, so a later restore without views returns early.
 */
package com.lanvedex.rongyun.ui.list

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvedex.rongyun.NavigationHelper
import com.lanvedex.rongyun.R
import com.lanvedex.rongyun.message.ServiceId
import com.lanvedex.util.LBRouter
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imkit.model.UIConversation
import io.rong.imkit.widget.adapter.ConversationListAdapter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 会话列表 of the message tab. The logistics and notice conversations leave the list for the two
 * entries above it, which open their notice lists.
 */
class WjpConversationFragment : ConversationListFragment() {

    private var listAdapter: WjpConversationListAdapter? = null

    private var layoutLogistic: View? = null

    private var layoutNotice: View? = null

    private var tvEmpty: View? = null

    override fun onResolveAdapter(context: Context): ConversationListAdapter {
        // The same instance is returned to the kit and kept here, so onRestoreUI reads and
        // rewrites the very list the kit draws.
        return WjpConversationListAdapter(context).also { listAdapter = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_wjp_conversation_list, container, false)
        val listContainer = view.findViewById<FrameLayout>(R.id.layout_conversation_list)
        // The kit builds its view with the list container as parent, and it is added here by hand
        // so it sits between the fixed entries and the empty hint of this layout.
        super.onCreateView(inflater, listContainer, savedInstanceState)?.let { listContainer.addView(it) }
        tvEmpty = view.findViewById(R.id.tv_conversation_empty)
        layoutLogistic = view.findViewById<View>(R.id.layout_logistic_conversation).apply {
            // Both entries share one item layout, so the title is looked up inside this entry, not
            // the fragment, to reach the right text view.
            findViewById<TextView>(R.id.tv_service_title).text = "物流消息"
            setOnClickListener {
                // Read here, since the messages themselves are shown by the notice list.
                RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, ServiceId.LOGISTICAL_ID)
                NavigationHelper.navigateToLogistic(false)
            }
        }
        layoutNotice = view.findViewById<View>(R.id.layout_notice_conversation).apply {
            findViewById<TextView>(R.id.tv_service_title).text = "通知消息"
            setOnClickListener {
                RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, ServiceId.NOTICE_ID)
                NavigationHelper.navigateToNotice(false)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the adapter cleared, onRestoreUI called through setVisibleToUser after the views
        // are gone returns at its first check instead of binding old views.
        listAdapter = null
        layoutLogistic = null
        layoutNotice = null
        tvEmpty = null
    }

    override fun onRestoreUI() {
        super.onRestoreUI()
        val adapter = listAdapter ?: return
        val list = adapter.getList() ?: return
        // A position outside the list gives null instead of throwing (for instance -1), and
        // bindServiceConversation then hides that entry.
        val logistic = list.getOrNull(adapter.getLogisticPosition())
        val notice = list.getOrNull(adapter.getNoticePosition())
        bindServiceConversation(layoutLogistic, logistic)
        bindServiceConversation(layoutNotice, notice)
        if (logistic != null || notice != null) {
            // Identity comparison removes exactly these two objects, even if another row compares
            // equal to one of them; for example [A, logistic, B] becomes [A, B].
            val others = list.filter { it !== logistic && it !== notice }
            // The adapter is only cleared and refilled when a service conversation was found, so a
            // list without one is left untouched.
            adapter.clearData()
            adapter.addList(others)
        }
        // The hint needs all three sources empty: with no other rows but a logistic conversation,
        // that entry shows and the hint stays hidden.
        tvEmpty?.visibility = if (adapter.getListSize() == 0 && logistic == null && notice == null) View.VISIBLE else View.GONE
    }

    /**
     * Redraws the list when told it is visible.
     */
    fun setVisibleToUser(visibleToUser: Boolean) {
        if (visibleToUser) {
            // A false value does nothing, and the list stays as drawn until the next visible call
            // or the kit's own restore.
            onRestoreUI()
        }
    }

    /**
     * Opens the chat with has_pre set, so back returns to this list.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null parent or a row that is not a UIConversation is ignored.
        val conversation = parent?.getItemAtPosition(position) as? UIConversation ?: return
        activity?.let {
            LBRouter.navigateToConversationActivity(it, conversation.conversationTargetId, conversation.uiConversationTitle)
        }
    }

    private fun bindServiceConversation(entry: View?, conversation: UIConversation?) {
        if (entry == null) {
            return
        }
        // An entry shows only while its conversation exists.
        if (conversation == null) {
            entry.visibility = View.GONE
            return
        }
        entry.visibility = View.VISIBLE
        entry.findViewById<TextView>(R.id.tv_service_content).text = conversation.conversationContent
        val time = conversation.uiConversationTime
        // A message from today shows the clock time, for example 09:05. An older one shows month
        // and day.
        val pattern = if (DateUtils.isToday(time)) "HH:mm" else "MM-dd"
        entry.findViewById<TextView>(R.id.tv_service_time).text = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
        val unread = conversation.unReadMessageCount
        entry.findViewById<TextView>(R.id.tv_service_unread).apply {
            visibility = if (unread > 0) View.VISIBLE else View.GONE
            // The text is capped: 120 unread shows as 99+, 5 shows as 5, and 0 hides the badge
            // entirely.
            text = if (unread > 99) "99+" else unread.toString()
        }
    }
}
