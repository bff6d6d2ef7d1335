/*
 * Holds an express company's name, id and default flag for serialization and Parcelable passing.
 */
package com.lanvedex.data.entity.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Default values let decoding succeed when any of these fields is missing.
 */
@Serializable
@Parcelize
data class ExpressCompany(
    val companyName: String = "",
    val id: String = "",
    val isDefault: Boolean = false
) : Parcelable
