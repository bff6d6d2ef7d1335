/*
 * Holds an id, a company name and a default flag; every property has a default, so decoding treats
 * each as optional.
 */
package com.lanvedex.data.entity.cart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ExpressCompanyEntity(
    //快递公司id
    var id: String = "",
    var companyName: String = "",
    var isDefault: Boolean = false
) : Parcelable
