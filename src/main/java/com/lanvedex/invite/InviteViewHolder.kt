/*
 * Binds one invitee row: the avatar, mobile and reward text, then a button whose label, enabled
 * state and click action depend on rewardReceiveStatus. Clicks go to receiveCouponListener, which
 * the owning code must assign after construction.
 */
package com.lanvedex.invite

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.item_invite.view.*

class InviteViewHolder(itemView: View) :
    BaseViewHolder<InviteeItemEntity>(itemView) {
    // Checked with isInitialized before each use, so a click before assignment does nothing
    // instead of throwing.
    lateinit var receiveCouponListener: ReceiveCouponListener

    override fun bind(b: InviteeItemEntity) {
        GlideUtils.loadImageWithDefault(itemView.context, b.headPicUrl, containerView.riv_user_avatar)
        containerView.tv_invited_mobile.text = b.mobile
        containerView.tv_invited_amount.text = b.rewardContent
        // Codes "0" and "3" leave the button enabled with a click handler. Codes "1" and "2"
        // disable it. Any other code leaves the button as an earlier bind left it.
        when (b.rewardReceiveStatus) {
            "0" -> {
                containerView.tv_share.text = "领取"
                containerView.tv_share.isEnabled = true
                containerView.tv_share.setOnClickListener {
                    if (::receiveCouponListener.isInitialized) {
                        // adapterPosition is read when the click happens, not at bind time, so the
                        // listener gets the row's position at that moment.
                        receiveCouponListener.onReceiveCoupon(b, adapterPosition)
                    }
                }
            }
            "1" -> {
                containerView.tv_share.text = "已领取"
                containerView.tv_share.isEnabled = false
            }
            "2" -> {
                containerView.tv_share.text = "已失效"
                containerView.tv_share.isEnabled = false
            }
            "3" -> {
                containerView.tv_share.text = "等待中"
                containerView.tv_share.isEnabled = true
                containerView.tv_share.setOnClickListener {
                    if (::receiveCouponListener.isInitialized) {
                        receiveCouponListener.onReceiveCoupon(b, adapterPosition)
                    }
                }
            }
        }
    }

    interface ReceiveCouponListener {
        fun onReceiveCoupon(element: InviteeItemEntity, index: Int)
    }

    companion object {
        /**
         * Layout to inflate for this holder's row view.
         */
        const val LAYOUT = R.layout.item_invite
    }
}
