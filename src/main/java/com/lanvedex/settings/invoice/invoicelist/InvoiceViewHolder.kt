/*
 * Fills one invoice row from an InvoiceEntity. headerType "0" or "1" picks between the personal
 * name and the company block, and sets the matching tag text. The edit and delete buttons pass
 * through a debounce check before reaching invoiceClickListener. A checkbox is shown checked only
 * when isDefault is "1".
 */
package com.lanvedex.settings.invoice.invoicelist

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import kotlinx.android.synthetic.main.item_invoice.*

class InvoiceViewHolder(itemView: View) : BaseViewHolder<InvoiceEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_invoice
    }

    // Must be assigned by the owner of the holder; until then, taps on edit or delete are ignored
    // rather than throwing.
    lateinit var invoiceClickListener: InvoiceClickListener

    override fun bind(element: InvoiceEntity) {
        tv_personal_name.text = element.headerName
        tv_company_name.text = element.headerName

        // "0": personal header, "1": company header
        when (element.headerType) {
            "0" -> {
                tv_personal_name.visibility = View.VISIBLE
                // INVISIBLE rather than GONE, so the hidden block still takes its space and the
                // row height stays stable.
                layout_company_info.visibility = View.INVISIBLE
                tv_tag.setText(R.string.text_invoice_personal)
            }
            "1" -> {
                layout_company_info.visibility = View.VISIBLE
                tv_personal_name.visibility = View.INVISIBLE
                tv_tag.setText(R.string.text_invoice_company)
            }
        }

        tv_enterprise_number.text = element.taxNumber

        tv_edit.setOnClickListener {
            // shouldDoClick filters quick repeat taps on the same view, so one tap does not open
            // edit twice.
            if (DebouncedClickPredictor.shouldDoClick(tv_edit)) {
                if (::invoiceClickListener.isInitialized) {
                    invoiceClickListener.clickEditInvoice(element)
                }
            }
        }

        tv_delete.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(tv_delete)) {
                if (::invoiceClickListener.isInitialized) {
                    // adapterPosition is read when the tap happens, not at bind time, so it
                    // reflects any later moves in the list.
                    invoiceClickListener.clickDeleteInvoice(element, adapterPosition)
                }
            }
        }

        if (element.isDefault == "1") {
            cb_default.visibility = View.VISIBLE
            cb_default.isSelected = true
            cb_default.isChecked = true
        } else {
            cb_default.visibility = View.INVISIBLE
        }
    }

    // Implemented by the row's owner to handle edit and delete; delete also gets the row position.
    interface InvoiceClickListener {
        fun clickEditInvoice(data: InvoiceEntity)
        fun clickDeleteInvoice(data: InvoiceEntity, position: Int)
    }

}
