/*
 * Holds the mapping shared by every order-state provider, turning one OrderDetailEntity into the
 * view models for each order-detail section. Subclasses supply only createHead and
 * createOrderAction and may override isAfterSaleEnabled. Most sections pass entity fields straight
 * through or copy them into a new model. The goods lists all go through createGoods, and the
 * after-sale variants build on the plain goods lists. No state is kept between calls, so each
 * method can be called in any order and repeated for the same entity.
 */
package com.lanvedex.order.orderdetail.factory

import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.entity.order.ItemAndPresentEntity
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.OrderItem
import com.lanvedex.data.entity.order.RefundInfoEntity
import com.lanvedex.data.entity.order.ShipmentsInfoEntity
import com.lanvedex.data.entity.order.ShipmentsInfoParam
import com.lanvedex.data.entity.order.ShippingAddressInfo
import com.lanvedex.data.entity.order.ShopInfo
import com.lanvedex.order.orderdetail.CollapsingMessage
import com.lanvedex.order.orderdetail.DistributionInfo
import com.lanvedex.order.orderdetail.GoodsInfo
import com.lanvedex.order.orderdetail.OrderInfo
import com.lanvedex.order.orderdetail.PriceInfo

//仅仅是一些大家都在去共用的逻辑，并不需要在全局去调用
abstract class AbstractOrderDetailDataProvider: IOrderDetailDataProvider {

    /**
     * Copies each OrderItem field of the same meaning into a GoodsInfo one to one; no value is
     * computed.
     */
    private fun createGoods(orderItemInfo: OrderItem): GoodsInfo{
        return GoodsInfo(
                id=orderItemInfo.id,
                goodsTitle=orderItemInfo.goodsTitle,
                chooseModel=orderItemInfo.chooseModel,
                modelPictures =orderItemInfo.modelPictures ,
                isShortage=orderItemInfo.isShortage ,
                coupons = orderItemInfo.coupons,
                price = orderItemInfo.price,
                number = orderItemInfo.number,
                store=orderItemInfo.store
        )
    }

    //TODO here customed for adapte item type
    protected fun toObjectList(goodsList: List<GoodsInfo>): List<Any> {
        // Builds a new list with the same elements in the same order, typed as List<Any>, so other
        // row types could be added beside the goods later.
        val result = mutableListOf<Any>()
        for (item  in goodsList){
            result.add(item)
        }
        return result
    }



    /**
     * Returns the entity's shipmentsInfo as is, so a null shipmentsInfo gives null.
     */
    override fun createAddressInfo(orderDetail: OrderDetailEntity): ShipmentsInfoEntity?{
        return orderDetail.shipmentsInfo
    }

    // the collapsed list shows at most the first two items
    override fun createCollapsingGoodsInfoList(orderDetail: OrderDetailEntity): List<GoodsInfo> {
        val result=mutableListOf<GoodsInfo>()
        // With two or more items only the first two are kept; for example, 5 items give items 0
        // and 1. Zero or one item falls through to the else branch and maps whatever is there, so
        // an empty order gives an empty list.
        if(orderDetail.orderItemList.size>1){
            orderDetail.orderItemList.subList(0,2).forEach {
                result.add(createGoods(it))
            }
        }else{
            orderDetail.orderItemList.forEach {
                result.add(createGoods(it))
            }
        }
        return result
    }

    /**
     * Both branches hold the same collapsed goods. The after-sale flag, false unless a subclass
     * overrides isAfterSaleEnabled, only decides whether a fresh List<Any> copy is returned or the
     * GoodsInfo list itself.
     */
    override fun createCollapsingGoodsInfoWithAfterSaleList(orderDetail: OrderDetailEntity): List<Any> {
        if (isAfterSaleEnabled()){
            return toObjectList(createCollapsingGoodsInfoList(orderDetail))
        }
        else
        {
            return createCollapsingGoodsInfoList(orderDetail)
        }
    }

    override fun createCollapsingMessage(orderDetail: OrderDetailEntity): CollapsingMessage {
        return CollapsingMessage(
                orderId =orderDetail.id ,
                orderNumber =orderDetail.orderSn

        )
    }

    /**
     * Null when shipmentsInfo is null, because of the safe call.
     */
    override fun createDeliveryInformation(orderDetail: OrderDetailEntity): ShippingAddressInfo? {
        return orderDetail.shipmentsInfo?.shippingInfo
    }

    override fun createGoodAndFreebise(orderDetail: OrderDetailEntity): List<ItemAndPresentEntity> {

        // Returned as is, with no mapping or copy.
        return orderDetail.orderItemAndPresentList
    }

