/*
 * Binds an InvoiceEntity into the invoice row of the order detail list, switching between a
 * no-invoice state and an ordinary-invoice state. Each branch of bind sets visibility and gravity
 * explicitly, because a holder can be rebound to a different entry and must not keep the last
 * one's state.
 */
package com.lanvedex.order.orderdetail

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.invoice.InvoiceEntity

import kotlinx.android.synthetic.main.item_order_detail_invoice_info.*

/**
 *  订单详情-发票信息
 */
class InvoiceInfoViewHolder(itemView: View) : BaseViewHolder<InvoiceEntity>(itemView) {

    // Set by the owner after construction; until then, taps on the view-invoice button do nothing.
    lateinit var invoiceDetailListener: InvoiceDetailListener

    // Captures the layout's own gravity once, so the filled branch can undo the END gravity that
    // the empty branch applies.
    private val defaultTypeGravity = itemView.findViewById<TextView>(R.id.tv_type_value).gravity

    override fun bind(element: InvoiceEntity) {
        // An empty id means the order has no invoice: only the type row stays, right-aligned, and
        // every other invoice row is hidden.
        if (element.id.isEmpty()) {
            tv_type_value.gravity = Gravity.END
            tv_type_value.text = "不开发票"
            layout_invoice_number.visibility = View.GONE
            layout_invoice_address.visibility = View.GONE
            layout_invoice_more.visibility = View.GONE
            layout_invoice_content.visibility = View.GONE
            layout_company_start.visibility = View.GONE
            layout_invoice.visibility = View.GONE
        } else {
            tv_type_value.gravity = defaultTypeGravity
            layout_invoice_content.visibility = View.VISIBLE
            layout_company_start.visibility = View.VISIBLE
            layout_invoice.visibility = View.VISIBLE
            tv_type_value.text = "普通发票"
            tv_content_value.text = "商品明细"
            tv_start_value.text = element.headerName
            // Header type "0" shows only the title; any other value also shows the tax number, the
            // registered address ("-" when empty) and the extra row.
            if (element.headerType == "0") {
                layout_invoice_number.visibility = View.GONE
                layout_invoice_address.visibility = View.GONE
                layout_invoice_more.visibility = View.GONE
            } else {
                layout_invoice_number.visibility = View.VISIBLE
                layout_invoice_address.visibility = View.VISIBLE
                layout_invoice_more.visibility = View.VISIBLE
                tv_number_value.text = element.taxNumber
                if (element.registerAddress.isNotEmpty()) {
                    tv_address_value.text = element.registerAddress
                } else {
                    tv_address_value.text = "-"
                }
            }

            // Attached only when an invoice exists; the isInitialized check stops a tap from
            // throwing on the unset lateinit listener.
            tv_view_invoice.setOnClickListener {
                if (::invoiceDetailListener.isInitialized) {
                    invoiceDetailListener.viewInvoice()
                }
            }

        }
    }

    companion object {
        const val LAYOUT = R.layout.item_order_detail_invoice_info
    }


}
