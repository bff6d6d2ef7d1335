/*
 * Declares the full set of builders that an order-detail screen calls to get one view model per
 * section from an OrderDetailEntity. OrderDetailDataProviderFactory picks the implementation from
 * the order state. AbstractOrderDetailDataProvider implements every section except createHead and
 * createOrderAction, which each state-specific subclass supplies. The methods share no state, so
 * they can be called independently in any order.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.entity.order.ItemAndPresentEntity
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.RefundInfoEntity
import com.lanvedex.data.entity.order.ShipmentsInfoEntity
import com.lanvedex.data.entity.order.ShipmentsInfoParam
import com.lanvedex.data.entity.order.ShippingAddressInfo
import com.lanvedex.data.entity.order.ShopInfo
import com.lanvedex.order.orderdetail.CollapsingMessage
import com.lanvedex.order.orderdetail.DistributionInfo
import com.lanvedex.order.orderdetail.GoodsInfo
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.order.orderdetail.OrderDetailHead
import com.lanvedex.order.orderdetail.OrderInfo
import com.lanvedex.order.orderdetail.PriceInfo

interface IOrderDetailDataProvider {
    /**
     * Implemented separately for each order state, so the head text, image, countdown and status
     * differ per provider.
     */
    fun createHead(orderDetail: OrderDetailEntity): OrderDetailHead
    /**
     * The returned list's order is the order of the actions each provider adds.
     */
    fun createOrderAction(orderDetail: OrderDetailEntity): List<OrderAction>
    fun createAddressInfo(orderDetail: OrderDetailEntity): ShipmentsInfoEntity?
    fun createCollapsingGoodsInfoList(orderDetail: OrderDetailEntity): List<GoodsInfo?>
    /**
     * The element type is Any? so the list can hold GoodsInfo or other row types. The abstract
     * implementation's List<Any> and List<GoodsInfo> both satisfy it, because List is covariant.
     */
    fun createCollapsingGoodsInfoWithAfterSaleList(orderDetail: OrderDetailEntity): List<Any?>
    fun createCollapsingMessage(orderDetail: OrderDetailEntity): CollapsingMessage
    fun createDeliveryInformation(orderDetail: OrderDetailEntity): ShippingAddressInfo?
    fun createGoodAndFreebise(orderDetail: OrderDetailEntity): List<ItemAndPresentEntity>
    fun createGoodsInfoList(orderDetail: OrderDetailEntity): List<GoodsInfo?>
    fun createGoodsInfoWithAfterSaleList(orderDetail: OrderDetailEntity): List<Any?>
    /**
     * Non-null return; the shared implementation requires the entity's invoiceInfo to be present.
     */
    fun createInvoiceInfo(orderDetail: OrderDetailEntity): InvoiceEntity
    fun createLogisticInformation(orderDetail: OrderDetailEntity): DistributionInfo
    fun createOrderInfo(orderDetail: OrderDetailEntity): OrderInfo
    fun createPriceInfo(orderDetail: OrderDetailEntity): PriceInfo
    fun createShipmentsInfo(orderDetail: OrderDetailEntity):ShipmentsInfoParam?
    fun createStoreHead(orderDetail: OrderDetailEntity): ShopInfo
    fun createViewOfRefund(orderDetail: OrderDetailEntity): RefundInfoEntity?
}
