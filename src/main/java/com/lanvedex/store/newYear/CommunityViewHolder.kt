/*
 * Binds one list item into a card showing its release time, read and share counts and title.
 * Depending on the item's type, the card also shows a goods line, a coupon line, or no related
 * row. A rounded video cover is loaded with Glide. Tapping the share count forwards the holder's
 * adapter position and the item to an optional listener.
 */
package com.lanvedex.store.newYear

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.libcommon.utils.DateUtils

class CommunityViewHolder(itemView: View) : BaseViewHolder<NewYearMainItem>(itemView) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.new_year_store_video_adapter
    }

    /**
     * Assigned by the owner after construction; it may stay unset, which the click handler checks
     * for.
     */
    lateinit var onItemClickShareListener: OnItemClickShareListener<NewYearMainItem>

    override fun bind(b: NewYearMainItem) {
        containerView.findViewById<TextView>(R.id.tv_time).text = DateUtils.formateMessageDate(b.releaseTime)
        containerView.findViewById<TextView>(R.id.tv_read_num).text = b.readCount.toString() + "阅读"
        containerView.findViewById<TextView>(R.id.tv_share_num).text = b.shareCount.toString()
        containerView.findViewById<TextView>(R.id.tv_title).text = b.title
        // For example, type "2" with usingRequirement 100 and couponValue 10 gives "满100减10元". Any
        // type other than "1" or "2" hides the related row, so a recycled view never keeps the
        // previous item's text visible.
        when (b.type) {
            "1" -> {
                containerView.findViewById<RelativeLayout>(R.id.layout_relate).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.tv_coupon).text = b.goods?.name
            }
            "2" -> {
                containerView.findViewById<RelativeLayout>(R.id.layout_relate).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.tv_coupon).text = "满" + b.couponTemplate?.usingRequirement + "减" + b.couponTemplate?.couponValue + "元"
            }
            else -> {
                containerView.findViewById<RelativeLayout>(R.id.layout_relate).visibility = View.GONE
            }
        }
        val videoPicUrl = b.videoPicUrl
        // The corner radius is 14dp converted to pixels for the device. The placeholder shows
        // until the image arrives, and DiskCacheStrategy.ALL keeps both the source and the
        // transformed image on disk.
        val options1 = RequestOptions.bitmapTransform(RoundedCorners(DeviceInfoUtil.dp2px(itemView.context, 14f)))
                .placeholder(R.drawable.bg_video_face_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        Glide.with(itemView).load(videoPicUrl).apply(options1).into(containerView.findViewById<ImageView>(R.id.video_player))

        // A new listener is set on every bind, replacing the old one so that a recycled view
        // reports the item now bound.
        containerView.findViewById<TextView>(R.id.tv_share_num).setOnClickListener {
            // Checking isInitialized avoids an UninitializedPropertyAccessException when no
            // listener was assigned.
            if (::onItemClickShareListener.isInitialized) {
                // adapterPosition is read at click time, so it may be RecyclerView.NO_POSITION
                // (-1) if the holder has been unbound.
                onItemClickShareListener.onItemClick(adapterPosition, b)
            }
        }
    }

    interface OnItemClickShareListener<T> {
        fun onItemClick(position: Int, data: T)
    }
}
