package com.lanvedex.data.entity.userinfo

import kotlinx.serialization.Serializable

/**
 * 身份实体类
 */
@Serializable
data class IdentityInfoEntity(

    /*主键*/
    val id: String = "",

    /*用户ID*/
    val uid: String = "",

    /*持卡人姓名*/
    val accountHolder: String = "",

    /*开户银行*/
    val accountBank: String = "",

    /*银行卡*/
    val cardNum: String = "",

    /*手机号*/
    val mobile: String = "",

    /*身份证号码*/
    val idNumber: String = "",

    /*审核状态*/
    val checkStatus: String = "",

    /*不通过原因*/
    val failedReason: String = ""

    )
