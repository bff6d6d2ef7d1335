/*
 * Holds four lists for home-page banner data; each defaults to an empty list, so decoding still
 * succeeds when a field is absent.
 */
package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations let the same object be decoded from serialized data and passed in a Bundle.
 */
@Serializable
@Parcelize
data class HomeBannerData(
    val banners: List<BannerEntity> = arrayListOf(),
    val configs: List<BannerConfigEntity> = arrayListOf(),
    val activities: List<BannerEntity> = arrayListOf(),
    val indexClassify: List<HomeCategotyEntity> = arrayListOf()
) : Parcelable
