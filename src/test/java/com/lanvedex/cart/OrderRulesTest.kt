package com.lanvedex.cart

import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The server's order totals: the goods' promotions and one coupon, as the order screen submits them. */
@RunWith(AppTestRunner::class)
class OrderRulesTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** Submits an order of 鑫达工具行's lines (productId to number, activityId) picked up at the store. */
    private fun order(couponId: String, vararg lines: Triple<String, Int, String>) = ShopApi.call("POST", "/api/order/generate-order",
        json = """{"storeId":"s2","shipmentsWay":"1","serialNumber":"${lines.joinToString()}$couponId","couponId":"$couponId",
            "placingOrderItemBoList":[${lines.joinToString(",") { """{"productId":"${it.first}","number":${it.second},"activityId":"${it.third}"}""" }}]}""")

    private fun detail(orderSn: String) = ShopApi.data("GET", "/api/retailer/order/detail", mapOf("orderId" to orderSn)).asJsonObject

    @Test
    fun totalsTakeThePromotionsAndTheCoupon() {
        host.launchLoggedIn()
        // 扳手专享券 (满50减5) is for the wrenches g7/g8 only
        assertEquals("订单不满足优惠券使用条件", order("uc1", Triple("g9p1", 5, ""))["msg"].asString)
        // 2 × 39 + 168 with that coupon, and 2 × 169 with 满2件9折 (−33.80)
        val sn = order("uc1", Triple("g7p1", 2, ""), Triple("g8p1", 1, ""), Triple("g5p1", 2, ""))["data"].asJsonObject["orderSn"].asString
        val d = detail(sn)
        assertEquals(545.2, d["actualPayment"].asDouble, 0.001)
        assertEquals(38.8, d["discountPrice"].asDouble, 0.001)
        assertEquals("优惠券已使用", order("uc1", Triple("g7p1", 2, ""))["msg"].asString)

        // the gift promotion chosen instead: no discount, a screwdriver given
        val gift = order("", Triple("g5p1", 2, "pm5"))["data"].asJsonObject["orderSn"].asString
        assertEquals(338.0, detail(gift)["actualPayment"].asDouble, 0.001)
        val presents = ShopApi.data("GET", "/api/retailer/order/present-list", mapOf("orderId" to gift, "pageNo" to "1", "pageSize" to "10"))
        assertTrue(presents.toString().contains("世达十字螺丝刀"))
    }
}
