/*
 * Holds one invoice header record whose string fields all default to empty, so it can be built
 * without arguments, serialized, and passed between Android components as a Parcelable.
 */
package com.lanvedex.data.entity.invoice

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize generates the parcel code from the constructor properties.
 */
@Parcelize
@Serializable
data class InvoiceEntity(
    val headerName: String = "",
    val headerType: String = "",
    val id: String = "",
    var isDefault: String = "",
    val taxNumber: String = "",
    val bankAccount: String = "",
    val depositBank: String = "",
    val registerAddress: String = "",
    val registerMobile: String = "",
    val uid: String = ""
) : Parcelable