    override fun createGoodsInfoList(orderDetail: OrderDetailEntity): List<GoodsInfo> {
        // Maps every item, unlike the collapsed variant, keeping order; an empty item list gives
        // an empty result.
        val result=mutableListOf<GoodsInfo>()
        orderDetail.orderItemList.forEach {
            result.add(createGoods(it))
        }

        return result
    }

    override fun createGoodsInfoWithAfterSaleList(orderDetail: OrderDetailEntity): List<Any> {
        // The flag is read before the list is built; as in the collapsed variant, it changes only
        // the list's static type and identity, not its contents.
        val afterSaleEnable=isAfterSaleEnabled()
        val result= createGoodsInfoList(orderDetail)
        return if(afterSaleEnable){
            toObjectList(result)
        }else{
            result
        }
    }

    override fun createInvoiceInfo(orderDetail: OrderDetailEntity): InvoiceEntity {
        // Callers must only use this when invoiceInfo is present: each field is read through !!,
        // so a null invoiceInfo throws a NullPointerException.
        return InvoiceEntity(
            headerName = orderDetail.invoiceInfo!!.headerName,
            headerType = orderDetail.invoiceInfo!!.headerType,
            id = orderDetail.invoiceInfo!!.id,
            isDefault = orderDetail.invoiceInfo!!.isDefault,
            taxNumber =orderDetail.invoiceInfo!!.taxNumber,
            bankAccount = orderDetail.invoiceInfo!!.bankAccount,
            depositBank = orderDetail.invoiceInfo!!.depositBank,
            registerAddress = orderDetail.invoiceInfo!!.registerAddress,
            registerMobile = orderDetail.invoiceInfo!!.registerMobile,
            uid = orderDetail.invoiceInfo!!.uid
        )
    }

    override fun createLogisticInformation(orderDetail: OrderDetailEntity): DistributionInfo {
        // Without logistics data, only orderId is set and the other DistributionInfo fields keep
        // their defaults.
        if(orderDetail.logisticsInfo==null){
            return DistributionInfo(
                    orderId= orderDetail.id
            )
        }else{
            // Inside run, the unqualified names such as id and distributor resolve to the
            // logistics object, so distributionId is the logistics id, not the order id.
            return orderDetail.logisticsInfo!!.run {
                DistributionInfo(
                    orderId = orderDetail.id,
                    distributionId = id,
                    distributor = distributor,
                    distributorPhone = distributorPhone,
                    expressCompanyName = expressCompanyName,
                    expressCompanyAddress = expressCompanyAddress,
                    logisticsSn = logisticsSn,
                    logisticsType = logisticsType)
            }
        }
    }

    override fun createOrderInfo(orderDetail: OrderDetailEntity): OrderInfo {
        return OrderInfo(
                orderSn = orderDetail.orderSn,
                transactionNumber =  orderDetail.tradeNumber,
                createTime = orderDetail.createTime,
                paymentTime =  orderDetail.payTime,
                deliveryTime = orderDetail.deliveryTime,
                tradingFinishTime = orderDetail.receivingTime
        )
    }

    override fun createPriceInfo(orderDetail: OrderDetailEntity): PriceInfo {
        // goodsAmount adds the discount back onto the amount paid; for example, actualPayment 90
        // and discountPrice 10 give goodsAmount 100. The first argument, orderStatus, is passed by
        // position.
        return PriceInfo(
                orderDetail.orderStatus,
                goodsAmount = orderDetail.actualPayment+orderDetail.discountPrice,
                platformPreferential = orderDetail.platformPreferential,
                wholesalerPreferential = orderDetail.wholesalerPreferential,
                actualPaymentFloat = orderDetail.actualPayment,
                refundInfo=orderDetail.refundInfo,
                refundAllAmount=orderDetail.refundInfo?.returnMoney
        )
    }

    override fun createShipmentsInfo(orderDetail: OrderDetailEntity): ShipmentsInfoParam? {
        // A ShipmentsInfoParam is always built, even when shipmentsInfo is null, despite the
        // nullable return type.
        return ShipmentsInfoParam(
            shipmentsWay = orderDetail.shipmentsWay,
            shipmentInfo = orderDetail.shipmentsInfo
        )
    }

    override fun createStoreHead(orderDetail: OrderDetailEntity): ShopInfo {
        return orderDetail.shopInfo
    }

    override fun createViewOfRefund(orderDetail: OrderDetailEntity): RefundInfoEntity? {
        return orderDetail.refundInfo
    }

    /**
     * Defaults to false, so the after-sale list methods return the plain goods lists unless a
     * subclass overrides this.
     */
    protected open fun isAfterSaleEnabled(): Boolean = false
}
