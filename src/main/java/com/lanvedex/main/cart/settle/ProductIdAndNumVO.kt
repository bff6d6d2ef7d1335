/*
 * Holds one product's id and selected quantity for the per-store request, serializable and
 * parcelable.
 */
package com.lanvedex.main.cart.settle

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ProductIdAndNumVO(
    var num: Long = 0,
    var productId: String = ""
) : Parcelable
