/*
 * Fills an order-detail row with the order number, an optional transaction number and up to four
 * formatted timestamps, and lets the user copy the order number to the clipboard. bind writes each
 * OrderInfo field into the layout's views and sends every timestamp through setDate, which hides
 * the row for that date when the time is zero.
 */
package com.lanvedex.order.orderdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.util.DateFormat
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.setTextWithVisible

import kotlinx.android.synthetic.main.item_order_detail_order_info.*

class OrderInfoViewHolder(itemView: View) : BaseViewHolder<OrderInfo>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_order_detail_order_info
    }

    // A date of 0L hides the view. Any other value is formatted with DateFormat.formatLongDate and
    // put into the given format string resource.
    private fun setDate(textView: TextView, @StringRes res: Int, date: Long) {
        if (date == 0L) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = itemView.context.resources.getString(res, DateFormat.formatLongDate(date))
        }
    }

    override fun bind(element: OrderInfo) {
        tv_order_id.setTextWithVisible(itemView.resources.getString(R.string.format_order_id, element.orderSn))
        // TextUtils.isEmpty treats null and "" the same way, so either one hides the transaction
        // row.
        if (TextUtils.isEmpty(element.transactionNumber)) {
            tv_transaction_id.visibility = View.GONE
        } else {
            tv_transaction_id.setTextWithVisible(itemView.resources.getString(R.string.format_transaction_id, element.transactionNumber))
            tv_transaction_id.visibility = View.VISIBLE
        }

        setDate(tv_order_date, R.string.format_order_date, element.createTime)
        setDate(tv_pay_date, R.string.format_pay_date, element.paymentTime)
        setDate(tv_shipping_date, R.string.format_shipping_date, element.deliveryTime)
        setDate(tv_complete_date, R.string.format_complete_date, element.tradingFinishTime)

        // The listener is set again on every bind and replaces the earlier one. The copied text is
        // therefore always the order number of the element bound most recently.
        tv_copy.setOnClickListener {
            val cmb = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //创建剪贴板数据剪贴项
            val plainClip = ClipData.newPlainText(null, element.orderSn)
            cmb.setPrimaryClip(plainClip)
            ViewUtils.showToast(R.string.copy_success)
        }
    }

}
