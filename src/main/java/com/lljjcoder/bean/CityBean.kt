package com.lljjcoder.bean

import kotlinx.serialization.SerialName

/**
 * 城市
 */
@kotlinx.serialization.Serializable
@kotlinx.android.parcel.Parcelize
data class CityBean(
    var id: String = "",
    var cityid: String = "",
    @SerialName("city") var name: String = "",
    @SerialName("areas")
    var cityList: ArrayList<DistrictBean> = ArrayList(),
    @SerialName("provinceid") var provinceId: String = "",
    var firstSpell: String = ""
)  : android.os.Parcelable
