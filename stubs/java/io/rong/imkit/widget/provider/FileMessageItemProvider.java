/* Stand-in for RongCloud IMKit's FileMessageItemProvider (not served on Maven Central): shows a FileMessage by its file name. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class, showProgress = false)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_file_message, group, false);
    }

    @Override
    public void bindView(View v, int position, FileMessage content, UIMessage message) {
        TextView textView = v.findViewById(R.id.rc_file_name);
        textView.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        textView.setText("[文件] " + content.getName());
    }

    @Override
    public Spannable getContentSummary(FileMessage data) {
        return new SpannableString("[文件] " + data.getName());
    }

    /**
     * Tapping a file message does nothing in this stub, unlike IMKit, which opens a preview screen
     * for the file.
     */
    @Override
    public void onItemClick(View view, int position, FileMessage content, UIMessage message) {
    }
}
