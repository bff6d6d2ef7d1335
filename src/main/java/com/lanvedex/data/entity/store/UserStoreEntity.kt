/*
 * Holds a user's store profile for serialization: store and owner details, business region codes
 * paired with their display names, license, review status, promotion code, and the main brands,
 * categories and content.
 */
package com.lanvedex.data.entity.store

import com.lanvedex.data.entity.home.BrandInfoEntity
import com.lanvedex.data.entity.home.TypeInfoEntity
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an instance can be built empty and decoding can omit any field;
 * checkStatus starts as StoreStatus.NOT_SUBMIT's code.
 */
@Serializable
data class UserStoreEntity(
    var id: String = "",
    var uid: String = "",
    var storeName: String = "",
    var ownerName: String = "",
    var contactPhone: String = "",
    var businessProvince: String = "",
    var businessProvinceName: String = "",
    var businessCity: String = "",
    var businessCityName: String = "",
    var businessArea: String = "",
    var businessAreaName: String = "",
    var address: String = "",
    var businessLicense: String = "",
    var checkStatus: String = StoreStatus.NOT_SUBMIT.code,
    var isFastAuthentication: String = "",
    var promotionCode: String = "",
    var mainBrandList: MutableList<BrandInfoEntity> = arrayListOf(),
    var mainClassifyList: MutableList<TypeInfoEntity> = arrayListOf(),
    var mainContentList: Array<String> = arrayOf())
