/*
 * Shows a sale's header: an icon chosen by activity type, and a live countdown to either the
 * sale's start or its end. bind() remembers the item and picks a mode: before validPeriodStart it
 * counts down to the start, otherwise to validPeriodEnd. Each mode builds a new CountDownTimer
 * that ticks once a second and reports its finish to countDownFinishListener, if one is set.
 * refreshTime() cancels the running timer and binds again, so the countdown restarts from the
 * current clock; stopCountDown() only cancels.
 */
package com.lanvedex.store.sale.detail

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.CountDownViewHolder
import com.lanvedex.store.entity.CouponBaseInfo
import kotlinx.android.synthetic.main.item_sale_detail_header.view.*

class HeaderViewHolder : CountDownViewHolder<CouponBaseInfo> {
    // Binds the last item again so the timer restarts with the time that remains now. Does nothing
    // while timer is null.
    override fun refreshTime() {
        // bind() replaces timer without cancelling the old one, so cancelling first stops two
        // timers from writing to the same views.
        timer?.cancel()
        val item = boundItem
        if (item != null) bind(item) else timer?.start()
    }

    // Leaves boundItem in place, so a later refreshTime() can still rebind and restart the
    // countdown.
    override fun stopCountDown() {
        timer?.cancel()
    }

    // Optional in practice: both onFinish handlers check isInitialized first, so an unset listener
    // is skipped rather than throwing.
    lateinit var countDownFinishListener: CountDownFinishListener

    // Set by every bind(); refreshTime() reads it to rebind the same item.
    private var boundItem: CouponBaseInfo? = null

    constructor(itemView: View) : super(itemView) {

    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_sale_detail_header
        /**
         * Durations in milliseconds, held as Int; DAY is 86,400,000, which fits in an Int, and
         * onTick mixes them with a Long, so its arithmetic is done in Long.
         */
        const val SECOND = 1 * 1000
        const val MINUTE = SECOND * 60
        const val HOUR = MINUTE * 60
        const val DAY = HOUR * 24
    }

    override fun bind(b: CouponBaseInfo) {
        boundItem = b
        // Inside with(b), validPeriodStart and validPeriodEnd are read from b. An activityType
        // other than "0" to "3" skips setImageResource, so the icon keeps whatever an earlier bind
        // set.
        with(b) {
            //优惠类型 0-VIP限定，1-买几件，2-满减，3-折扣
            when (b.activityType){
                "0" -> containerView.iv_activity_type.setImageResource(R.drawable.icon_activity_vip)

                "1" -> containerView.iv_activity_type.setImageResource(R.drawable.icon_activity_present_number)

                "2" -> containerView.iv_activity_type.setImageResource(R.drawable.icon_activity_present_price)

                "3" -> containerView.iv_activity_type.setImageResource(R.drawable.icon_activity_disount)

            }

            val countDownLayout = containerView.layout_count_down
            countDownLayout.visibility = View.VISIBLE
            //活动未开始
            if (validPeriodStart > System.currentTimeMillis()) {
                containerView.tv_start_desc.text = itemView.resources.getText(R.string.text_sale_will_start)
                // Counts the milliseconds left until the sale starts, ticking every 1000 ms.
                timer = object: CountDownTimer(validPeriodStart - System.currentTimeMillis(), 1000){
                    // Only notifies the listener; this holder does not switch to the end countdown
                    // by itself.
                    override fun onFinish() {
                        if (this@HeaderViewHolder::countDownFinishListener.isInitialized) {
                            countDownFinishListener.timeStartFinish()
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {
                        // Peels off whole days, then hours, minutes and seconds from what is left.
                        // For example, 90,061,000 ms gives day 1, leaving 3,661,000, then hour 1,
                        // minute 1, second 1, shown as "01" in each field.
                        val day = (millisUntilFinished / DAY)
                        val hour = (millisUntilFinished - (day * DAY)) / HOUR
                        val minute = (millisUntilFinished - (day* DAY) - (hour * HOUR)) / MINUTE
                        val second = (millisUntilFinished - (day* DAY) - (hour * HOUR) - (minute * MINUTE)) / SECOND

                        val dayStr = String.format("%02d", day)
                        val hourStr = String.format("%02d", hour)
                        val minuteStr = String.format("%02d", minute)
                        val secondStr = String.format("%02d", second)

                        containerView.tv_day.text = if (dayStr.isEmpty()) "0" else dayStr
                        containerView.tv_hour.text = if (hourStr.isEmpty()) "0" else hourStr
                        containerView.tv_minute.text = if (minuteStr.isEmpty()) "0" else minuteStr
                        containerView.tv_second.text = if (secondStr.isEmpty()) "0" else secondStr
                    }
                }
                timer?.start()
            } else {
                containerView.tv_start_desc.text = itemView.resources.getText(R.string.text_count_down)
                // If validPeriodEnd has already passed, the duration is zero or negative, and
                // Android's CountDownTimer calls onFinish at once on start.
                timer = object: CountDownTimer(validPeriodEnd - System.currentTimeMillis(), 1000){
                    override fun onFinish() {
                        if (this@HeaderViewHolder::countDownFinishListener.isInitialized) {
                            countDownFinishListener.timeEndFinish()
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {
                        val day = (millisUntilFinished / DAY)
                        val hour = (millisUntilFinished - (day * DAY)) / HOUR
                        val minute = (millisUntilFinished - (day* DAY) - (hour * HOUR)) / MINUTE
                        val second = (millisUntilFinished - (day* DAY) - (hour * HOUR) - (minute * MINUTE)) / SECOND

                        val dayStr = String.format("%02d", day)
                        val hourStr = String.format("%02d", hour)
                        val minuteStr = String.format("%02d", minute)
                        val secondStr = String.format("%02d", second)

                        containerView.tv_day.text = if (dayStr.isEmpty()) "0" else dayStr
                        containerView.tv_hour.text = if (hourStr.isEmpty()) "0" else hourStr
                        containerView.tv_minute.text = if (minuteStr.isEmpty()) "0" else minuteStr
                        containerView.tv_second.text = if (secondStr.isEmpty()) "0" else secondStr
                    }
                }
                timer?.start()
            }
        }
    }

    // timeStartFinish fires when the wait for the start runs out; timeEndFinish fires when the
    // running sale's countdown ends.
    interface CountDownFinishListener{
        fun timeStartFinish()

        fun timeEndFinish()
    }
}
