/*
 * Bottom sheet for choosing whether to issue an invoice, of which type and under a personal or
 * company header; the result goes to the host activity through InvoiceIdMessage. Two int states
 * drive it: invoiceType (none, common, special) and invoiceStart (personal, company, none). Click
 * handlers change them, then redraw through updateInvoiceTypeUI, updateInvoiceStartUI and
 * showInvoiceInfo. The candidate invoices sit in defaultPersonalInvoice and defaultCompanyInvoice,
 * filled from the argument invoice, from the default-invoice request or from UPDATE_INVOICE_INFO
 * events on the EventBus. Confirm sends the invoice for the current header, or null when no
 * invoice is wanted, then dismisses.
 */
package com.lanvedex.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvedex.R
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.source.remote.source.InvoiceDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.main.cart.listener.InvoiceIdMessage
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Argument key. getInstance and onCreate write the same value as a literal, so changing it here
 * alone does not change the key they use.
 */
const val EXTRA_INVOICE = "extra_invoice"

/**
 * 填写/选择发票 dialog
 * 不开发票/普通发票/专用发票
 */
class InvoiceDialog : BottomSheetDialogFragment() {

    /**
     * The host activity, cast in onAttach and cleared in onDismiss. After dismissal, the safe
     * calls on it are skipped.
     */
    private var invoiceIdMessage: InvoiceIdMessage? = null

    // 不开发票/普通发票/专用发票
    private var invoiceType = 1


    /**
     * Invoice passed in through getInstance. When it is non-null, the dialog opens on the common
     * type with this invoice's header, and the default-invoice request is skipped.
     */
    private var hasChosenInvoice: InvoiceEntity? = null
    private var defaultPersonalInvoice: InvoiceEntity? = null
    private var defaultCompanyInvoice: InvoiceEntity? = null

    /**
     * Starts as INVOICE_START_NO, matching the initial invoiceType of TYPE_INVOICE_NO.
     */
    private var invoiceStart = 7//4:个人 ,5:公司

    /**
     * Receives the default invoices. A headerType of "0" fills the personal slot and any other
     * value fills the company slot; with several entries of one kind, the last one wins.
     * Afterwards the header UI is redrawn for the current invoiceStart. On a fresh open that is
     * still INVOICE_START_NO, so the detail area stays hidden until a type is picked.
     */
    private val defaultInvoiceObserver: PerceptibleAutoDisposeObserver<List<InvoiceEntity>> =
        object : PerceptibleAutoDisposeObserver<List<InvoiceEntity>>() {
            override fun onNext(rsp: List<InvoiceEntity>) {
                super.onNext(rsp)
                if (rsp.isEmpty()) {
                    // This only makes the empty layout visible; updateInvoiceStartUI below still
                    // decides whether the detail area holding it is shown.
                    showDefaultInvoiceEmpty()
                } else {
                    for (invoice in rsp) {
                        if (invoice.headerType == "0") {
                            //个人默认发票
                            defaultPersonalInvoice = invoice
                            setDefaultInvoice(defaultPersonalInvoice!!, INVOICE_START_PERSONAL)
                        } else {
                            defaultCompanyInvoice = invoice
                            setDefaultInvoice(defaultCompanyInvoice!!, INVOICE_START_COMPANY)
                        }
                    }
                }
                updateInvoiceStartUI(invoiceStart)
            }
        }

    /**
     * Requests defaults only when no invoice was passed in. This is also the refresh path for an
     * UPDATE_INVOICE_INFO event without data, which therefore does nothing once an invoice was
     * passed in.
     */
    private fun initData() {
        if (hasChosenInvoice == null) {
            InvoiceDataSource.defaultInvoiceInfo().subscribe(defaultInvoiceObserver)
        }
    }

