/*
 * Provides a RecyclerView adapter for the gift-coupon list. onCreateViewHolder inflates
 * coupon_gift_adapter through getBinding and wraps the binding in ViewHolder. onBindViewHolder
 * fills in the amount, the usage condition, the coupon name and the validity range. Item clicks go
 * to an optional OnClickCouponListener registered with setOnClickCouponListener; when none is set,
 * clicks do nothing.
 */
package com.lanvedex.main.gift

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.databinding.CouponGiftAdapterBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CouponGiftAdapter(context: Context?, dataList: ArrayList<CouponBean>) : BaseRecyclerViewAdapter<CouponBean>(context, dataList) {
    private var mListener: OnClickCouponListener<CouponBean>? = null

    /**
     * Both start and end dates use this pattern, so a range reads as two dot-separated dates
     * joined by "-".
     */
    val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    /**
     * Longer amounts get a smaller size, e.g. "100" stays at 28f while "1000" drops to 20f.
     * TextView.textSize interprets the value in sp.
     */
    private fun getMoneyTextSize(m: String) = if (m.length > 3) 20f else 28f

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val datum = getData(position)
        val moneyTextSize = getMoneyTextSize(datum.couponValue.toString())
        holder.bd.tvMoney.textSize = moneyTextSize
        holder.bd.tvMoney.text = "¥" + datum.couponValue.toString()
        // A requirement of 0 means the coupon has no threshold; any other value is placed between
        // the fixed prefix and suffix as the minimum spend.
        if (datum.usingRequirement == 0) {
            //无限制
            holder.bd.tvCondition.text = context.resources.getText(R.string.text_coupon_unlimited)
        } else {
            //满多少可用
            holder.bd.tvCondition.text = "满" + datum.usingRequirement.toString() + "元可用"
        }
        holder.bd.tvType.text = datum.couponName
        var dateString = ""
        dateString += "有效期："
        // startTime and endTime are read by Date as epoch milliseconds.
        dateString += format.format(Date(datum.startTime))
        dateString += "-"
        dateString += format.format(Date(datum.endTime))
        holder.bd.tvTime.text = dateString
        // The listener is looked up when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener { mListener?.onClickReceive(position, datum) }
        // Forces the binding to apply its pending changes now, rather than on the next frame, so
        // the row is complete before it is measured.
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @Suppress("UNCHECKED_CAST")
        val bd = getBinding(R.layout.coupon_gift_adapter, parent) as CouponGiftAdapterBinding
        return ViewHolder(bd)
    }

    fun setOnClickCouponListener(listener: OnClickCouponListener<CouponBean>?) {
        this.mListener = listener
    }

    class ViewHolder(var bd: CouponGiftAdapterBinding) : RecyclerView.ViewHolder(bd.root)

    interface OnClickCouponListener<in CouponBean> {
        fun onClickReceive(position: Int, data: CouponBean)
    }
}
