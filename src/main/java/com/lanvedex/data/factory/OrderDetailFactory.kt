/*
 * Maps one order-detail entity into three view models (purchaser, goods and order info), each
 * built by copying fields straight from the entity with no lookups or shared state.
 */
package com.lanvedex.data.factory

import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.OrderDetailGoodInfo
import com.lanvedex.data.entity.order.OrderDetailOrderInfo
import com.lanvedex.data.entity.order.OrderDetailPurchaserInfo

object OrderDetailFactory {

    fun createOrderDetailPurchaserInfo(orderDetail: OrderDetailEntity): OrderDetailPurchaserInfo {
        // The full address is the province, city, area and detailed address joined in that order
        // with no separator.
        return OrderDetailPurchaserInfo(
            orderDetail.addressInfo.id,
            orderDetail.addressInfo.uid,
            orderDetail.addressInfo.name,
            orderDetail.addressInfo.mobile,
            (orderDetail.addressInfo.province + orderDetail.addressInfo.city
                    + orderDetail.addressInfo.area + orderDetail.addressInfo.detailedAddress)
        )
    }

    fun createOrderDetailGood(item: OrderDetailEntity): OrderDetailGoodInfo {
        // The total passed after the freight is freight plus goods amount, e.g. 10 + 90 gives 100.
        return OrderDetailGoodInfo(
            item.orderId,
            item.orderSn,
            item.storeId,
            item.storeName,
            item.storeLogo,
            item.orderStatus,
            item.totalNum,
            item.goodsAmount,
            item.freight,
            item.freight+item.goodsAmount,
            item.itemList
        )
    }

    fun createOrderDetailOrderInfo(item: OrderDetailEntity): OrderDetailOrderInfo {
        // Only the order number and the creation time, as createTime.toString(), come from the
        // entity.
        return OrderDetailOrderInfo(
            item.orderSn,
            "",
            item.createTime.toString(),
            "",
            "",
            ""
        )
    }

}
