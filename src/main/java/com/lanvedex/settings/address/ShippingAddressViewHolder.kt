/*
 * Binds one shipping address row: name, phone and joined address text, plus delete, edit and
 * set-default controls. Delete and set-default taps go out through the two listener fields, which
 * must be assigned from outside, while edit opens the address editor directly. The selected state
 * of the check tag image decides both the label text and whether a set-default tap is refused.
 */
package com.lanvedex.settings.address

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils

class ShippingAddressViewHolder(itemView: View) : BaseViewHolder<ShippingAddress>(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_shipping_adress
    }

    lateinit var defaultListener: DefaultClickListener
    /**
     * Unlike defaultListener, this one is read on click without an isInitialized check, so a
     * delete tap before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var deleteListener: DeleteClickListener


    override fun bind(element: ShippingAddress) {

        val receiverTextView = containerView.findViewById<TextView>(R.id.tv_receiver)
        receiverTextView.setText(element.name)

        val phoneTextView = containerView.findViewById<TextView>(R.id.tv_phone)
        phoneTextView.setText(element.mobile)

        val addressTextView = containerView.findViewById<TextView>(R.id.tv_address)
        // The pieces are concatenated with no separator, so the text runs province, city, area and
        // detail back to back.
        addressTextView.setText(element.province + element.city + element.area + element.detailedAddress)
        containerView.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it reflects the
            // row's current place in the adapter.
            deleteListener.clickDelete(element, adapterPosition)
        }
        containerView.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            LBRouter.navigateToEditAddress(itemView.context, element, true)

        }
        val setDefaultTextView = itemView.findViewById<TextView>(com.lanvedex.android.R.id.tv_set_default)
        if (element.isDefaultAddress2()) {
            val tv_check_tag = containerView.findViewById<ImageView>(R.id.tv_check_tag)
            tv_check_tag.setSelected(true)
            setDefaultTextView.setText(itemView.resources.getString(com.lanvedex.R.string.default_address))
        } else {
            val tv_check_tag = containerView.findViewById<ImageView>(R.id.tv_check_tag)
            tv_check_tag.setSelected(false)
            setDefaultTextView.setText("设为默认")
        }
        containerView.findViewById<ConstraintLayout>(R.id.layout_check).setOnClickListener {
            if (!::defaultListener.isInitialized) {
                return@setOnClickListener
            } else {
                // A row already marked default cannot be unset from here; the tap only shows a
                // hint.
                if (containerView.findViewById<ImageView>(R.id.tv_check_tag).isSelected) {
                    ViewUtils.showToast(R.string.tip_default_cannot_valid)
                } else {

                    // The tag is marked selected before the request is sent; the list is loaded
                    // again after it, whether it succeeds or fails.
                    containerView.findViewById<ImageView>(R.id.tv_check_tag).setSelected(!containerView.findViewById<ImageView>(R.id.tv_check_tag).isSelected)
                    defaultListener.setDefault(element.id, adapterPosition)
                }
            }
        }
    }

    /**
     * Implemented outside this class to carry the set-default request onward with the address id
     * and the row position.
     */
    interface DefaultClickListener {
        fun setDefault(id: String, position: Int)
    }

    interface DeleteClickListener {
        fun clickDelete(data: ShippingAddress, position: Int)
    }
}
