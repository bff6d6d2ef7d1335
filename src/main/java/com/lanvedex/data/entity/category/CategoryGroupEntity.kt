/*
 * Holds one mutable title, serializable with kotlinx.serialization and writable to an Android
 * Parcel.
 */
package com.lanvedex.data.entity.category

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class CategoryGroupEntity(var title: String) : Parcelable
