/* Part of the backend stand-in (see Backend.kt): the cash desk. Paying goes through Allinpay/Alipay or
   the WeChat mini-program, billing services that can't be had here: their stand-in hands out a pay code
   and reports the order unpaid until it is paid (only a test's own /__pay call pays it). */
package com.lanvedex.backend

import com.google.gson.JsonObject

object PayApi {
    fun register(b: Backend) {
        // What the cash desk shows: the amount and, as autoTime, when the unpaid order closes.
        b.get("/api/retailer/order/pay-info") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderSn"))
            JsonObject().apply {
                add("shipmentsInfo", null)
                addProperty("id", order.str("id")); addProperty("orderSn", order.str("orderSn"))
                addProperty("orderStatus", order.str("status"))
                addProperty("isPay", if (order.str("status") == OrderStatus.WAIT_PAY) "0" else "1")
                addProperty("actualPayment", order["actualPayment"].asDouble)
                addProperty("createTime", order["createTime"].asLong)
                addProperty("autoTime", payDeadline(order))
            }
        }

        // Starts an Allinpay payment (payType "A": Alipay by its scanner) for an unpaid order.
        b.post("/api/pay/allinpay/init-order") { call ->
            val user = call.user()
            val order = b.orderOf(user.str("id"), call.need("orderNum"))
            when (order.str("status")) {
                OrderStatus.CLOSE -> throw ApiError("1064", "支付超时，订单已关闭")
                OrderStatus.WAIT_PAY -> Unit
                else -> throw ApiError("1051", "订单已支付")
            }
            if (b.storeById(order.str("storeId"))!!.str("status") != "0") throw ApiError("1060", "店铺被冻结")
            JsonObject().apply {
                addProperty("sysid", "allinpay-stand-in"); addProperty("merchantId", order.str("storeId"))
                addProperty("sign", ""); addProperty("status", "OK")
                add("signedValue", JsonObject().apply {
                    addProperty("orderNo", order.str("orderSn")); addProperty("bizOrderNo", order.str("orderSn"))
                    addProperty("bizUserId", user.str("id")); addProperty("extendInfo", call.need("payType"))
                    addProperty("payInfo", "ALLINPAY-QR-" + order.str("orderSn"))
                })
            }
        }

        // Whether the order is paid: "1" paid, "0" not yet (the billing service's answer until it is), "2" closed.
        b.get("/api/pay/allinpay/is-pay-success") { call ->
            val order = b.orderOf(call.user().str("id"), call.need("orderNum"))
            val result = when (order.str("status")) {
                OrderStatus.WAIT_PAY -> "0"
                OrderStatus.CLOSE -> "2"
                else -> "1"
            }
            JsonObject().apply {
                addProperty("result", result)
                addProperty("message", when (result) { "1" -> "支付成功"; "0" -> "等待支付"; else -> "订单已关闭" })
                addProperty("paymentAmount", order["actualPayment"].asDouble)
                addProperty("isAccessInvite", "0")
                addProperty("isDeliveryBySelf", if (order.str("shipmentsWay") == "1") "1" else "0")
            }
        }
    }
}
