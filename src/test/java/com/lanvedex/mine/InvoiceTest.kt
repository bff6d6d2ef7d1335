/*
 * Manages invoice titles from settings and checks the titles the backend lists for type "0" after
 * each change. openInvoices waits for the company title that the reset backend starts with, so
 * every test begins from that one title.
 */
package com.lanvedex.mine

import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.settings.invoice.editinvoice.EditInvoiceActivity
import com.lanvedex.settings.invoice.invoicelist.InvoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Invoice titles added, edited and deleted; a company title without its taxpayer number is refused. */
@RunWith(AppTestRunner::class)
class InvoiceTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * Only each title's headerName is kept, in the backend's order.
     */
    private fun titles() = data("GET", "/api/invoice-qualification/selectAllByUserId", mapOf("type" to "0"))
        .asJsonArray.map { it.asJsonObject["headerName"].asString }

    private fun openInvoices() {
        host.openMine().tap("iv_settings").tap("fl_mine_invoice")
        assertTrue(host.waitFor { host.activity is InvoiceActivity && host.find("深圳蓝维五金有限公司") != null })
    }

    @Test
    fun titlesAreAddedEditedAndDeleted() {
        openInvoices()
        // tv_invoice_personal switches the form to a personal title, which is saved with only a
        // name.
        host.tap("add_new_invoice").tap("tv_invoice_personal").type("个人姓名", "李四").tap("btn_save")
        assertTrue(host.waitFor { host.activity is InvoiceActivity && host.find("李四") != null })
        host.tapIn("深圳蓝维五金有限公司", "tv_edit")
        // The edit screen arrives filled with the company's taxpayer number.
        assertTrue(host.waitFor { host.activity is EditInvoiceActivity && host.text("tv_identify") == "91440300MA5F00000X" })
        host.type("单位名称", "深圳蓝维五金股份有限公司").tap("btn_save")
        assertTrue(host.waitFor { host.activity is InvoiceActivity && host.find("深圳蓝维五金股份有限公司") != null })
        host.tapIn("李四", "tv_delete")
        // After the rename and the delete, only the renamed company title is left.
        assertTrue(host.waitFor { titles() == listOf("深圳蓝维五金股份有限公司") })
    }

    @Test
    fun aCompanyTitleWithoutItsTaxpayerNumberIsRefused() {
        openInvoices()
        // Without switching to personal, the form is a company title, so a name alone is refused.
        host.tap("add_new_invoice").type("单位名称", "广州五金贸易有限公司").tap("btn_save")
        assertEquals("请输入纳税人识别号", ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is EditInvoiceActivity)
        // The refused title never reached the backend.
        assertEquals(listOf("深圳蓝维五金有限公司"), titles())
    }
}
