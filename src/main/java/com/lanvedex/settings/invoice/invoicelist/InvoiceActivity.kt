/*
 * Lists the saved invoice headers for a type code taken from the intent, through InvoiceContract
 * with InvoicePresent as the presenter. onCreate builds the presenter, reads the extras, wires up
 * the adapter and the clicks, and then requests the list. onRestart requests the list again.
 * Clicks on a row's buttons either open the edit screen or ask the presenter to delete the row.
 * The row position is kept in handlePotion until deleteSuccess removes that row. When a default
 * invoice arrived in the intent, tapping a row posts that entity with UPDATE_INVOICE_INFO and
 * closes the screen.
 */
package com.lanvedex.settings.invoice.invoicelist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.util.LBRouter
import kotlinx.android.synthetic.main.activity_invoice.*
import org.greenrobot.eventbus.EventBus

class InvoiceActivity : BaseAppCompatActivity(), InvoiceContract.View {

    /**
     * Assigned first in onCreate, before super.onCreate and before initBundleData uses it.
     */
    override lateinit var presenter: InvoiceContract.Present

    /**
     * Typed as Any; the constraint set in initViewAndEvent maps InvoiceEntity rows to
     * InvoiceViewHolder.
     */
    private val invoiceAdapter = CommonAdapter<Any>()

    /**
     * Starts as ALL_INVOICE and is replaced by the intent extra. The same value is used for every
     * list request.
     */
    private var currentInvoiceType: String = ALL_INVOICE
    /**
     * A non-null value turns row taps into a pick-and-return action.
     */
    private var defaultInvoice: InvoiceEntity? = null

    /**
     * Stays true once set, so any later deletion in this screen also posts UPDATE_INVOICE_INFO.
     */
    private var isDeleteDefaultInvoice: Boolean = false

    /**
     * Stays -1 until a delete is clicked. deleteSuccess indexes the adapter data with it, so it
     * must still hold the clicked row's position when success arrives.
     */
    private var handlePotion: Int = -1

    companion object {
        /**
         * Type codes "0", "1" and "2" are passed unchanged to presenter.invoiceList.
         */
        const val ALL_INVOICE = "0"
        const val PERSONAL_INVOICE = "1"
        const val COMPANY_INVOICE = "2"
    }


    private fun initBundleData() {
        currentInvoiceType = intent.getStringExtra(LBRouter.EXTRA_INVOICE_TYPE)
        defaultInvoice = intent.getParcelableExtra("extra_invoice_data")
        // The presenter is told about the default invoice only when the extra is present.
        defaultInvoice?.let {
            presenter.attachDefaultInvoice(it)
        }
    }

    private fun initData() {
        presenter.invoiceList(currentInvoiceType)
    }


    private fun initViewAndEvent() {
        tv_toolbar_title.setText(R.string.mine_invoice)
        ll_back.setOnClickListener { finish() }
        // States used on this screen: 3 at setup, 0 once data arrives, 2 when the list is empty.
        layout_state.setViewState(3)

        invoiceAdapter.setAdapterConstraint(
            AdapterConstraint.Builder()
                .putConstraint(InvoiceEntity::class, InvoiceViewHolder::class).build()
        )


        invoiceAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is InvoiceViewHolder) {
                    // Set on every bind, so a recycled holder always carries a listener that reads
                    // the current activity state.
                    holder.invoiceClickListener = object :
                        InvoiceViewHolder.InvoiceClickListener {
                        override fun clickDeleteInvoice(data: InvoiceEntity, position: Int) {
                            // The position is recorded before the request because deleteSuccess
                            // takes no arguments.
                            handlePotion = position

                            // isDefault "1" marks the default header and sets the flag as soon as
                            // the delete is requested.
                            if (data.isDefault == "1") {
                                isDeleteDefaultInvoice = true
                            }
                            presenter.deleteInvoice(data.id)
                        }


                        override fun clickEditInvoice(data: InvoiceEntity) {
                            // Header type "1" (the same code as PERSONAL_INVOICE) is a company
                            // header: it opens the edit screen as a company (1), every other header
                            // type as personal (2).
                            if (data.headerType == PERSONAL_INVOICE) {
                                LBRouter.navigateToEditInvoice(
                                    this@InvoiceActivity,
                                    data, true, 1, false
                                )
                            } else {
                                LBRouter.navigateToEditInvoice(
                                    this@InvoiceActivity,
                                    data, true, 2, false
                                )
                            }
                        }

                    }
                }
            }
        })


        invoiceAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(
                adapter: CommonAdapter<Any>,
                view: View,
                data: Any,
                position: Int
            ) {
                // Without a default invoice, row taps do nothing. With one, the tapped entity is
                // posted as the event payload.
                defaultInvoice?.let {
                    if (data is InvoiceEntity) {
                        EventBus.getDefault()
                            .post(EventMessage(EventMessage.UPDATE_INVOICE_INFO, data))
                        finish()
                    }
                }
            }
        })
        rv_invoice.layoutManager = LinearLayoutManager(rv_invoice.context)
        rv_invoice.adapter = invoiceAdapter

        add_new_invoice.setOnClickListener {
            // Debounced so that repeated taps open only one edit screen. The new header opens with
            // no entity and type 1.
            if (!DebouncedClickPredictor.shouldDoClick(add_new_invoice)) return@setOnClickListener
            LBRouter.navigateToEditInvoice(
                this, null, false, 1, false
            )
        }

    }


    override fun showEmptyView() {
        layout_state.setViewState(2)
    }

    override fun updateListData(data: List<InvoiceEntity>) {
        // The state is switched to 0 before the data is set, even if the list is empty.
        layout_state.setViewState(0)
        invoiceAdapter.setData(data)
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = InvoicePresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        initBundleData()
        initViewAndEvent()
        initData()
    }

    override fun onRestart() {
        // Reloads whenever the activity comes back from stopped, for example after the edit screen
        // closes, so edits show up in the list.
        super.onRestart()
        presenter.invoiceList(currentInvoiceType)
    }

    override fun deleteSuccess() {
        // The cast relies on every adapter row being an InvoiceEntity, as updateListData supplies.
        val item = invoiceAdapter.data[handlePotion] as InvoiceEntity
        // Deleting the default or the last remaining row posts UPDATE_INVOICE_INFO. For example, with
        // one row left, the event is sent and the empty state follows.
        if (item.isDefault == "1" || invoiceAdapter.itemCount == 1) {
            isDeleteDefaultInvoice = true
        }
        if (isDeleteDefaultInvoice) {
            EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_INVOICE_INFO))
        }
        // After the removal, notifyDataSetChanged rebinds the rows below it, so their click
        // callbacks report updated positions.
        invoiceAdapter.data.removeAt(handlePotion)
        invoiceAdapter.notifyItemRemoved(handlePotion)
        invoiceAdapter.notifyDataSetChanged()
        // Removing the last row switches to the empty state directly, with no new request.
        if (invoiceAdapter.data.size == 0) {
            layout_state.setViewState(2)
        }
    }


    override fun onResume() {
        super.onResume()
        // Logs an analytics page event on every resume, not only on the first.
        MobclickAgent.onEvent(this, "Page_Invoice")
    }
}
