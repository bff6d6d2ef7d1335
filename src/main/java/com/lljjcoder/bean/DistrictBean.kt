/*
 * Models one district record that decodes from JSON with kotlinx.serialization and passes between
 * Android components as a Parcelable.
 */
package com.lljjcoder.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so JSON lacking a key still decodes instead of failing.
 */
@Serializable
@Parcelize
data class DistrictBean(
    var id: String = "",
    @SerialName("area")
    var name: String = "",
    @SerialName("areaid")
    var areaId: String = "",
    @SerialName("cityid")
    var cityId: String = ""
) : Parcelable
