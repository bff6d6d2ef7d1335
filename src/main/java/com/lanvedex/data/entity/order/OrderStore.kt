package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * 订单商品放在店铺下订单
 */
@Serializable
@Parcelize
data class OrderStore(
    var shipmentsWay: String = "", //发货方式
    var serialNumber: String = "", //序号
    var expressCompanyName: String? = "", //物流名称
    var expressCompanyId: String? = "", //物流id
    var storeId: String = "", //店铺id
    var couponId: String = "", //优惠券id
    var buyerMessage: String = "", //用户留言
    var isNeedInvoice: String? = "", //是否开发票
    var isAnonymous: String = "", //是否匿名
    var shippingAddressId: String = "",
    var invoiceId: String = "", //发票id
    var placingOrderItemBoList: MutableList<OrderGoods> = mutableListOf()
): Parcelable
