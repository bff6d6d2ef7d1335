/*
 * Builds an Order from a Cart, adding one OrderStore per store entry of the cart. Each store holds
 * one OrderGoods for every product of each of that store's cart entries. The invoice id, order
 * UUID and shipment way passed in are copied unchanged into every store. Store-level values come
 * from that store's cart entry, and recipient and anonymity come from the cart itself.
 */
package com.lanvedex.data.factory

import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.order.Order
import com.lanvedex.data.entity.order.OrderGoods
import com.lanvedex.data.entity.order.OrderStore

object OrderFactory {
    fun createOrderFromCart(cart: Cart, invoiceId: String, orderUUID: String, shipmentsWay: String): Order {
        val list = ArrayList<OrderStore>()
        val order = Order(list)
        for (data in cart.lbSCartList) {
            val products = ArrayList<OrderGoods>()
            for (goods in data.lbCartVoList) {
                for (entity in goods.productList) {
                    // Taken per cart entry, so every product in the same entry gets the same
                    // activity id, or an empty one when no promotion is current.
                    var activityId = ""
                    if (goods.currentPromotionEntity != null) {
                        activityId = goods.currentPromotionEntity!!.salesActivityId
                    }
                    //组合商品生成的单个下单商品
                    //组合价格类型
                    val combinedType = entity.getMinPriceType()
                    //组合价格id
                    val combinedId = entity.getMinPriceId()
                    // The price and the two trailing fields are fixed as 0.0 and null here; only
                    // ids, combined price info and the selected number come from the cart product.
                    val product = OrderGoods(
                        activityId,
                        combinedType,
                        combinedId,
                        0.0,
                        null,
                        entity.cartId,
                        entity.goodsId,
                        entity.id,
                        entity.selectedNumber,
                        null
                    )
                    products.add(product)
                }
            }
            // Encoded as the strings "1" or "0"; the same value repeats for every store because it
            // is read from the whole cart.
            val anonymous = if (cart.tmpIsAnonymousPurchase) "1" else "0"
            // A store with no coupon sends an empty id, not null.
            val couponId = if (data.couponInfo == null) "" else data.couponInfo!!.id
            val remark = data.tmpMessage
            val shipId = data.storeId
            val recevieId = cart.temReceiverId
            // Both express fields are null when the store has no express way chosen.
            val expressId = data.expressWay?.id
            val expressName = data.expressWay?.companyName
            val store =
                OrderStore(shipmentsWay, orderUUID, expressName, expressId, shipId, couponId, remark, null, anonymous, recevieId, invoiceId, products)
            order.placingOrderList.add(store)
        }
        return order
    }
}
