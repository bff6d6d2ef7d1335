/* Stand-in for RongCloud IMKit's RongIM (not served on Maven Central): the IM kit over the local in-memory RongIMClient; keeps the current user and a user-info cache filled by the app's UserInfoProvider, the registered message providers, and unread-count observers, and opens a conversation by a VIEW intent to rong://<package>/conversation/<type>?targetId=..&title=.. as the kit does. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.RLog;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.FileMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final String TAG = "RongIM";

    public interface UserInfoProvider {
        /**
         * Null when the info is not at hand; it may come later through refreshUserInfoCache.
         */
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM instance = new RongIM();
    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> providers = new HashMap<>();

    private UserInfo currentUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, String> conversationTitles = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unReadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> unReadCounts = new HashMap<>();
    private final List<Runnable> changedListeners = new CopyOnWriteArrayList<>();

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Registers the kit's own message providers and extension module; runs once.
     */
    public static void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        RongIMClient.init(context);
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new FileMessageItemProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        RongIMClient.getInstance().addOnConversationChangedListener((type, targetId) -> instance.onChanged());
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    /**
     * Disconnects; the local conversations of this user are dropped.
     */
    public void logout() {
        currentUserInfo = null;
        conversationTitles.clear();
        RongIMClient.getInstance().logout();
    }

    /**
     * The provider of the content class named by its ProviderTag; a later one for the same class replaces the earlier.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        providers.put(tag.messageContent(), provider);
    }

    public static IContainerItemProvider.MessageProvider<?> getMessageProvider(Class<? extends MessageContent> contentClass) {
        return providers.get(contentClass);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        RongIMClient.getInstance().setCurrentUserId(userInfo == null ? null : userInfo.getUserId());
        refreshUserInfoCache(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        userInfoCache.put(userInfo.getUserId(), userInfo);
        onChanged();
    }

    /**
     * From the cache, else from the provider. With caching on, the provider is asked once per user: its later answer arrives
     * through refreshUserInfoCache.
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        if (userInfoCache.containsKey(userId)) {
            return userInfoCache.get(userId);
        }
        if (userInfoProvider == null) {
            return null;
        }
        UserInfo userInfo = userInfoProvider.getUserInfo(userId);
        if (cacheUserInfo) {
            userInfoCache.put(userId, userInfo);
        }
        return userInfo;
    }

    /**
     * The title a conversation was last opened with, if any.
     */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        return conversationTitles.get(type.getValue() + ":" + targetId);
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        startConversation(context, conversationType, targetId, title, null);
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title, Bundle bundle) {
        if (context == null || conversationType == null || TextUtils.isEmpty(targetId)) {
            RLog.e(TAG, "startConversation needs a context, a type and a target id");
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            conversationTitles.put(conversationType.getValue() + ":" + targetId, title);
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Answers the current count at once, then on every change of it.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... conversationTypes) {
        unReadObservers.put(observer, conversationTypes);
        int count = RongIMClient.getInstance().getUnreadCount(conversationTypes);
        unReadCounts.put(observer, count);
        observer.onCountChanged(count);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unReadObservers.remove(observer);
        unReadCounts.remove(observer);
    }

    /**
     * Run on the main thread after any conversation, message or user info changed (the kit's screens redraw from it).
     */
    public void addOnChangedListener(Runnable listener) {
        if (!changedListeners.contains(listener)) {
            changedListeners.add(listener);
        }
    }

    public void removeOnChangedListener(Runnable listener) {
        changedListeners.remove(listener);
    }

    private void onChanged() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : new LinkedHashMap<>(unReadObservers).entrySet()) {
            int count = RongIMClient.getInstance().getUnreadCount(entry.getValue());
            Integer last = unReadCounts.get(entry.getKey());
            if (last == null || last != count) {
                unReadCounts.put(entry.getKey(), count);
                entry.getKey().onCountChanged(count);
            }
        }
        for (Runnable listener : changedListeners) {
            listener.run();
        }
    }
}
