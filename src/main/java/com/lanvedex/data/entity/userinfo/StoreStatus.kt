package com.lanvedex.data.entity.userinfo

/**
 * 店铺状态：
 * -1未上传资料
 * 0未审核
 * 1审核通过
 */
object StoreStatus {

    /**
     * Codes are strings, not ints; "-1" means no documents uploaded yet.
     */
    const val NOT_UPLOAD = "-1"
    const val NOT_REVIEW = "0"
    const val REVIEW = "1"

}
