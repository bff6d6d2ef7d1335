/*
 * Renders notification messages as a title-only bubble, built the same way as the logistics
 * provider. newView inflates the layout and stores a ViewHolder of its two views as the view tag.
 * bindView reads that tag back, picks the bubble side by message direction and sets the title. The
 * conversation summary is the title alone, and taps are ignored.
 */
package com.lanvedex.rongyun.message.provider

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanvedex.rongyun.R
import com.lanvedex.rongyun.message.customMessage.WjpNotificationMessage

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

@ProviderTag(messageContent = WjpNotificationMessage::class, showSummaryWithName = true, showPortrait = true, showProgress = false, centerInHorizontal = false)
class WjpNotificationMessageProvider : IContainerItemProvider.MessageProvider<WjpNotificationMessage>() {


    private class ViewHolder {
        var rlContent: RelativeLayout? = null
        var tvTitle: TextView? = null
    }

    var context: Context? = null

    override fun newView(context: Context?, viewGroup: ViewGroup?): View {
        this.context = context
        // Reuses the logistics item layout, so the view IDs looked up below must stay in that
        // layout for both providers to work.
        val v = LayoutInflater.from(context).inflate(R.layout.item_logstical, viewGroup, false)
        ViewHolder().apply {
            rlContent = v.findViewById(R.id.message_content)
            tvTitle = v.findViewById(R.id.tv_activity_name)
            v.tag = this
        }
        return v
    }

    override fun bindView(v: View?, position: Int, content: WjpNotificationMessage?, message: UIMessage?) {
        // The cast throws unless the view came from newView, because the ViewHolder exists only in
        // tags set there.
        with(v?.tag as ViewHolder) {
            if (message?.messageDirection == Message.MessageDirection.SEND) {
                rlContent?.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right)
            } else {
                rlContent?.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left)
            }
            tvTitle?.text = content?.title
        }
    }

    override fun getContentSummary(content: WjpNotificationMessage?): Spannable? {
        // A null content or title becomes the text "null", since toString is applied to the
        // nullable value.
        return SpannableString(content?.title.toString())
    }

    override fun onItemClick(view: View?, position: Int, content: WjpNotificationMessage?, message: UIMessage?) {

    }

}
