/* Stand-in for RongCloud IMKit's UIConversation (not served on Maven Central): a Conversation as the conversation list shows it (title and portrait from the user info, summary from the content's message provider, time and unread count). */
package io.rong.imkit.model;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private String title;
    private Uri iconUri;
    private Spannable content;
    private long time;
    private int unReadMessageCount;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.senderId = conversation.getSenderUserId();
        ui.time = conversation.getSentTime();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        UserInfo userInfo = RongIM.getInstance().getUserInfo(ui.targetId);
        String title = RongIM.getInstance().getConversationTitle(ui.conversationType, ui.targetId);
        if (userInfo != null && userInfo.getName() != null) {
            ui.title = userInfo.getName();
        } else {
            ui.title = title != null ? title : ui.targetId;
        }
        ui.iconUri = userInfo == null ? null : userInfo.getPortraitUri();
        Message latest = conversation.getLatestMessage();
        Spannable summary = null;
        if (latest != null && latest.getContent() != null) {
            IContainerItemProvider.MessageProvider provider = RongIM.getMessageProvider(latest.getContent().getClass());
            if (provider != null) {
                summary = provider.getContentSummary(latest.getContent());
            }
        }
        ui.content = summary != null ? summary : new SpannableString("");
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /** The sender of the latest message. */
    public String getConversationSenderId() {
        return senderId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUri;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }
}
