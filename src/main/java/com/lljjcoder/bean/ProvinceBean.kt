/*
 * Holds one province, with its nested cities, read from JSON by kotlinx.serialization and passed
 * between Android components as a Parcelable.
 */
package com.lljjcoder.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys province, provinceid and cities fill name, provinceId and cityList; any missing key
 * keeps its empty default.
 */
@Parcelize
@Serializable
data class ProvinceBean(
    var id: String = "",
    @SerialName("province") var name: String = "",
    @SerialName("provinceid") var provinceId: String = "",
    @SerialName("cities") var cityList: List<CityBean> = arrayListOf()
) : Parcelable
