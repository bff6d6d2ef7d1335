/*
 * Binds one followed store into a list row: its name, its logo and three click targets that report
 * the store id back through followListener. The listener is assigned from outside after
 * construction. Every click handler checks that it is initialized when the click happens, so
 * clicks before it is assigned do nothing. The status label's text and action change with whether
 * the store is a special follow.
 */
package com.lanvedex.main.mine.followstore

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.FollowStore
import com.lanvedex.main.index.listener.ClickRecommendStoreListener
import com.lanvedex.util.GlideUtils
import com.lanvedex.widget.imageview.RoundImageView

class FollowStoreViewHolder(itemView: View) : BaseViewHolder<FollowStore>(itemView) {


    companion object {
        @JvmField
        val LAYOUT = R.layout.item_follow_store
    }

    /**
     * The handlers read this field only when clicked, so assigning it after bind still takes
     * effect.
     */
    lateinit var followListener: ClickRecommendStoreListener

    override fun bind(element: FollowStore) {
        val tvName: TextView = containerView!!.findViewById(R.id.tv_toolbar_title)
        tvName.text = element.storeName
        if (element.storeLogo.isNotEmpty()) {
            // Appends an image-processing style query to the URL, so "a.png" becomes
            // "a.png?x-oss-process=style/280".
            val logoUrl = element.storeLogo + "?x-oss-process=style/280"
            val ivAvatar: RoundImageView = containerView.findViewById(R.id.iv_avatar)
            GlideUtils.loadImage(itemView, logoUrl, ivAvatar)
        } else {
            val ivAvatar: RoundImageView = containerView.findViewById(R.id.iv_avatar)
            // Clearing the drawable keeps a recycled row from showing the previous store's logo.
            ivAvatar.setImageDrawable(null)
        }
        val llStore: RelativeLayout = containerView.findViewById(R.id.rl_store)
        llStore.setOnClickListener {
            if (::followListener.isInitialized) {
                followListener.onClickItem(element.storeId)
            }
        }

        val tvCancelFollow: TextView = containerView.findViewById(R.id.tv_cancel_follow)
        tvCancelFollow.setOnClickListener {
            if (::followListener.isInitialized) {
                // The open swipe menu is closed before the cancel is reported, so the row does not
                // stay swiped open.
                val swipeLayout = containerView.findViewById<SwipeMenuLayout>(R.id.swipe_layout)
                swipeLayout.smoothClose()
                // adapterPosition is read at click time, not at bind time, so it reflects moves
                // made after binding.
                followListener.onCancelFollowStore(element.storeId, adapterPosition, 1)
            }
        }

        // A special follow's label cancels the follow; the others' label asks to show the store
        // on main (the follow callback).
        if (element.isSpecialFollow()) {
            val tvFollowStatus = containerView.findViewById<TextView>(R.id.tv_follow_status)
            tvFollowStatus.setText(R.string.status_cancel_follow)
            tvFollowStatus.setOnClickListener {
                if (::followListener.isInitialized) {
                    followListener.onCancelFollowStore(element.storeId, adapterPosition, 1)
                }
            }
        } else {

            val tvFollowStatus = containerView.findViewById<TextView>(R.id.tv_follow_status)
            tvFollowStatus.setText(R.string.show_in_main)
            tvFollowStatus.setOnClickListener {
                if (::followListener.isInitialized) {
                    followListener.onFollowStore(element.storeId, adapterPosition)
                }
            }
        }




    }


}
