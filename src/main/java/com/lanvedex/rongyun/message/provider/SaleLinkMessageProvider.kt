/*
 * Renders promotion messages as a bubble with activity title, description, cover image and
 * start–end dates, and opens the message link on tap. newView inflates the layout and keeps a
 * ViewHolder of its views in the view tag. bindView reads that holder back for every row, chooses
 * the right or left bubble by message direction and fills each field. getContentSummary prefixes
 * the title with a bracketed promotion label for the conversation list.
 */
package com.lanvedex.rongyun.message.provider

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanvedex.libcommon.uri.UriProcessor
import com.lanvedex.rongyun.R
import com.lanvedex.rongyun.message.customMessage.SaleMessage
import com.lanvedex.rongyun.utils.GlideUtils

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

@ProviderTag(messageContent = SaleMessage::class, showSummaryWithName = true, showPortrait = true, showProgress = false, centerInHorizontal = false)
class SaleLinkMessageProvider : IContainerItemProvider.MessageProvider<SaleMessage>() {

    private class ViewHolder {
        var rlContent: RelativeLayout? = null
        var tvTitle: TextView? = null
        var tvSale: TextView? = null
        var tvData: TextView? = null
        var ivCover: ImageView? = null
    }

    var context: Context? = null

    override fun newView(context: Context?, viewGroup: ViewGroup?): View {
        this.context = context
        val v = LayoutInflater.from(context).inflate(R.layout.item_sale_link, viewGroup, false)
        ViewHolder().apply {
            rlContent = v.findViewById(R.id.message_content)
            tvTitle = v.findViewById(R.id.tv_activity_name)
            tvSale = v.findViewById(R.id.tv_good_title)
            tvData = v.findViewById(R.id.tv_date)
            ivCover = v.findViewById(R.id.iv_good_cover)
            v.tag = this
        }
        return v
    }

    override fun bindView(v: View?, position: Int, content: SaleMessage?, message: UIMessage?) {
        // The cast throws if the view was not created by newView, because the holder only exists
        // in tags set there.
        with(v?.tag as ViewHolder) {
            if (message?.messageDirection == Message.MessageDirection.SEND) {
                rlContent?.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right)
            } else {
                rlContent?.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left)
            }
            tvTitle?.text = content?.title
            tvSale?.text = content?.describe
            ivCover?.let {
                // GlideUtils receives the row view, a possibly null imageUrl and the target image
                // view. The load is attempted only when the cover view was found in the layout.
                GlideUtils.loadImage(v, content?.imageUrl, it)
            }
            // A missing time shows as "null": a start of "5.1" with no end reads "5.1-null".
            tvData?.text = "${content?.activityStartTime}-${content?.activityEndTime}"
        }
    }

    override fun getContentSummary(content: SaleMessage?): Spannable? {
        return SpannableString("[促销活动] ${content?.title}")
    }

    override fun onItemClick(view: View?, position: Int, content: SaleMessage?, message: UIMessage?) {
        // Nothing happens without a link URL or a view context. Otherwise the parsed URI goes to
        // UriProcessor.processUri.
        content?.linkUrl?.let { url ->
            view?.context?.let { context ->
                val uri = Uri.parse(url)
                UriProcessor.processUri(context, uri)
            }

        }
    }

}
