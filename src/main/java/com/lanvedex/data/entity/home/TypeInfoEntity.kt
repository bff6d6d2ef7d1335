/*
 * Mutable type record, both serializable and Parcelable; all strings default to empty and the var
 * selected starts false.
 */
package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TypeInfoEntity(
    var id: String = "",
    var className: String = "",
    var classId: String = "",
    var pic: String = "",
    var pcIco: String = "",
    var selected : Boolean = false
) : Parcelable
