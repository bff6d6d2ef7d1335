/*
 * Holds one order's delivery details as a value that kotlinx.serialization can encode and Android
 * can pass between components as a Parcelable.
 */
package com.lanvedex.data.entity.logistics

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so decoding input that lacks a key yields "" instead
 * of failing.
 */
@Serializable
@Parcelize
data class OrderDetailLogisticEntity(
    val orderId: String = "",
    val id: String = "",
    val distributor: String = "",
    val distributorPhone: String = "",
    val expressCompanyName: String = "",
    val expressCompanyAddress: String = "",
    val logisticsSn: String = "",
    val logisticsType: String = ""
) : Parcelable
