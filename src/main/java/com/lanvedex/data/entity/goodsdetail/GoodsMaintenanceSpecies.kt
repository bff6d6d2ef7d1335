/*
 * Carries a goods item's maintenance species and price through kotlinx.serialization and Android
 * Parcels.
 */
package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * The defaults let decoding succeed when a field is missing.
 */
@Serializable
@Parcelize
class GoodsMaintenanceSpecies(
    var id: String = "",
    var goodsId: String = "",
    var maintenanceSpecies: String = "",
    var maintenancePrice: Double = 0.0,
    var createTime: String = "",
    var updateTime: String = ""
) : Parcelable