    /**
     * Must run after the view exists, because every step goes through requireView.
     */
    private fun initViewAndEvent() {
        // A passed-in invoice selects the common type and the header matching its headerType, and
        // is stored in that header's slot.
        if (hasChosenInvoice != null) {
            invoiceType = TYPE_INVOICE_COMMON
            if (hasChosenInvoice!!.headerType == "0") {
                invoiceStart = INVOICE_START_PERSONAL
                defaultPersonalInvoice = hasChosenInvoice
                setDefaultInvoice(defaultPersonalInvoice!!, INVOICE_START_PERSONAL)
            } else {
                invoiceStart = INVOICE_START_COMPANY
                defaultCompanyInvoice = hasChosenInvoice
                setDefaultInvoice(defaultCompanyInvoice!!, INVOICE_START_COMPANY)
            }
        }
        updateInvoiceTypeUI(invoiceType)
        updateInvoiceStartUI(invoiceStart)

        requireView().findViewById<ImageView>(R.id.ic_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A second click on the active header is ignored. Otherwise the tabs are redrawn first,
        // then the detail panel for the new header.
        requireView().findViewById<TextView>(R.id.tv_invoice_type_personal).setOnClickListener {
            if (invoiceStart == INVOICE_START_PERSONAL) {
                return@setOnClickListener
            }
            invoiceStart = INVOICE_START_PERSONAL
            updateInvoiceStartUI(invoiceStart)
            showInvoiceInfo()
        }
        requireView().findViewById<TextView>(R.id.tv_invoice_type_company).setOnClickListener {
            if (invoiceStart == INVOICE_START_COMPANY) {
                return@setOnClickListener
            }
            invoiceStart = INVOICE_START_COMPANY
            updateInvoiceStartUI(invoiceStart)
            showInvoiceInfo()
        }
        // Choosing no invoice also sets the header to none. That hides the whole detail area, and
        // confirm will send null.
        requireView().findViewById<TextView>(R.id.tv_invoice_empty).setOnClickListener {
            if (invoiceType == TYPE_INVOICE_NO) {
                return@setOnClickListener
            }
            invoiceType = TYPE_INVOICE_NO
            invoiceStart = INVOICE_START_NO
            updateInvoiceTypeUI(invoiceType)
            updateInvoiceStartUI(invoiceStart)
        }
        requireView().findViewById<TextView>(R.id.tv_invoice_common).setOnClickListener {
            if (invoiceType == TYPE_INVOICE_COMMON) {
                return@setOnClickListener
            }
            invoiceType = TYPE_INVOICE_COMMON
            // Switching to common always lands on the company header, whatever header was active
            // before.
            invoiceStart = INVOICE_START_COMPANY
            updateInvoiceTypeUI(invoiceType)
            updateInvoiceStartUI(invoiceStart)
            showInvoiceInfo()
        }
        requireView().findViewById<TextView>(R.id.tv_invoice_company).setOnClickListener {
            if (invoiceType == TYPE_INVOICE_SPECIAL) {
                return@setOnClickListener
            }
            // updateInvoiceTypeUI forces invoiceStart to company for this type. It must run before
            // updateInvoiceStartUI and showInvoiceInfo, which read invoiceStart.
            invoiceType = TYPE_INVOICE_SPECIAL
            updateInvoiceTypeUI(invoiceType)
            updateInvoiceStartUI(invoiceStart)
            showInvoiceInfo()
        }
        // invoiceStart is set before navigating because handleMessage stores an incoming
        // UPDATE_INVOICE_INFO invoice under invoiceStart. The !! relies on this layout being shown
        // only when defaultCompanyInvoice is non-null with a non-empty id, which is how
        // updateInvoiceStartUI and showInvoiceInfo reveal it.
        requireView().findViewById<RelativeLayout>(R.id.layout_company_info).setOnClickListener {
            invoiceStart = INVOICE_START_COMPANY
            LBRouter.navigateToInvoice(requireContext(), "2", defaultCompanyInvoice!!)
        }
        // Same as the company layout, for the personal slot, which is revealed only when
        // defaultPersonalInvoice is non-null with a non-empty id.
        requireView().findViewById<LinearLayout>(R.id.layout_invoice_personal).setOnClickListener {
            invoiceStart = INVOICE_START_PERSONAL
            LBRouter.navigateToInvoice(requireContext(), "1", defaultPersonalInvoice!!)
        }
        // The empty layout opens the editor for a new invoice, passing one code for the personal
        // header and another for any other header.
        requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty)
            .setOnClickListener { //填写发票
                if (invoiceStart == INVOICE_START_PERSONAL) {
                    LBRouter.navigateToEditInvoice(requireContext(), null, false, 2, true)
                } else {
                    LBRouter.navigateToEditInvoice(requireContext(), null, false, 1, true)
                }
            }
        // Only a null slot is refused here. A loaded invoice with an empty id, which the panels
        // display as missing, is still sent.
        requireView().findViewById<Button>(R.id.btn_sure).setOnClickListener {
            when (invoiceStart) {
                INVOICE_START_PERSONAL -> {
                    if (defaultPersonalInvoice == null) {
                        ViewUtils.showToast(R.string.tip_invoice_personal)
                    } else {
                        hasChosenInvoice = defaultPersonalInvoice
                        invoiceIdMessage?.setInvoice(hasChosenInvoice)
                        dismissAllowingStateLoss()
                    }
                }
                INVOICE_START_COMPANY -> {
                    if (defaultCompanyInvoice == null) {
                        ViewUtils.showToast(R.string.tip_invoice_company)
                    } else {
                        hasChosenInvoice = defaultCompanyInvoice
                        invoiceIdMessage?.setInvoice(hasChosenInvoice)
                        dismissAllowingStateLoss()
                    }
                }
                // With no header chosen there is no invoice, so null is reported to the host.
                INVOICE_START_NO -> {
                    invoiceIdMessage?.setInvoice(null)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Stores the invoice in the slot named by startType and writes its fields into that panel.
     * INVOICE_START_NO matches no branch, so nothing is stored or shown.
     */
    private fun setDefaultInvoice(defaultInvoice: InvoiceEntity, startType: Int) {
        when (startType) {
            INVOICE_START_PERSONAL -> {
                defaultPersonalInvoice = defaultInvoice
                requireView().findViewById<TextView>(R.id.tv_text_personal_name).text =
                    defaultInvoice.headerName
            }
            INVOICE_START_COMPANY -> {
                defaultCompanyInvoice = defaultInvoice
                requireView().findViewById<TextView>(R.id.tv_start_value).text =
                    defaultInvoice.headerName //发票抬头
                requireView().findViewById<TextView>(R.id.tv_number_value).text =
                    defaultInvoice.taxNumber //税号
                // The address and phone rows use GONE when their field is empty, so they take no
                // space in the company panel.
                if (defaultInvoice.registerAddress.isNotEmpty()) { //注册地址
                    requireView().findViewById<ConstraintLayout>(R.id.layout_invoice_address).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_address_value).text =
                        defaultInvoice.registerAddress
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.layout_invoice_address).visibility =
                        View.GONE
                }
                if (defaultInvoice.registerMobile.isNotEmpty()) { //电话
                    requireView().findViewById<ConstraintLayout>(R.id.layout_invoice_phone).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_phone_value).text =
                        defaultInvoice.registerMobile
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.layout_invoice_phone).visibility =
                        View.GONE
                }
            }
        }
    }


