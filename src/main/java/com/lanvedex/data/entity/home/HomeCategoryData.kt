/*
 * Groups a list of HomeCategory banners with a list of HomeConfig entries.
 */
package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so JSON lacking either key still decodes.
 */
@Serializable
@Parcelize
data class HomeCategoryData(
    val banners: MutableList<HomeCategory> = mutableListOf(),
    val configs: MutableList<HomeConfig> = mutableListOf()
) : Parcelable
