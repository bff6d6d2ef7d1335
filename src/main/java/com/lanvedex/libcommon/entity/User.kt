/*
 * Holds a user's profile and session data as a serializable record whose fields all have defaults,
 * so decoding succeeds when keys are absent. Flags are kept as string codes, and the computed
 * properties test them against sentinel values. The companion maps a sex code to a string
 * resource.
 */
package com.lanvedex.libcommon.entity

import com.lanvedex.common.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the token fields and expiry are renamed to snake_case keys; the others are serialized under
 * their Kotlin names.
 */
@Serializable
data class User(
    var retailerInfo: RetailerInfo = RetailerInfo(),
    var id: String = "",
    var mobile: String = "",
    var password: String = "",
    var isSetAccount: String = "0",
    var email: String = "",
    var nickName: String = "",
    var headerUrl: String = "",
    var sex: String = "-1",
    var birth: String = "",
    var encryptionCoding: String = "",
    var isVerifyEmail: String = "",
    var wxBinding: String = "",
    var status: String = "0",
    var remark: String = "",
    var createTime: String = "",
    var isBank: String = "-1",
    var isStore: String = "-1",
    var updateTime: String = "",
    var userAccount: String = "",
    var isFastAuthentication: String = "0",
    var promotionCode: String = "",
    var isSetLocation: String = "",
    var isApproved: String = "0",
    @SerialName("access_token")
    var accessToken: String = "",
    @SerialName("expire_time")
    var expireTime: Long= 0,
    @SerialName("refresh_token")
    var refreshToken: String = "",
    var rongCloudInfo: RongYunInfo? = RongYunInfo()
) {

    /**
     * 账户信息是否已录入
     */
    val isUploadAccountInfo get() = isSetAccount != "0"
    /**
     * 银行信息是否已录入
     */
    val isUploadBankInfo get() = isBank != "-1"

    /**
     * 店铺信息是否已录入
     */
    val isUploadStoreInfo get() = isStore != "-1"

    companion object {

        /**
         * "0" gives male and "1" gives female; any other value, including the default sex "-1",
         * gives the none resource.
         */
        fun getGenderRes(gender: String): Int {
            return when (gender) {
                "0" -> R.string.gender_male
                "1" -> R.string.gender_female
                else -> R.string.gender_none
            }
        }

    }
}
