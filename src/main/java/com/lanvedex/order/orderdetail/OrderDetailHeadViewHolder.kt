/*
 * Binds an OrderDetailHead to the header row and drives its countdown text. bind either starts a
 * CountDownTimer toward the element's deadline, which writes remaining time in a form chosen by
 * order state, or shows a fixed timeout message or hides the label. A non-empty reason is written
 * last. The inherited timer is shared by bind, refreshTime and stopCountDown. If
 * countDownFinishListener is unset when time runs out, the finish callback is skipped.
 */
package com.lanvedex.order.orderdetail

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.CountDownViewHolder
import com.lanvedex.order.OrderState

class OrderDetailHeadViewHolder(itemView: View) : CountDownViewHolder<OrderDetailHead>(itemView) {
    /**
     * Optional in practice: onFinish checks isInitialized before calling it.
     */
    lateinit var countDownFinishListener: CountDownFinishListener

    @SuppressLint("SetTextI18n")
    private fun notifyCountDownView(millisUntilFinished: Long, orderStatue: OrderState) {
        // For example, 90061000 ms left gives day 1, hour 1, minute 1 and second 1; Long divided
        // by these Int constants stays Long.
        val day = millisUntilFinished / DAY
        val hour = (millisUntilFinished - (day * DAY)) / HOUR
        val minute = (millisUntilFinished - day * DAY - hour * HOUR) / MINUTE
        val second = (millisUntilFinished - day * DAY - hour * HOUR - minute * MINUTE) / SECOND
        val dayFormat = "%02d".format(day)
        // The wait-pay text folds days into hours, so 1 day 1 hour prints as 25.
        val totalHourFormat = "%02d".format(day * 24 + hour)
        val hourFormat = "%02d".format(hour)
        val minuteFormat = "%02d".format(minute)
        val secondFormat = "%02d".format(second)
        // States other than the two shown leave the label text untouched.
        when (orderStatue) {
            OrderState.STATURE_WAIT_PAY -> containerView.findViewById<TextView>(R.id.tv_count_down).text = "剩余${totalHourFormat}小时${minuteFormat}分${secondFormat}秒自动关闭"
            OrderState.STATURE_WAIT_RECEIPT -> containerView.findViewById<TextView>(R.id.tv_count_down).text = "剩余${dayFormat}天${hourFormat}小时${minuteFormat}分自动收货"
            else -> {

            }
        }
    }

    override fun bind(element: OrderDetailHead) {
        // A zero or already-passed deadline falls through to the static branch.
        if (element.countDownTimer != 0L && element.countDownTimer > System.currentTimeMillis()) {
            containerView.findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
            timer?.cancel()
            // The same 800 ms offset is used in onTick, so both measure to one end time; any
            // previous timer is cancelled first so only one writes to this row.
            timer = object : CountDownTimer(element.countDownTimer + 800 - System.currentTimeMillis(), 1000) {
                override fun onFinish() {
                    // Without a listener, finishing neither notifies nor cancels here.
                    if (::countDownFinishListener.isInitialized) {
                        countDownFinishListener.finishCountDown(element.orderStatue)
                        timer?.cancel()
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    // refreshTime restarts this timer from its full duration, so the time left is
                    // read from the deadline.
                    val left = element.countDownTimer + 800 - System.currentTimeMillis()
                    // A restarted timer can tick past the deadline; it then stops and finishes at
                    // once rather than showing negative time.
                    if (left <= 0) {
                        cancel()
                        onFinish()
                    } else {
                        notifyCountDownView(left, element.orderStatue)
                    }
                }

            }
            timer?.start()
        } else {
            // INVISIBLE, not GONE, keeps the label's space in the layout.
            when (element.orderStatue) {
                OrderState.STATURE_WAIT_PAY -> {
                    containerView.findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_count_down).text = "支付已超时"
                }
                else -> {
                    containerView.findViewById<TextView>(R.id.tv_count_down).visibility = View.INVISIBLE
                }
            }
            // Clearing the timer makes refreshTime and stopCountDown do nothing for this row.
            timer?.cancel()
            timer = null
        }
        containerView.findViewById<TextView>(R.id.tv_order_head).setText(element.description)
        containerView.findViewById<ImageView>(R.id.iv_order_head).setImageResource(element.image)
        // Runs after the branches above, so the reason replaces their text and forces the label
        // visible.
        if (element.reason.isNotEmpty()) {
            containerView.findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.tv_count_down).text = element.reason
        }
    }

    override fun refreshTime() {
        // The same timer is restarted, so the adapter's cache still cancels it at destroy.
        timer?.start()
    }

    /**
     * The timer is kept, so refreshTime can start it again.
     */
    override fun stopCountDown() {
        timer?.cancel()
    }

    interface CountDownFinishListener {
        fun finishCountDown(orderStatue: OrderState)
    }

    companion object {
        /**
         * Millisecond units; DAY is 86,400,000, within Int range.
         */
        const val DAY = 1000*3600*24
        const val HOUR = 1000*3600
        const val MINUTE = 1000*60
        const val SECOND = 1000
        const val LAYOUT = R.layout.item_order_detail_head
    }
}
