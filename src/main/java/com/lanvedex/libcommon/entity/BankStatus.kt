package com.lanvedex.libcommon.entity

/**
 * 银行卡审核状态
 */
object BankStatus {

    /**
     * 没有上传
     */
    const val NOT_UPLOAD = "-1"

    /**
     * 待审核
     */
    const val NOT_REVIEW = "0"

    /**
     * 已审核
     */
    const val REVIEW = "1"
}
