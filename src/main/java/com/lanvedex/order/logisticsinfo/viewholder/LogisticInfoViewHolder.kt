/*
 * Binds the logistics header row and switches it between two panels by delivery type. Type "0"
 * shows the express panel with a formatted distributor line and a call button. Any other type
 * shows the plain distributor panel. Taps on the call button go to callListener, which the owner
 * sets.
 */
package com.lanvedex.order.logisticsinfo.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.logistics.OrderDetailLogisticEntity

class LogisticInfoViewHolder(itemView: View) :BaseViewHolder<OrderDetailLogisticEntity>(itemView){



    override fun bind(element: OrderDetailLogisticEntity) {
        // Only the exact string "0" picks the first branch. For example, "1", an empty string or
        // "00" all fall to else.
        when(element.logisticsType){
            "0"->
            {
                containerView.findViewById<ConstraintLayout>(R.id.layout_info_dependent).visibility=View.VISIBLE
                // INVISIBLE hides the other panel but still keeps its space in the layout.
                containerView.findViewById<ConstraintLayout>(R.id.layout_info_third).visibility=View.INVISIBLE
                containerView.findViewById<TextView>(R.id.tv_express_info).text=containerView.resources
                    .getString(R.string.format_express_info,element.distributor)
                // Each bind replaces the listener, and the lambda captures this element, so the
                // phone number comes from the latest bind.
                containerView.findViewById<ImageView>(R.id.btn_express).setOnClickListener {
                    // the listener may not have been assigned yet
                    if (::callListener.isInitialized) {
                        callListener.CallDistributor(element.distributorPhone)
                    }
                }
            }

            else->{
                containerView.findViewById<ConstraintLayout>(R.id.layout_info_dependent).visibility=View.INVISIBLE
                containerView.findViewById<ConstraintLayout>(R.id.layout_info_third).visibility=View.VISIBLE
                containerView.findViewById<TextView>(R.id.tv_distributor).text=
                    element.distributor
            }
        }
    }

    /**
     * The owner has to assign this. Until it does, the check inside the click handler makes taps
     * do nothing.
     */
    lateinit var callListener:CallListener
    interface CallListener{
        fun CallDistributor(phone:String)
    }
    companion object {
        const val LAYOUT= R.layout.item_logistics_receiver
    }
}
