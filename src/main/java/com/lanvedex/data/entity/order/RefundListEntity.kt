/*
 * Wraps a list of RefundEntity items for serialization and parcelling; if the list is left out, it
 * is empty.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RefundListEntity(
    val data: ArrayList<RefundEntity> = ArrayList()
) : Parcelable
