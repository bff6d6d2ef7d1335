/* Stand-in for RongCloud IMKit's ConversationFragment (not served on Maven Central): the chat of the conversation named by its URI (rong://<package>/conversation/<type>?targetId=..): the stored messages drawn by their providers, the RongExtension input bar, redrawn on every change of the local store and marked read while shown. */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment {
    private static final String KEY_URI = "rc_conversation_uri";
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private MessageListAdapter adapter;
    private RongExtension extension;
    private final Runnable refresh = this::refresh;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && uri == null) {
            uri = savedInstanceState.getParcelable(KEY_URI);
        }
        if (uri != null) {
            String type = uri.getLastPathSegment();
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(type)) {
                    conversationType = t;
                }
            }
            targetId = uri.getQueryParameter("targetId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        listView = view.findViewById(R.id.rc_list);
        adapter = new MessageListAdapter(inflater.getContext());
        listView.setAdapter(adapter);
        extension = view.findViewById(R.id.rc_extension);
        extension.setFragment(this);
        extension.setConversation(conversationType, targetId);
        RongIM.getInstance().addOnChangedListener(refresh);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeOnChangedListener(refresh);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_URI, uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (extension == null || !extension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void refresh() {
        if (adapter == null || conversationType == null || targetId == null) {
            return;
        }
        if (isResumed()) {
            // Clearing notifies again, and the second pass finds nothing unread.
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
        // Each change reloads the whole stored history of the conversation in one call and scrolls
        // to the last row. IMKit's own fragment loads the history a page at a time as the user
        // pulls the list down.
        adapter.setMessages(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }
}
