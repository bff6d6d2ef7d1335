/*
 * Holds one sale activity's text fields and validity-period bounds as an immutable value that
 * kotlinx.serialization can encode and Android can pass in Parcels.
 */
package com.lanvedex.store.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input missing any field, and the class can be
 * built with no arguments.
 */
@Serializable
@Parcelize
data class SaleItemEntity(
    val activityDescription: String = "",
    val activityName: String = "",
    val activityTitle: String = "",
    val activityStatus: String = "",
    val activityType: String = "",
    val validPeriodEnd: Long = 0L,
    val validPeriodStart: Long = 0L,
    val id: String = ""
) : Parcelable
