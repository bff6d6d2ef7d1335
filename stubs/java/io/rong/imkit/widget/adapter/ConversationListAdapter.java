/* Stand-in for RongCloud IMKit's ConversationListAdapter (not served on Maven Central): the rows of the conversation list (portrait, title, summary of the latest message, time, unread count). */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter {
    /** The rows' data, in list order. */
    protected List<UIConversation> a = new ArrayList<>();
    protected Context mContext;

    private static class ViewHolder {
        ImageView portrait;
        TextView title;
        TextView time;
        TextView content;
        TextView unread;
    }

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return a.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return a.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addCollection(Collection<UIConversation> collection) {
        a.addAll(collection);
    }

    public void clear() {
        a.clear();
    }

    /**
     * The row of that conversation, or -1.
     */
    public int findPosition(Conversation.ConversationType conversationType, String targetId) {
        for (int i = 0; i < a.size(); i++) {
            UIConversation item = a.get(i);
            if (item.getConversationType() == conversationType && item.getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        View v = LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = v.findViewById(R.id.rc_conversation_portrait);
        holder.title = v.findViewById(R.id.rc_conversation_title);
        holder.time = v.findViewById(R.id.rc_conversation_time);
        holder.content = v.findViewById(R.id.rc_conversation_content);
        holder.unread = v.findViewById(R.id.rc_unread_message);
        v.setTag(holder);
        return v;
    }

    protected void bindView(View v, int position, UIConversation data) {
        if (data == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        long time = data.getUIConversationTime();
        holder.time.setText(time == 0 ? "" : new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time)));
        int unread = data.getUnReadMessageCount();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        if (data.getIconUrl() != null) {
            Glide.with(holder.portrait).load(data.getIconUrl()).placeholder(R.drawable.rc_default_portrait).into(holder.portrait);
        } else {
            Glide.with(holder.portrait).clear(holder.portrait);
            holder.portrait.setImageResource(R.drawable.rc_default_portrait);
        }
    }
}
