/* Stand-in for RongCloud IMKit's MessageListAdapter (not served on Maven Central): the rows of a chat; each message is drawn by the provider registered for its content class (placed right when sent, left when received, centred when its ProviderTag says so). */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {
    /** A time line is shown above a message sent this long after the one before it. */
    private static final long TIME_GAP = 3 * 60 * 1000;
    private final Context context;
    private final List<UIMessage> list = new ArrayList<>();

    private static class ViewHolder {
        TextView time;
        LinearLayout layout;
        ImageView leftPortrait;
        FrameLayout content;
        ImageView rightPortrait;
    }

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> messages) {
        list.clear();
        for (Message message : messages) {
            list.add(UIMessage.obtain(message));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.rc_item_message, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.time = v.findViewById(R.id.rc_time);
            holder.layout = v.findViewById(R.id.rc_layout);
            holder.leftPortrait = v.findViewById(R.id.rc_left);
            holder.content = v.findViewById(R.id.rc_content);
            holder.rightPortrait = v.findViewById(R.id.rc_right);
            v.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        UIMessage data = list.get(position);

        long time = data.getSentTime();
        boolean showTime = position == 0 || time - list.get(position - 1).getSentTime() > TIME_GAP;
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.time.setText(new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));

        IContainerItemProvider.MessageProvider provider = RongIM.getMessageProvider(data.getContent().getClass());
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean center = tag != null && tag.centerInHorizontal();
        boolean portrait = !center && (tag == null || tag.showPortrait());
        holder.layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : (send ? Gravity.END : Gravity.START));
        holder.leftPortrait.setVisibility(portrait && !send ? View.VISIBLE : View.GONE);
        holder.rightPortrait.setVisibility(portrait && send ? View.VISIBLE : View.GONE);
        if (portrait) {
            UserInfo userInfo = send ? RongIM.getInstance().getCurrentUserInfo() : RongIM.getInstance().getUserInfo(data.getSenderUserId());
            if (userInfo == null) {
                userInfo = data.getContent().getUserInfo();
            }
            ImageView portraitView = send ? holder.rightPortrait : holder.leftPortrait;
            if (userInfo != null && userInfo.getPortraitUri() != null) {
                Glide.with(portraitView).load(userInfo.getPortraitUri()).placeholder(R.drawable.rc_default_portrait).into(portraitView);
            } else {
                Glide.with(portraitView).clear(portraitView);
                portraitView.setImageResource(R.drawable.rc_default_portrait);
            }
        }

        // The content view is the provider's own; it is made again only when the row held another provider's view.
        Object owner = provider != null ? provider : UNKNOWN;
        if (holder.content.getTag() != owner || holder.content.getChildCount() == 0) {
            holder.content.removeAllViews();
            View child = provider != null ? provider.newView(context, holder.content)
                    : LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, holder.content, false);
            holder.content.addView(child);
            holder.content.setTag(owner);
        }
        View child = holder.content.getChildAt(0);
        if (provider != null) {
            provider.bindView(child, position, data);
            child.setOnClickListener(view -> provider.onItemClick(view, position, data.getContent(), data));
        } else {
            TextView textView = child.findViewById(R.id.rc_text);
            textView.setBackgroundResource(send ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
            textView.setText("[暂不支持此消息]");
        }
        return v;
    }

    /** Marks a row content made for a message type with no provider. */
    private static final Object UNKNOWN = new Object();
}
