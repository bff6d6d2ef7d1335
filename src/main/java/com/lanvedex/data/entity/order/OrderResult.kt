/*
 * Serializable id and data string pair that is also Parcelable, so it can pass between Android
 * components.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OrderResult(
    val id: String = "",
    val data: String = ""
):Parcelable
