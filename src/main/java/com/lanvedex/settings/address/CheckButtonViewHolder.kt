/*
 * Binds a button row for the address list: the element's own fields are not read, the button
 * always gets the add-address label, and a tap opens the address editor with a null address.
 */
package com.lanvedex.settings.address

import android.view.View
import android.widget.Button
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.address.CheckButton
import com.lanvedex.util.LBRouter

class CheckButtonViewHolder(itemView: View) : BaseViewHolder<CheckButton>(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_check_button
    }

    override fun bind(element: CheckButton) {
        val textView = containerView.findViewById<Button>(R.id.btn_finish)
        textView.setText(R.string.add_shipping_address)
        containerView.apply {
            textView.setOnClickListener {
                LBRouter.navigateToEditAddress(itemView.context, null, true)
            }
        }
    }
}
