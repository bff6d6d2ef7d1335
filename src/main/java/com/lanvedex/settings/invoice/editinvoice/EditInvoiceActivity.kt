/*
 * Screen for creating or editing an invoice header of company or personal kind. onCreate builds
 * the presenter, reads the intent extras and wires the views. When an invoice was passed in, it
 * then asks the presenter for that invoice's details, which come back through updateInvoiceInfo to
 * fill the form. The type toggle keeps currentType and the visible form in step. Saving sends the
 * field text, with header type "1" or "0", to the presenter's update or upload call, chosen by
 * isEdit. The success callbacks may post an UPDATE_INVOICE_INFO event on the default EventBus, and
 * both close the screen.
 */
package com.lanvedex.settings.invoice.editinvoice

import android.os.Bundle
import android.view.View

import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.utils.DebouncedClickPredictor

import kotlinx.android.synthetic.main.activity_edit_invoice.*

import org.greenrobot.eventbus.EventBus

class EditInvoiceActivity : BaseAppCompatActivity(), EditInvoiceContract.View {

    /**
     * Invoice passed in through the intent. When it is null, initData fetches nothing. For edits,
     * its id identifies the record to update.
     */
    var currentData: InvoiceEntity? = null
    var isEdit = false
    /**
     * When set, a successful new upload also posts the update event. Successful edits post it
     * whatever this flag holds.
     */
    var isUpdateDialog = false
    /**
     * Selected header kind, one of the companion constants. It decides both which form is shown
     * and which fields are sent on save.
     */
    var currentType = INVOICE_TYPE_COMPANY

    companion object {
        const val INVOICE_TYPE_COMPANY = 1
        const val INVOICE_TYPE_PERSONAL = 2
    }


    /**
     * Missing extras fall back to no invoice, add mode, company type and no update event.
     */
    private fun initBundleData() {
        currentData = intent.getParcelableExtra("extra_invoice_data")
        isEdit = intent.getBooleanExtra("extra_invoice_is_edit", false)
        currentType = intent.getIntExtra("extra_invoice_type", INVOICE_TYPE_COMPANY)
        isUpdateDialog = intent.getBooleanExtra("extra_invoice_update", false)
    }

    private fun initData() {
        if (currentData == null) return
        presenter.getInvoiceDetailInfo(currentData?.id)
    }

    private fun initViewAndEvent() {
        if (isEdit) {
            tv_toolbar_title.setText(R.string.title_edit_inovice)
        } else {
            tv_toolbar_title.setText(R.string.title_add_inovice)
        }

        // Each click handler ignores rapid repeated clicks
        ll_back.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.ll_back))) return@setOnClickListener
            finish()
        }

        // Applied before the listeners are set, so the form first matches the type read from the
        // intent.
        updateUiWithType(currentType)
        tv_invoice_company.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.tv_invoice_company))) return@setOnClickListener
            switchCurrentType(INVOICE_TYPE_COMPANY)
        }
        tv_invoice_personal.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.tv_invoice_personal))) return@setOnClickListener
            switchCurrentType(INVOICE_TYPE_PERSONAL)
        }
        if (isEdit) {
            layout_invoice_start.visibility = View.GONE
        } else {
            layout_invoice_start.visibility = View.VISIBLE
        }

        btn_save.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.btn_save))) return@setOnClickListener
            uploadInvoice(isEdit)
        }
    }


    private fun switchCurrentType(targetType: Int) {
        // Reselecting the active type returns early and leaves the UI untouched.
        if (currentType == targetType) return
        currentType = targetType
        updateUiWithType(targetType)
    }


    /**
     * The hidden form uses INVISIBLE rather than GONE, so it keeps its layout space. Any value
     * other than the two constants leaves every view as it was.
     */
    private fun updateUiWithType(targetType: Int) {
        when (targetType) {
            INVOICE_TYPE_COMPANY -> {
                tv_invoice_company.isSelected = true
                tv_invoice_personal.isSelected = false
                layout_company_info.visibility = View.VISIBLE
                layout_personal_info.visibility = View.INVISIBLE
            }
            INVOICE_TYPE_PERSONAL -> {
                tv_invoice_company.isSelected = false
                tv_invoice_personal.isSelected = true
                layout_company_info.visibility = View.INVISIBLE
                layout_personal_info.visibility = View.VISIBLE
            }
        }

    }

    /**
     * A company save sends all six text fields with header type "1". A personal save sends only
     * the header name with type "0" and null for the company-only fields. Edits also pass
     * currentData's id.
     */
    private fun uploadInvoice(isEdit: Boolean) {
        when (currentType) {
            INVOICE_TYPE_COMPANY -> {
                if (isEdit) {
                    presenter.updateInvoiceInfo(currentData!!.id, tv_company_info.text.toString(), "1",
                            tv_identify.text.toString(), tv_company_address.text.toString(),
                            tv_company_phone.text.toString(), tv_company_bank.text.toString(),
                            tv_company_account.text.toString())
                } else {

                    presenter.uploadInvoice(tv_company_info.text.toString(), "1",
                            tv_identify.text.toString(), tv_company_address.text.toString(),
                            tv_company_phone.text.toString(), tv_company_bank.text.toString(),
                            tv_company_account.text.toString())
                }
            }
            INVOICE_TYPE_PERSONAL -> {
                if (isEdit) {
                    presenter.updateInvoiceInfo(currentData!!.id, tv_personal_info.text.toString(),
                            "0", null,
                            null, null,
                            null, null)
                } else {
                    presenter.uploadInvoice(tv_personal_info.text.toString(),
                            "0", null,
                            null, null,
                            null, null)
                }
            }
        }
    }


    override lateinit var presenter: EditInvoiceContract.Present

    override fun onCreate(savedInstanceState: Bundle?) {

        // Assigned before super.onCreate, so the lateinit property is already set while the base
        // onCreate runs.
        presenter = EditInvoicePresenter(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_invoice)

        initBundleData()

        initViewAndEvent()

        // Runs last, so any fetched details land in views that are already wired.
        initData()
    }

    override fun showUpdateSuccess() {
        EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_INVOICE_INFO))
        finish()
    }

    /**
     * Fills only the form that matches the header type. It does not change currentType, so the
     * visible form stays the one the intent chose.
     */
    override fun updateInvoiceInfo(t: InvoiceEntity) {

        // "0" is a personal header, "1" a company header
        when (t.headerType) {
            "0" -> {
                tv_personal_info.setText(t.headerName)
            }
            "1" -> {
                tv_company_info.setText(t.headerName)
                tv_identify.setText(t.taxNumber)
                tv_company_address.setText(t.registerAddress)
                tv_company_phone.setText(t.registerMobile)
                tv_company_bank.setText(t.depositBank)
                tv_company_account.setText(t.bankAccount)
            }
        }
    }

    override fun showUploadSuccess() {
        // Unlike showUpdateSuccess, this posts the event only when the screen was opened with the
        // update flag.
        if (isUpdateDialog) EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_INVOICE_INFO))
        finish()
    }
}
