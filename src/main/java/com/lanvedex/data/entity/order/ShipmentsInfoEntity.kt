package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Description: 发货信息 Entity box
 */
@Serializable
@Parcelize
data class ShipmentsInfoEntity(
    val expressCompany: ExpressCompany?,
    val shippingInfo: ShippingAddressInfo?,
    val shopAddress: String? = "") : Parcelable
