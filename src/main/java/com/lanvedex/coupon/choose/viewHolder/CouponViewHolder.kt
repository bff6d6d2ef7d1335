/*
 * Shows one UseCouponEntity as a coupon row in the choose-coupon list, using the synthetic view
 * properties of item_choose_coupon. bind picks one of two looks based on isUsable, then fills in
 * the value, threshold, name, description, validity dates and checkbox state. Each branch resets
 * every style it touches, so a recycled row keeps no styling from its previous item. The click
 * listener is only declared here and has to be assigned from outside.
 */
package com.lanvedex.coupon.choose.viewHolder

import android.view.View

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.coupon.UseCouponEntity

import kotlinx.android.synthetic.main.item_choose_coupon.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponViewHolder(itemView: View)
    : BaseViewHolder<UseCouponEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_choose_coupon
    }

    interface OnClickCheckListener {
        fun onClickCheck(element: UseCouponEntity)
    }

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * bind never reads it.
     */
    lateinit var onClickCheckListener: OnClickCheckListener
    /**
     * Each holder has its own formatter, used only to print the start and end dates in bind.
     */
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * Longer amounts get a smaller font so they fit: "100" has length 3 and gets 28f, while "1000"
     * or "12.5" have length 4 and get 20f.
     */
    private fun getMoneyTextSize(m: String): Float = if (m.length > 3) 20f else 28f

    override fun bind(element: UseCouponEntity): Unit = with(element) {

        // Only the exact string "1" picks the grey left background, the variant-2 tag image and a
        // hidden checkbox. Any other value, including null, picks the main-colour name and a
        // visible checkbox.
        if (element.isUsable == "1") {
            this@CouponViewHolder.layout_left.apply {
                setBackgroundResource(R.drawable.bg_coupon_center_coupon_left_2)
            }
            tv_coupon_name.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_gray_light))
            }
            tv_coupon_desc.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_gray_light))
            }

            tv_coupon_time.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_gray_light))
            }

            cb_coupon.apply {
                // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does
                // not shift between the two looks.
                visibility = View.INVISIBLE
            }
            iv_bg.apply {
                setImageResource(R.drawable.bg_coupon_center_coupon_right_tag_2)
            }
        } else {
            layout_left.apply {
                setBackgroundResource(R.drawable.bg_coupon_center_coupon_left)
            }

            iv_bg.apply {
                setImageResource(R.drawable.bg_coupon_center_coupon_right_tag)
            }

            tv_coupon_name.apply {
                setTextColor(ContextCompat.getColor(context, R.color.ui_main))
            }
            tv_coupon_desc.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_gray_light))
            }
            tv_coupon_time.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_gray_light))
            }
            cb_coupon.apply {
                visibility = View.VISIBLE
            }
        }

        tv_coupon_value.apply {
            text = "¥$couponValue"
        }

        // A requirement of 0 shows the unlimited text resource; any other value is put into the
        // template, e.g. 50 gives "满50元可用".
        if (usingRequirement == 0) {
            tv_user_requirement.apply {
                text = itemView.resources.getText(R.string.text_coupon_unlimited)
            }
        } else {
            tv_user_requirement.apply {
                text = "满${usingRequirement}元可用"
            }
        }



        tv_coupon_name.apply {
            text = couponName
        }
        tv_coupon_desc.apply {
            text = "$limitDes"
        }

        tv_coupon_time.apply {
            // startTime and endTime are read as epoch milliseconds by Date(long), and both are
            // printed as yyyy-MM-dd.
            text = "有效期：${format.format(Date(startTime))}至${format.format(Date(endTime))}"
        }
        cb_coupon.apply {
            isSelected = element.isSelected
        }

        // The size is set after the text and is worked out from the same couponValue string,
        // without the ¥ prefix.
        tv_coupon_value.apply {
            textSize = getMoneyTextSize("$couponValue")
        }

    }
}
