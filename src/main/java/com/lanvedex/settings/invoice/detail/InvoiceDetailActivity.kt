/*
 * Shows the invoice attached to one order. onCreate builds the presenter, sets the layout, wires
 * the toolbar and contact button, then passes the "order_id" extra to the presenter. The presenter
 * later calls updateData with the loaded InvoiceInfoOfOrder, which fills the text views and stores
 * uid and param. The contact button does nothing until updateData has set uid. The company block
 * is shown only when the header type is not "0".
 */
package com.lanvedex.settings.invoice.detail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver

import com.fenlatra.base.BaseMvpActivity
import com.lanvedex.R
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.util.DateUtils
import com.lanvedex.util.LBRouter

class InvoiceDetailActivity : BaseMvpActivity(), InvoiceDetailContract.View {

    /**
     * Assigned in onCreate before super.onCreate; InvoiceDetailPresent's init block also sets it
     * to the same instance.
     */
    override lateinit var presenter: InvoiceDetailContract.Present
    /**
     * Set only by updateData. Reading it earlier throws UninitializedPropertyAccessException,
     * which is why the contact handler checks isInitialized first.
     */
    lateinit var uid: String

    /**
     * Holds the most recent InvoiceInfoOfOrder passed to updateData.
     */
    lateinit var param: InvoiceInfoOfOrder
    /*
    * 初始化绑定数据(bundle)
    * */
    private fun initBundleData() {
        // getStringExtra returns null when the extra is absent, and that null is passed to
        // attachOrderID unchanged, since it accepts String?.
        val orderId = intent.getStringExtra("order_id")
        presenter.attachOrderID(orderId)
    }

    private fun initViewAndEvent() {
        this.findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_invoice_detail)

        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Rapid repeated taps are dropped: finish() runs only when the predictor accepts this
            // click.
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.iv_back))) return@setOnClickListener
            finish()
        }

        this.findViewById<ImageView>(R.id.iv_trash).apply {
            // INVISIBLE hides the trash icon but keeps its space in the toolbar layout, unlike
            // GONE.
            visibility = View.INVISIBLE
        }

        this.findViewById<Button>(R.id.btn_contact).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.btn_contact))) return@setOnClickListener
            // uid is only known once the order detail has been loaded
            if (this@InvoiceDetailActivity::uid.isInitialized) {
                LBRouter.navigateToConversationActivity(this@InvoiceDetailActivity, uid, "消息")
            }
        }

    }

    override fun getLifecycleObserver(): LifecycleObserver {
        // The super<InvoiceDetailContract.View> qualifier picks the contract view's default
        // implementation, not any version from BaseMvpActivity.
        return super<InvoiceDetailContract.View>.getLifecycleObserver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so the presenter field is already set when the base class's
        // onCreate runs.
        presenter = InvoiceDetailPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_detail)
        setFullScreenStableDarkMode(true)
        initViewAndEvent()
        // Runs last because the load ends in updateData, which needs the content view from
        // setContentView to find its views.
        initBundleData()
    }

    /**
     * Called from the presenter's observer for each emitted result. Each call overwrites uid,
     * param and every view it writes.
     */
    override fun updateData(data: InvoiceInfoOfOrder) {
        uid = data.rongCloudId
        param = data
        this.findViewById<TextView>(R.id.tv_order_number).apply {
            text = "订单编号:" + data.orderSn
        }
        // An empty createTime leaves the date view as the layout set it. Otherwise the string is
        // parsed with toLong, which throws NumberFormatException on non-numeric text, and the
        // result is formatted by DateUtils.getStringDate.
        if(data.createTime.length>0){
            this.findViewById<TextView>(R.id.tv_order_date).apply {
                text = "下单时间:"+DateUtils.getStringDate(data.createTime.toLong())
            }
        }

        // Invoice type and content are fixed texts and do not depend on data.
        this.findViewById<TextView>(R.id.tv_type_value).apply {
            text = "普通发票"
        }

        this.findViewById<TextView>(R.id.tv_content_value).apply {  text = "商品明细" }

        this.findViewById<TextView>(R.id.tv_start_value).apply {
            text = data.invoiceInfo.headerName
        }

        // Only the exact value "0" hides the company block. Any other headerType, including an
        // empty string, shows it and fills its four fields.
        if (data.invoiceInfo.headerType == "0") {
            this.findViewById<LinearLayout>(R.id.layout_company_content).apply {
                visibility = View.GONE
            }
        } else {
            this.findViewById<LinearLayout>(R.id.layout_company_content).apply {
                visibility = View.VISIBLE
            }

            this.findViewById<TextView>(R.id.tv_number_value).apply {
                text = data.invoiceInfo.taxNumber
            }

            // Each company field shows "-" when its value is empty, so a blank entry is never
            // shown as empty space.
            if (data.invoiceInfo.registerAddress.isNotEmpty()) {
                this.findViewById<TextView>(R.id.tv_address_value).apply {
                    text = data.invoiceInfo.registerAddress
                }
            } else {
                this.findViewById<TextView>(R.id.tv_address_value).apply {
                    text = "-"
                }
            }

            if (data.invoiceInfo.registerMobile.isNotEmpty()) {
                this.findViewById<TextView>(R.id.tv_phone_value).apply {
                    text = data.invoiceInfo.registerMobile
                }
            } else {
                this.findViewById<TextView>(R.id.tv_phone_value).apply {
                    text = "-"
                }
            }

            // When headerType is "0", none of these views are written, and they stay hidden inside
            // the GONE block.
            if (data.invoiceInfo.bankAccount.isNotEmpty()) {
                this.findViewById<TextView>(R.id.tv_account_value).apply {
                    text = data.invoiceInfo.bankAccount
                }
            } else {
                this.findViewById<TextView>(R.id.tv_account_value).apply {
                    text = "-"
                }
            }

            if (data.invoiceInfo.depositBank.isNotEmpty()) {
                this.findViewById<TextView>(R.id.tv_bank_value).apply {
                    text = data.invoiceInfo.depositBank
                }
            } else {
                this.findViewById<TextView>(R.id.tv_bank_value).apply {
                    text = "-"
                }
            }

        }
    }
}
