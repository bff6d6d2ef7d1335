/*
 * Holds a coupon id, flag, shop id and product list, parcelable for Android bundles and
 * serializable with kotlinx.serialization.
 */
package com.lanvedex.main.cart.settle

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has an empty default, and ProductIdAndNumVO must itself support both Parcelize and
 * kotlinx serialization.
 */
@Parcelize
@Serializable
data class TestBean(var couponId: String = "", var flag: String = "", var shopId: String = "",
                    var productIdAndNumVOS: List<ProductIdAndNumVO> = ArrayList()) : Parcelable
