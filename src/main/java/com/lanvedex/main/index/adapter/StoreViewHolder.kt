/*
 * Fills one store row of a list from a HomeStoreEntity: sale and new badges, brand tags, joined
 * category names, logo, name, star rating, heat and a follow or unfollow button inside a swipe
 * menu. The host assigns clickListener and isMenuEnable on the holder; isMenuEnable is read only
 * at the end of bind, so it must be set before bind to take effect. Taps on the row and on the
 * follow button each pass through DebouncedClickPredictor first, and listener calls are skipped
 * while clickListener is unassigned.
 */
package com.lanvedex.main.index.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.main.index.listener.ClickRecommendStoreListener
import com.lanvedex.util.GlideUtils
import com.lanvedex.widget.imageview.RoundImageView

class StoreViewHolder(itemView: View) : BaseViewHolder<HomeStoreEntity>(itemView) {

    /**
     * Every use checks isInitialized first, so a holder without a listener still renders and
     * simply ignores taps.
     */
    lateinit var clickListener: ClickRecommendStoreListener
    var isMenuEnable = true

    override fun bind(b: HomeStoreEntity) {
        containerView.findViewById<LinearLayout>(R.id.layout_root).setOnClickListener {
            if (::clickListener.isInitialized && DebouncedClickPredictor.shouldDoClick(itemView.findViewById<LinearLayout>(R.id.layout_root))) {
                clickListener.onClickItem(b.id)
            }
        }
        if (b.isHaveActivities == 1) {
            containerView.findViewById<TextView>(R.id.tv_sale_tag).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.tv_sale_tag).visibility = View.GONE
        }

        // Holders are rebound to other stores, so old tags must be cleared first; otherwise a row
        // that showed 3 brands and is rebound with 2 would show 5.
        containerView.findViewById<FlexboxLayout>(R.id.fbl_brand).removeAllViews()
        if (b.mainBrands.isNotEmpty()) {
            for (entity in b.mainBrands) {
                // attachToRoot is false, so the tag gets the flexbox's layout params but is only
                // attached by the explicit addView below.
                val inflate = LayoutInflater.from(containerView.context).inflate(R.layout.item_tag_brand, containerView.findViewById<FlexboxLayout>(R.id.fbl_brand), false)
                containerView.findViewById<FlexboxLayout>(R.id.fbl_brand).addView(inflate)
                inflate.findViewById<TextView>(R.id.tv_tag_brand).text = entity.brandName
            }
        }
        if (b.isNew == "1") {
            containerView.findViewById<ImageView>(R.id.tv_tag_new).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike the sale tag above, which
            // uses GONE and collapses.
            containerView.findViewById<ImageView>(R.id.tv_tag_new).visibility = View.INVISIBLE
        }
        if (b.mainClassfy.isNotEmpty()) {
            var str = StringBuilder()
            // Each name is followed by the separator, so names A and B build "A、B、", and dropping
            // one character leaves "A、B".
            for (s in b.mainClassfy) {
                str.append(s.className)
                str.append("、")
            }
            // Drop the trailing separator
            containerView.findViewById<TextView>(R.id.tv_type).text = str.dropLast(1)
        } else {
            // Cleared explicitly so a reused row does not keep the previous store's categories.
            containerView.findViewById<TextView>(R.id.tv_type).text = ""
        }
        GlideUtils.loadImage(
            itemView,
            b.storeLogo,
            containerView.findViewById<RoundImageView>(R.id.iv_brand_logo)
        )
        containerView.findViewById<TextView>(R.id.tv_store_name).text = b.storeName
        containerView.findViewById<TextView>(R.id.tv_star).text = b.sellerStar
        containerView.findViewById<TextView>(R.id.tv_hot).text = b.heat
        // Only the exact string "0" counts as not followed; any other value shows the cancel label
        // and callback.
        if (b.isAttention == "0") {
            containerView.findViewById<TextView>(R.id.tv_follow).text = itemView.resources.getString(R.string.text_follow_store)
            containerView.findViewById<TextView>(R.id.tv_follow).setOnClickListener {
                if (!DebouncedClickPredictor.shouldDoClick(itemView.findViewById<TextView>(R.id.tv_follow))) {
                    return@setOnClickListener
                }
                // The swipe menu is closed before the listener runs, so the row is back in its
                // closed state when the follow result comes in.
                containerView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).quickClose()
                if (::clickListener.isInitialized) {
                    // adapterPosition is read when the button is tapped, not at bind time.
                    clickListener.onFollowStore(b.id, adapterPosition)
                }
            }
        } else {
            containerView.findViewById<TextView>(R.id.tv_follow).text = itemView.resources.getString(R.string.text_cancel_follow_store)
            containerView.findViewById<TextView>(R.id.tv_follow).setOnClickListener {
                if (!DebouncedClickPredictor.shouldDoClick(itemView.findViewById<TextView>(R.id.tv_follow))) {
                    return@setOnClickListener
                }
                containerView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).quickClose()
                if (::clickListener.isInitialized) {
                    clickListener.onCancelFollowStore(b.id, adapterPosition, 1)
                }
            }
        }
        containerView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).setSwipeEnable(isMenuEnable)
    }

    companion object {
        const val LAYOUT = R.layout.item_index_store
    }

}
