/*
 * Shows a list of CouponBean records as swipeable coupon cards in a RecyclerView, on top of
 * BaseRecyclerViewAdapter, which holds the data list, inflates bindings and handles item clicks.
 * onCreateViewHolder inflates one card binding per holder. onBindViewHolder fills in the amount,
 * spending threshold, validity dates and state styling for each position. A delete button inside
 * the swipe layout closes the swipe, then passes the position and item to the listener given to
 * setOnClickCouponListener, if one is set.
 */
package com.lanvedex.couponMine

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.databinding.MineCouponCenterAdapterBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CouponMineAdapter(context: Context?, dataList: ArrayList<CouponBean>) : BaseRecyclerViewAdapter<CouponBean>(context, dataList) {

    private var mListener: OnClickCouponListener<CouponBean>? = null
    /**
     * Every bind reuses this formatter to show the start and end timestamps as year/month/day;
     * Date reads them as epoch milliseconds.
     */
    val format = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    /**
     * Gives long amounts a smaller font so they fit: "50" has length 2 and gets 28f, "1000" has
     * length 4 and gets 20f; the length counts every character of couponValue.toString(),
     * including any decimal point.
     */
    private fun getMoneyTextSize(m: String): Float {
        return if (m.length > 3) 20.0f else 28.0f
    }

    class ViewHolder(var bd: MineCouponCenterAdapterBinding) : RecyclerView.ViewHolder(bd.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: MineCouponCenterAdapterBinding = getBinding(R.layout.mine_coupon_center_adapter, parent)
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as ViewHolder
        val item = getData(position)
        // The Float overload of setTextSize takes scaled pixels.
        holder.bd.tvMoney.setTextSize(getMoneyTextSize(item.couponValue.toString()))
        holder.bd.tvMoney.setText("\u00a5" + item.couponValue.toString())
        /*
         * 无门槛
         * */
        if (item.usingRequirement == 0) {
            holder.bd.tvCondition.setText(context.resources.getText(R.string.text_coupon_unlimited))
        } else {
            // Any requirement other than 0 is placed in the text as it is, so 100 shows as spend
            // 100 yuan to use.
            holder.bd.tvCondition.setText("满" + item.usingRequirement + "元可用")
        }
        holder.bd.tvType.setText(item.couponName)
        holder.bd.tvDetailDescription.setText(item.limitDes)
        var et = "有效期："
        et += format.format(Date(item.startTime)) + "至" + format.format(Date(item.endTime))
        holder.bd.tvTime.setText(et)
        /*
         * 0 未使用
         * 1 已使用
         * 2 已失效
         * 3 停用
         * */
        if ("0" == item.state) {
            // Only state "0" turns swiping off, which hides the delete button on unused coupons.
            // Every other value takes the else branch. Both branches set every style property
            // because holders are recycled, and a property left unset would keep the previous
            // item's look.
            holder.bd.swipeLayout.setSwipeEnable(false)
            holder.bd.layoutBgLeft.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_coupon_center_coupon_left))
            holder.bd.viewTagState.setImageDrawable(context.resources.getDrawable(R.drawable.bg_coupon_center_coupon_right_tag))
            holder.bd.tvType.setTextColor(Color.parseColor("#B68B48"))
            holder.bd.tvDetailDescription.setTextColor(Color.parseColor("#DCBA78"))
            holder.bd.tvTime.setTextColor(Color.parseColor("#9B9B9B"))
            holder.bd.viewUseState.setVisibility(View.GONE)
        } else {
            holder.bd.swipeLayout.setSwipeEnable(true)
            holder.bd.layoutBgLeft.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_coupon_center_coupon_left_2))
            holder.bd.viewTagState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_coupon_center_coupon_right_tag_2))
            val frontColor = Color.parseColor("#D8D8D8")
            holder.bd.tvType.setTextColor(frontColor)
            holder.bd.tvDetailDescription.setTextColor(frontColor)
            holder.bd.tvTime.setTextColor(frontColor)
            holder.bd.viewUseState.setVisibility(View.VISIBLE)
            if ("1" == item.state) {
                holder.bd.viewUseState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_coupon_state_used))
            } else if ("2" == item.state) {
                holder.bd.viewUseState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_coupon_state_out_time))
            } else if ("3" == item.state) {
                holder.bd.viewUseState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_coupon_state_stop))
            }
        }
        // Hooks the base adapter's item-click handling to the card's main layout for this
        // position.
        super.setOnItemClickListener(holder.bd.layoutMain, position)
        // The lambda keeps the position and item from this bind.
        holder.bd.tvDelete.setOnClickListener {
            // The swipe closes before the listener runs, so the row does not stay open.
            holder.bd.swipeLayout.quickClose()
            if (mListener != null) {
                mListener?.onClickDelete(position, item)
            }
        }
        // Applies pending binding changes right away, so the row is complete before layout.
        holder.bd.executePendingBindings()
    }

    interface OnClickCouponListener<T> {
        fun onClickDelete(position: Int, data: T)
    }

    /**
     * Passing null removes the listener, and delete taps then only close the swipe.
     */
    fun setOnClickCouponListener(listener: OnClickCouponListener<CouponBean>?) {
        this.mListener = listener
    }

}
