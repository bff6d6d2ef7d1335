/*
 * An order-detail record that kotlinx serialization can decode and that can be passed between
 * Android components as a Parcelable. Nearly every field has a default, so an absent key decodes
 * to an empty string, zero, an empty list or a default-built object. orderStatus is the only
 * mutable field, and getState turns its current value into an OrderState.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.entity.logistics.OrderDetailLogisticEntity
import com.lanvedex.order.OrderState
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * shipmentsInfo is the only property without a default, so kotlinx serialization fails to decode
 * input that omits that key, even though the value itself may be null.
 */
@Serializable
@Parcelize
data class OrderDetailEntity(
    val shipmentsInfo: ShipmentsInfoEntity?,
    val shipmentsWay: String? = "",
    val isPostponeReceiveTime: String = "",
    val id: String = "",
    val invoiceType: String = "",
    val cancelReason: String = "",
    val isPay: String? = "",
    val orderItemCount: Int = 0,
    val orderSn: String = "",
    var orderStatus: String = "",
    val tradeNumber: String = "",
    val payTime: Long = 0,//付款時間
    val receivingTime: Long = 0,
    val autoTime: Long = 0,
    val createTime: Long = 0,//訂單創建时间
    val deliveryTime: Long = 0,//發貨時間
    val actualPayment: Double = 0.0,//应付总金额（实付总金额）
    val countPrice: Double = 0.0,//合计金额
    val discountPrice: Double = 0.0,
    val wholesalerPreferential: Double = 0.0,//商家优惠
    val platformPreferential: Double = 0.0,//平台优惠
    val serviceTel: String? = "",
    // 商店信息
    val shopInfo: ShopInfo = ShopInfo(),
    val rongCloudId: String? = "",
    val logisticsType: String = "0",//物流类型: 0 -- 快递物流，1 -- 同城自提
    val logisticsInfo: OrderDetailLogisticEntity? = OrderDetailLogisticEntity(),
    // 发票信息
    val invoiceInfo: InvoiceEntity = InvoiceEntity(),
    // 退货信息
    val refundInfo: RefundInfoEntity? = null,
    @Deprecated("1.8.0 弃用")
    val expressCompany: ExpressCompany = ExpressCompany(),
    @Deprecated("1.8.0 弃用")
    val shippingAddressInfo: ShippingAddressInfo = ShippingAddressInfo(),
    @Deprecated("1.8.0 弃用")
    val orderItemList: List<OrderItem> = arrayListOf(),
    @Deprecated("1.8.0 弃用")
    val orderPresentList: List<BuyerOrderPresentVo> = arrayListOf(),
    // 1.8.0 之后，包含赠品的item
    val orderItemAndPresentList: List<ItemAndPresentEntity> = arrayListOf(),
    // 旧版订单详情、评价页面读取的字段
    val orderId: String = "",
    val storeId: String = "",
    val storeName: String = "",
    val storeLogo: String = "",
    val totalNum: Int = 0,
    val goodsAmount: Double = 0.0,
    val freight: Double = 0.0,
    val addressInfo: AddressInfo = AddressInfo(),
    val itemList: List<ItemData> = arrayListOf()
) : Parcelable {
    // Scans OrderState.values() in declaration order and returns the first entry whose code equals
    // orderStatus. Because orderStatus is a var, each call reflects its current value.
    fun getState(): OrderState {
        for (e in OrderState.values()) {
            if (e.code == orderStatus) {
                return e
            }
        }
        // Reached when no code matches, including an empty orderStatus that no entry's code
        // equals.
        return OrderState.UNKNOWN_STATE
    }
}
