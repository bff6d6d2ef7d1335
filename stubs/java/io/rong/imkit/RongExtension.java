/* Stand-in for RongCloud IMKit's RongExtension (not served on Maven Central): the chat input bar: a text box whose "发送" sends a TextMessage to the local store, and a "+" panel of the registered modules' plugins, for which it starts activities and asks permissions through the hosting fragment and hands the results back to the plugin that asked. */
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private EditText editText;
    private LinearLayout pluginLayout;
    private View pluginToggle;
    /** The plugin waiting for an activity result or a permission answer. */
    private IPluginModule pendingPlugin;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.rc_ext_extension_bar, this);
        editText = findViewById(R.id.rc_edit_text);
        pluginLayout = findViewById(R.id.rc_plugin_layout);
        pluginToggle = findViewById(R.id.rc_plugin_toggle);
        findViewById(R.id.rc_send_toggle).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            if (sendMessage(TextMessage.obtain(text))) {
                editText.setText("");
            }
        });
        pluginToggle.setOnClickListener(v ->
                pluginLayout.setVisibility(pluginLayout.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fills the "+" panel with the plugins the registered extension modules give for this conversation type.
     */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        List<IPluginModule> plugins = new ArrayList<>();
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        pluginLayout.removeAllViews();
        for (IPluginModule plugin : plugins) {
            TextView item = new TextView(getContext());
            Drawable drawable = plugin.obtainDrawable(getContext());
            item.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            item.setText(plugin.obtainTitle(getContext()));
            item.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                pluginLayout.setVisibility(GONE);
                plugin.onClick(fragment, this);
            });
            pluginLayout.addView(item);
        }
        pluginToggle.setVisibility(plugins.isEmpty() ? GONE : VISIBLE);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Sends to this conversation; without a connection nothing is sent, a toast says so and false is returned.
     */
    public boolean sendMessage(MessageContent content) {
        if (RongIMClient.getInstance().sendMessage(conversationType, targetId, content) == null) {
            Toast.makeText(getContext(), "聊天未连接，消息发送失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule pluginModule) {
        pendingPlugin = pluginModule;
        fragment.startActivityForResult(intent, requestCode);
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule pluginModule) {
        pendingPlugin = pluginModule;
        fragment.requestPermissions(permissions, requestCode);
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext())
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Called by the hosting fragment's onActivityResult.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingPlugin;
        pendingPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by the hosting fragment's onRequestPermissionsResult; false when no plugin was waiting for it.
     */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pendingPlugin;
        pendingPlugin = null;
        if (plugin instanceof IPluginRequestPermissionResultCallback) {
            return ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
        }
        return false;
    }
}
