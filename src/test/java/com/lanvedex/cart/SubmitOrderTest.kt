/*
 * These tests reach SubmitOrderActivity in one of two ways: settling the seeded cart or buying g7
 * at once. They change one choice at a time (delivery, coupon, invoice, address), submit, and then
 * check the order the server stored. submit() ends on the cash desk and returns that screen's
 * orderSn. detail() and ShopApi.payInfo then read the order back with the app's token.
 * resetBackend before each test restores the seeded cart, coupons, invoice and address the
 * expected values depend on.
 */
package com.lanvedex.cart

import android.content.Intent
import com.lanvedex.cashDesk.CashDeskActivity
import com.lanvedex.coupon.choose.ChooseCouponActivity
import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.cart.express.ExpressCompanyActivity
import com.lanvedex.main.cart.settle.SubmitOrderActivity
import com.lanvedex.settings.address.list.AddressListActivity
import com.lanvedex.settings.editadddress.EditAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The order screen from the cart and from "buy now", and what its order holds. */
@RunWith(AppTestRunner::class)
class SubmitOrderTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun settleCart() {
        host.loggedIn().tap("tab_cart")
        assertTrue(host.waitFor { host.find("东成冲击钻Z1J-FF-13") != null })
        host.tap("tv_issue")
        // The receiver name shows only once the default address has loaded, so later taps see a
        // complete screen.
        assertTrue(host.waitFor { host.activity is SubmitOrderActivity && host.find("张三") != null })
        // the checked goods only, at their total
        assertTrue(host.find("东成冲击钻Z1J-FF-13") != null && host.find("世达十字螺丝刀") != null)
        assertNull(host.find("博世冲击钻GSB 13 RE"))
        // The order screen shows the undiscounted cart total of 400.50.
        assertEquals("¥400.50", host.text("tv_total"))
    }

    /** 2 × 世达活动扳手 8寸 (39.00) of 鑫达工具行 bought at once from its detail. */
    private fun buyNow() {
        // The goods id is passed under the good_id extra.
        host.loggedIn().open(Intent(host.app, GoodsDetailActivity::class.java).putExtra("good_id", "g7"))
        assertTrue(host.waitFor { host.find("世达活动扳手") != null })
        // tv_add raises the quantity from one to two before confirming the spec sheet.
        host.tap("tv_buy").tap("tv_add").tap("btn_ok")
        assertTrue(host.waitFor { host.activity is SubmitOrderActivity && host.find("张三") != null })
        // the best coupon (扳手专享券) comes with its own answer
        assertTrue(host.waitFor { host.text("tv_coupon_value") == "-¥5.00" })
    }

    private fun submit(): String {
        // The pause keeps this tap from being dropped as a repeat within half a second of an
        // earlier tv_issue tap.
        host.wait(0.6)
        host.tap("tv_issue")
        assertTrue(host.waitFor { host.activity is CashDeskActivity && host.find("tv_money") != null })
        // The order number is taken from the extra the order screen passed to the cash desk.
        return host.activity!!.intent.getStringExtra("orderSn")!!
    }

    /**
     * The detail endpoint is queried with the order number under the orderId key.
     */
    private fun detail(orderSn: String) = ShopApi.data("GET", "/api/retailer/order/detail", mapOf("orderId" to orderSn)).asJsonObject

    @Test
    fun theCartsGoodsBecomeAnUnpaidOrderSentByTheExpressChosen() {
        settleCart()
        host.tap("tv_issue")
        // With no delivery method chosen, submitting is refused with this toast.
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast())
        host.tap("配送方式")
        assertTrue(host.waitFor { host.activity is ExpressCompanyActivity })
        host.tap("中通快递")
        assertTrue(host.waitFor { host.activity is SubmitOrderActivity && host.text("tv_logistics_way") == "中通快递" })
        val orderSn = submit()
        // 2 × 169 with 满2件9折 (−33.80) and 5 × 12.50
        assertEquals("¥366.70", host.text("tv_money"))
        val order = ShopApi.payInfo(orderSn)
        assertEquals("0", order["orderStatus"].asString)
        assertEquals(366.7, order["actualPayment"].asDouble, 0.001)
        // Ordering removes the checked lines, leaving only the unchecked g1p1 and the invalid
        // g4p2.
        assertEquals(listOf("g1p1", "g4p2"), ShopApi.cartLines().map { it["productId"].asString })
        assertEquals("中通快递", detail(orderSn).getAsJsonObject("shipmentsInfo").getAsJsonObject("expressCompany")["companyName"].asString)
    }

    @Test
    fun buyNowOrdersTheChosenSpecWithTheBestCoupon() {
        buyNow()
        assertEquals("鑫达工具行", host.text("tv_store_name"))
        assertEquals("×2", host.text("tv_count"))
        assertEquals("-¥5.00", host.text("tv_coupon_value"))
        // 2 × 39.00 = 78.00, minus the 5.00 coupon, gives 73.00.
        assertEquals("¥73.00", host.text("tv_total"))
        // Picking view_self shows the pickup address, and the stored order then has shipmentsWay
        // "1".
        host.tap("view_self")
        assertTrue(host.waitFor { host.text("tv_self_address").contains("广东省深圳市宝安区西乡大道166号") })
        val orderSn = submit()
        assertEquals("¥73.00", host.text("tv_money"))
        assertEquals("1", detail(orderSn)["shipmentsWay"].asString)
        // The coupon now appears in the list queried with type 1.
        val used = ShopApi.data("GET", "/api/coupon/retailer-coupons", mapOf("type" to "1")).toString()
        assertTrue(used.contains("扳手专享券"))
    }

    @Test
    fun theCouponIsChosenOrLeftOut() {
        buyNow()
        host.tap("tv_coupon_value")
        assertTrue(host.waitFor { host.activity is ChooseCouponActivity && host.find("扳手专享券") != null })
        host.tap("不使用优惠券").tap("btn_sure")
        assertTrue(host.waitFor { host.activity is SubmitOrderActivity })
        assertEquals("不使用优惠券", host.text("tv_coupon_value"))
        // Without the coupon the total is the full 2 × 39.00.
        assertEquals("¥78.00", host.text("tv_total"))
        host.tap("tv_coupon_value")
        assertTrue(host.waitFor { host.find("扳手专享券") != null })
        host.tap("扳手专享券").tap("btn_sure")
        assertTrue(host.waitFor { host.activity is SubmitOrderActivity })
        assertEquals("-¥5.00", host.text("tv_coupon_value"))
        assertEquals("¥73.00", host.text("tv_total"))
    }

    private fun settleCartWithTheCompanyInvoice() {
        settleCart()
        host.tap("tv_inovice_name").tap("tv_invoice_common")
        // The saved company invoice's tax number appears once the invoice choices have loaded.
        assertTrue(host.waitFor { host.find("91440300MA5F00000X") != null })
        host.tap("btn_sure")
    }

    @Test
    fun theInvoiceChosenGoesWithTheOrder() {
        settleCartWithTheCompanyInvoice()
        assertEquals("深圳蓝维五金有限公司", host.text("tv_inovice_name"))
        // view_seller sets a delivery choice; without one, submitting is refused as the first test
        // shows.
        host.tap("view_seller")
        val orderSn = submit()
        assertEquals("深圳蓝维五金有限公司", detail(orderSn).getAsJsonObject("invoiceInfo")["headerName"].asString)
    }

    @Test
    fun anInvoiceTakenBackDoesNotGoWithTheOrder() {
        settleCartWithTheCompanyInvoice()
        host.tap("tv_inovice_name").tap("tv_invoice_empty").tap("btn_sure")
        // Choosing the empty invoice clears the header, and the stored order's header is then
        // empty too.
        assertEquals("", host.text("tv_inovice_name"))
        host.tap("view_seller")
        val orderSn = submit()
        assertEquals("", detail(orderSn).getAsJsonObject("invoiceInfo")["headerName"].asString)
    }

    @Test
    fun theDefaultAddressIsShownAndANewOneIsAddedAndPicked() {
        settleCart()
        assertEquals("广东省深圳市南山区科技园南路88号", host.text("tv_address"))
        host.tap("tv_receiver")
        assertTrue(host.waitFor { host.activity is AddressListActivity })
        host.tap("btn_add_address")
        assertTrue(host.waitFor { host.activity is EditAddressActivity })
        host.type("et_receiver", "李四").type("et_contact_number", "13900000000").type("et_address", "科苑路1号")
        // The region picker is confirmed with its preset selection before saving.
        host.tap("et_region").tap("确定").tap("btn_save")
        assertTrue(host.waitFor { host.activity is AddressListActivity && host.find("李四") != null })
        host.tap("李四")
        // Tapping the new entry returns it to the order screen as the receiver.
        assertTrue(host.waitFor { host.activity is SubmitOrderActivity && host.text("tv_receiver") == "李四" })
        host.tap("view_seller")
        val orderSn = submit()
        assertEquals("李四", detail(orderSn).getAsJsonObject("shipmentsInfo").getAsJsonObject("shippingInfo")["name"].asString)
    }

    @Test
    fun anOrderWithoutAnAddressIsRefused() {
        host.loggedIn()
        // The seeded address ad1 is deleted through the API before the cart opens, so the order
        // screen loads with no address.
        ShopApi.data("POST", "/api/shipping-address/delete-address", mapOf("id" to "ad1"))
        host.tap("tab_cart")
        assertTrue(host.waitFor { host.find("东成冲击钻Z1J-FF-13") != null })
        host.tap("tv_issue")
        assertTrue(host.waitFor { host.activity is SubmitOrderActivity && host.find("请添加收货地址") != null })
        host.tap("view_seller").tap("tv_issue")
        // Even with a delivery choice, a missing address refuses submission and the screen stays.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is SubmitOrderActivity)
    }
}
