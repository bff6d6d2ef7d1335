/*
 * Holds one store's profile as decoded by kotlinx.serialization, with string flags read through
 * boolean helper methods.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the input decode to that default; only brandList
 * and categoryList take their input keys from SerialName.
 */
@Serializable
data class StoreDetail(
    var videoLogo: String = "0",
    var isHaveActivities: String = "0",
    var fansCount: Int = 0,
    var id: String = "",
    var sellerStar: String = "",
    var storeName: String = "",
    var storeLogo: String = "",
    var uid: String = "",
    var totalSales: Long = 0,
    var isAttention: String = "",
    var monthCount: String = "",
    var descriptionConsistent: String = "",
    var serviceAttitude: String = "",
    var logisticsService: String = "",
    var createTime: Long = 0,
    var ownerName: String = "",
    var businessLicense: String = "",
    var licenseMap: String = "",
    var rongCloudId: String = "",
    var shopAddress: String = "",
    var contactPhone: String = "",
    @SerialName("mainBrands") var brandList: List<BrandInfo> = arrayListOf(),
    @SerialName("mainClassfy") var categoryList: List<CategoryInfo> = arrayListOf()
) {
    // videoLogo is a "1"/"0" flag rather than an image address
    fun hasVideo() = videoLogo == "1"

    /**
     * True only when isAttention is exactly "1"; the default empty string reads as false.
     */
    fun isFallow() = isAttention == "1"

}
