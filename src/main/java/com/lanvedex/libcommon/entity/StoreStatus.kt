/*
 * Three string codes give a store's upload and review state, with "-1" meaning an upload is still
 * required.
 */
package com.lanvedex.libcommon.entity

object StoreStatus {
    /**
     * 未上传,需要上传
     */
    const val NOT_UPLOAD = "-1"

    /**
     * 未审核
     */
    const val NOT_REVIEW = "0"

    /**
     * 审核通过
     */
    const val REVIEW = "1"
}
