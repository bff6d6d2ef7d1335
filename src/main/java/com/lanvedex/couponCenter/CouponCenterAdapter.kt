/*
 * Binds each CouponBean to one get_coupon_center_adapter row, turning its value, spend threshold,
 * stock, validity and claim status into text. onCreateViewHolder inflates the data binding, and
 * onBindViewHolder fills it and flushes it with executePendingBindings. Claim clicks go to the
 * listener set by setOnClickCouponListener, read when each click fires.
 */
package com.lanvedex.couponCenter

import android.content.Context
import android.view.ViewGroup

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.databinding.GetCouponCenterAdapterBinding

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CouponCenterAdapter(context: Context?, dataList: ArrayList<CouponBean>) : BaseRecyclerViewAdapter<CouponBean>(context, dataList) {

    /**
     * Null until setOnClickCouponListener is called; while null, the safe call makes claim clicks
     * do nothing.
     */
    private var mListener: OnClickCouponListener<CouponBean>? = null

    /**
     * One formatter is reused for every row's start and end dates.
     */
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * 获取不同长度金额对应的文字大小
     */
    private fun getMoneyTextSize(money: String): Float {
        // Longer amounts get a smaller size so they fit: "1000" has length 4 and gets 20, while
        // "50" gets 28. Every character of the string form counts, including any decimal point.
        return when {
            money.length > 3 -> {
                20F
            }
            else -> {
                28F
            }
        }
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val coupon = getData(position)

        val moneyTextSize = getMoneyTextSize(coupon.couponValue.toString())
        holder.bd.tvMoney.textSize = moneyTextSize
        holder.bd.tvMoney.text = "¥${coupon.couponValue.toString()}"

        //是否有无门槛
        if (coupon.usingRequirement == 0) {
            holder.bd.tvCondition.text = context.resources.getText(R.string.text_coupon_unlimited)
        } else {
            // Any nonzero requirement is shown as a spend threshold in yuan; zero uses the string
            // resource instead.
            holder.bd.tvCondition.text = "满" + coupon.usingRequirement.toString() + "元可用"
        }
        holder.bd.tvType.text = coupon.couponName

        //是否是无限张数券
        if ("1" == coupon.isRestrict) {
            // Only the string "1" means unlimited stock; any other value, null included, shows
            // num.
            holder.bd.tvSurplusCount.text = StringBuilder().append("剩余数量：").append("无限制").toString()
        } else {
            holder.bd.tvSurplusCount.text = "剩余数量：" + coupon.num.toString()
        }

        holder.bd.tvDetailDescription.text = coupon.limitDes

        //是否是自定义券
        if (coupon.isAdmin) {
            // isAdmin coupons show a day count after claiming; others read startTime and endTime
            // as epoch milliseconds and show a date range.
            holder.bd.tvTime.text = "领取后" + coupon.validDate.toString() + "天内有效"
        } else {
            var text = "有效期："
            text += format.format(Date(coupon.startTime))
            text += "至"
            text += format.format(Date(coupon.endTime))
            holder.bd.tvTime.text = text
        }

        //已领完
        if ("2" == coupon.status) {
            // Statuses "2" and "1" both disable the button and differ only in label; any other
            // status leaves it claimable.
            holder.bd.tvReceive.isEnabled = false
            holder.bd.tvReceive.text = "已领完"
        } else if ("1" == coupon.status) {//领过
            holder.bd.tvReceive.isEnabled = false
            holder.bd.tvReceive.text = "已领取"
        } else {
            holder.bd.tvReceive.isEnabled = true
            holder.bd.tvReceive.text = "领取"
            // Attached only for claimable rows, capturing this bind's position and coupon;
            // disabled buttons do not fire a listener kept from an earlier bind.
            holder.bd.tvReceive.setOnClickListener {
                mListener?.onClickReceive(position, coupon)
            }
        }
        setOnItemClickListener(holder.itemView, position)
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding = getBinding<GetCouponCenterAdapterBinding>(R.layout.get_coupon_center_adapter, parent)
        return ViewHolder(binding)
    }

    class ViewHolder(var bd: GetCouponCenterAdapterBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(bd.root)

    interface OnClickCouponListener<T> {
        //领取优惠券
        fun onClickReceive(position: Int, data: T)
    }

    fun setOnClickCouponListener(listener: OnClickCouponListener<CouponBean>?) {
        mListener = listener

    }
}
