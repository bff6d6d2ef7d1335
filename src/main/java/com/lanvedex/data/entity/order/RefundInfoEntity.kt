/*
 * Carries one refund's type, id, status and returned amount, and can be serialized and parcelled.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only type and id may be null; any field left out defaults to empty or zero.
 */
@Serializable
@Parcelize
data class RefundInfoEntity(
    val refundType: String? = "",
    val refundId: String? = "",
    val refundStatus: String = "",
    val returnMoney: Double = 0.0
) : Parcelable
