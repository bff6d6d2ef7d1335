/* Stand-in for RongCloud IMLib's RongIMClient (not served on Maven Central): there is no IM server here, so the connection is local and conversations and messages are kept in memory for this process; sent and received messages update the conversation, its latest message and its unread count, and listeners hear of every change on the main thread. */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;

public class RongIMClient {

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public enum ErrorCode {
        /** connect was called before init. */
        NOT_INIT
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /**
     * Told of every change of the store; type and targetId are null when every conversation changed.
     */
    public interface OnConversationChangedListener {
        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static TypingStatusListener typingStatusListener;

    private Context context;
    private boolean connected;
    private String currentUserId;
    private int lastMessageId;
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final List<OnConversationChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /**
     * A non-empty token connects at once; the user id reported is the one set as current user, if any.
     */
    public void connect(String token, ConnectCallback callback) {
        if (context == null) {
            callback.onError(ErrorCode.NOT_INIT);
        } else if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
        } else {
            connected = true;
            callback.onSuccess(currentUserId);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Disconnects and forgets this user's conversations.
     */
    public void logout() {
        synchronized (this) {
            connected = false;
            currentUserId = null;
            conversations.clear();
            messages.clear();
        }
        notifyChanged(null, null);
    }

    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    /**
     * Newest first; no types means every type.
     */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (matches(conversation.getConversationType(), types)) {
                list.add(conversation);
            }
        }
        // Messages sent within one millisecond keep their order by id.
        Collections.sort(list, (c1, c2) -> c1.getSentTime() != c2.getSentTime()
                ? Long.compare(c2.getSentTime(), c1.getSentTime())
                : Integer.compare(c2.getLatestMessage().getMessageId(), c1.getLatestMessage().getMessageId()));
        return list;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    /**
     * Oldest first.
     */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Sends from the current user. Without a connection nothing is sent and null is returned.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (!connected) {
            return null;
        }
        return save(type, targetId, currentUserId, Message.MessageDirection.SEND, content);
    }

    /**
     * Stores a message as received from senderUserId; a counted type adds one to the unread count.
     */
    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        return save(type, targetId, senderUserId, Message.MessageDirection.RECEIVE, content);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return;
            }
            conversation.setUnreadMessageCount(0);
        }
        notifyChanged(type, targetId);
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (matches(conversation.getConversationType(), types)) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    public void addOnConversationChangedListener(OnConversationChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private Message save(Conversation.ConversationType type, String targetId, String senderUserId,
                         Message.MessageDirection direction, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        message.setObjectName(tag == null ? null : tag.value());
        message.setContent(content);
        message.setSentTime(System.currentTimeMillis());
        // Messages that are neither stored nor counted (status messages) leave the store as it is.
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return message;
        }
        synchronized (this) {
            message.setMessageId(++lastMessageId);
            String key = key(type, targetId);
            List<Message> list = messages.get(key);
            if (list == null) {
                list = new ArrayList<>();
                messages.put(key, list);
            }
            list.add(message);
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation(type, targetId);
                conversations.put(key, conversation);
            }
            conversation.setLatestMessage(message);
            if (direction == Message.MessageDirection.RECEIVE && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        notifyChanged(type, targetId);
        return message;
    }

    private void notifyChanged(Conversation.ConversationType type, String targetId) {
        Runnable dispatch = () -> {
            for (OnConversationChangedListener listener : listeners) {
                listener.onConversationChanged(type, targetId);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
    }

    private static boolean matches(Conversation.ConversationType type, Conversation.ConversationType[] types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }
}