    private fun showDefaultInvoiceEmpty() {
        //没有默认发票信息，展示空白Layout
        requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
            View.VISIBLE
    }

    /**
     * 根据个人与公司，展示出默认的发票信息，或者无信息Layout
     */
    private fun showInvoiceInfo() {
        // Makes the active header's panel visible, using GONE for the others. When that slot is
        // missing it only reveals the empty layout, without hiding other panels or touching the
        // detail container. INVOICE_START_NO matches no branch.
        when (invoiceStart) {
            INVOICE_START_PERSONAL -> {
                if (defaultPersonalInvoice == null || defaultPersonalInvoice!!.id.isEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<FrameLayout>(R.id.layout_invoice_detail).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_invoice_personal).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_company_info).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.GONE
                }
            }
            INVOICE_START_COMPANY -> {
                if (defaultCompanyInvoice == null || defaultCompanyInvoice!!.id.isEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<FrameLayout>(R.id.layout_invoice_detail).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_company_info).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_invoice_personal).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * 根据不同发票类型，修改个人与公司相应的UI
     *
     * @param invoiceStartValue 发票抬头类型（个人，公司）
     */
    private fun updateInvoiceStartUI(invoiceStartValue: Int) {

        // Marks the active header tab and chooses which of the personal, company or empty panels
        // shows; hidden panels use INVISIBLE, so they keep their space. An invoice counts as
        // missing when it is null or its id is empty. INVOICE_START_NO hides the whole detail area
        // and switches the hint text.
        when (invoiceStartValue) {
            INVOICE_START_PERSONAL -> {
                requireView().findViewById<TextView>(R.id.tv_invoice_type_personal).isSelected =
                    true
                requireView().findViewById<TextView>(R.id.tv_invoice_type_company).isSelected =
                    false
                if (defaultPersonalInvoice == null || defaultPersonalInvoice!!.id.isEmpty()) {
                    requireView().findViewById<FrameLayout>(R.id.layout_invoice_detail).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_company_info).visibility =
                        View.INVISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_invoice_personal).visibility =
                        View.INVISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.layout_company_info).visibility =
                        View.INVISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_invoice_personal).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.INVISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_invoice_hint).setText(R.string.text_invoice_hint)
            }
            INVOICE_START_COMPANY -> {
                requireView().findViewById<TextView>(R.id.tv_invoice_type_personal).isSelected =
                    false
                requireView().findViewById<TextView>(R.id.tv_invoice_type_company).isSelected =
                    true
                if (defaultCompanyInvoice == null || defaultCompanyInvoice!!.id.isEmpty()) {
                    requireView().findViewById<FrameLayout>(R.id.layout_invoice_detail).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_company_info).visibility =
                        View.INVISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_invoice_personal).visibility =
                        View.INVISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.layout_company_info).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_invoice_personal).visibility =
                        View.INVISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.layout_invoice_empty).visibility =
                        View.INVISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_invoice_hint).setText(R.string.text_invoice_hint)
            }
            INVOICE_START_NO -> {
                requireView().findViewById<FrameLayout>(R.id.layout_invoice_detail).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_invoice_hint)
                    .setText(R.string.hint_invoice_choose)
            }
        }

    }

    /**
     * 根据发票类型，修改UI
     * 不开发票/普通发票/专用发票
     *
     * @param invoiceType 发票类型（不开发票/普通发票/专用发票）
     */
    private fun updateInvoiceTypeUI(invoiceType: Int) {
        // Marks the chosen type button and shows or hides the header row. The special type hides
        // only the personal tab, leaving company as the only header.
        when (invoiceType) {
            TYPE_INVOICE_NO -> {
                requireView().findViewById<TextView>(R.id.tv_invoice_empty).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_invoice_common).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_invoice_company).isSelected = false
                requireView().findViewById<LinearLayout>(R.id.layout_invoice_type).visibility =
                    View.GONE
            }
            TYPE_INVOICE_COMMON -> {
                requireView().findViewById<TextView>(R.id.tv_invoice_empty).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_invoice_common).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_invoice_company).isSelected = false
                requireView().findViewById<LinearLayout>(R.id.layout_invoice_type).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_invoice_type_personal).visibility =
                    View.VISIBLE
            }
            TYPE_INVOICE_SPECIAL -> {
                requireView().findViewById<TextView>(R.id.tv_invoice_empty).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_invoice_common).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_invoice_company).isSelected = true
                requireView().findViewById<LinearLayout>(R.id.layout_invoice_type).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_invoice_type_personal).visibility =
                    View.INVISIBLE
                invoiceStart = INVOICE_START_COMPANY
            }
        }
    }

    /**
     * Delivered on the main thread, so views are touched directly. A payload is cast to
     * InvoiceEntity, stored under the current invoiceStart, and both panels are redrawn. A null
     * payload triggers a fresh load through initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(eventMessage: EventMessage) {
        when (eventMessage.type) {
            EventMessage.UPDATE_INVOICE_INFO -> if (eventMessage.data != null) {
                setDefaultInvoice(eventMessage.data as InvoiceEntity, invoiceStart)
                updateInvoiceStartUI(invoiceStart)
                showInvoiceInfo()
            } else {
                initData()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the hosting activity does not implement InvoiceIdMessage.
        invoiceIdMessage = activity as InvoiceIdMessage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppCommonDialog)
        // Registered here, before the view exists, and unregistered in onDestroyView and again in
        // onDestroy.
        EventBus.getDefault().register(this)
        val bundle = arguments
        if (bundle != null) {
            // Reads the key written by getInstance; the value is null when no invoice was passed.
            hasChosenInvoice =
                bundle.getParcelable("extra_invoice")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_invoice, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // The observer's onNext writes into widgets through requireView, so it is disposed
        // together with the view.
        defaultInvoiceObserver.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        invoiceIdMessage = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData starts the request only when no invoice was passed in. initViewAndEvent then
        // applies any passed-in invoice and draws the initial state.
        initData()
        initViewAndEvent()
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        try {
            // Removes this fragment from the manager before showing it. Any exception from either
            // step is printed and swallowed, in which case the dialog does not appear.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    companion object {

        /**
         * Type codes 1 to 3 and header codes 4, 5 and 7 never share a value, so invoiceType and
         * invoiceStart cannot be mistaken for each other.
         */
        const val TYPE_INVOICE_NO = 1 //不开发票
        const val TYPE_INVOICE_COMMON = 2 //普通
        const val TYPE_INVOICE_SPECIAL = 3 //专用

        const val INVOICE_START_PERSONAL = 4 //发票抬头个人
        const val INVOICE_START_COMPANY = 5 //发票抬头公司
        const val INVOICE_START_NO = 7 //发票抬头空白


        /**
         * Null is allowed and means no preselected invoice; the dialog then loads the defaults.
         */
        fun getInstance(defaultInvoice: InvoiceEntity?): InvoiceDialog {
            val invoiceDialog = InvoiceDialog()
            val bundle = Bundle()
            bundle.putParcelable("extra_invoice", defaultInvoice)
            invoiceDialog.arguments = bundle
            return invoiceDialog
        }
    }
}
