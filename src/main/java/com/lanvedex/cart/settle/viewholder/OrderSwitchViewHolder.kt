/*
 * Binds one toggle row of the order screen: the label comes from a string resource id held in the
 * element, the switch state comes from its check flag, and each of three dividers is shown or
 * removed by its own flag.
 */
package com.lanvedex.cart.settle.viewholder

import android.view.View
import com.suke.widget.SwitchButton
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderSwitch
import com.lanvedex.widget.SwitchItem

class OrderSwitchViewHolder(itemView: View) : BaseViewHolder<OrderSwitch>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_order_switch
    }

    override fun bind(element: OrderSwitch) {
        containerView.findViewById<SwitchItem>(R.id.switch_item).setText(itemView.resources.getString(element.title))
        containerView.findViewById<SwitchButton>(R.id.switch_button).isChecked = element.check
        // GONE rather than INVISIBLE, so a hidden divider takes up no space.
        containerView.findViewById<View>(R.id.v_divider_top).visibility = if (element.topDividerVisible) View.VISIBLE else View.GONE
        containerView.findViewById<View>(R.id.v_divider_bottom).visibility = if (element.bottomDividerVisible) View.VISIBLE else View.GONE
        containerView.findViewById<View>(R.id.v_divider_line).visibility = if (element.topDividerLineVisible) View.VISIBLE else View.GONE
    }

    /**
     * The listener is handed to the SwitchItem, not to the switch_button whose checked state bind
     * sets.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: SwitchButton.OnCheckedChangeListener) {
        containerView.findViewById<SwitchItem>(R.id.switch_item).setOnCheckedChangeListener(onCheckedChangeListener)
    }
}
