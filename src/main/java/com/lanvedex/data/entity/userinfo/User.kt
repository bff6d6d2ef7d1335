/*
 * Holds one user's profile, login tokens, chat-service records and review states as a
 * kotlinx-serializable record, with every status flag kept as a string code. The companion maps a
 * gender code to a string resource for display. The three instance checks compare a completion
 * flag against its "not set" default.
 */
package com.lanvedex.data.entity.userinfo

import com.lanvedex.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    @SerialName("retailerInfo")//零售商信息
    var retailerInfo: RetailerInfo = RetailerInfo(),
    @SerialName("id")//自动生成的用户唯一标识
    var id: String = "",
    @SerialName("mobile")//登录手机号
    var mobile: String = "",
    @SerialName("password")//登录密码
    var password: String = "",
    var isSetAccount: String="0",//账户信息设置状态？1：是；0：否
    var isSetSelfPwd: String = SelfPwd.NOT_SET,//交易密码设置状态？1：已设置；0：未设置
    @SerialName("email")//邮箱地址
    var email: String = "",
    @SerialName("nickName")//昵称
    var nickName: String = "",
    @SerialName("headerUrl")//头像的链接
    var headerUrl: String = "",
    @SerialName("sex")//性别
    var sex: String = "-1",
    @SerialName("birth")//出生日期
    var birth: String = "",
    @SerialName("encryptionCoding")//密码编码值
    var encryptionCoding: String = "",
    @SerialName("isVerifyEmail")//验证邮箱状态？1：未验证；2：已验证
    var isVerifyEmail: String = "",
    @SerialName("wxBinding")//微信绑定
    var wxBinding: String = "",
    @SerialName("status")//0：可用；1：不可用
    var status: String = "0",
    @SerialName("remark")//备注
    var remark: String = "",
    @SerialName("createTime")//创建时间
    var createTime: String = "",
    var isBank: String = "-1",//绑定银行卡状态？1：已绑定；0：待审核；2：审核不通过；-1：未设置
    var isStore: String = "-1",//开通店铺状态？1：已开通；0：待审核；2：审核不通过；-1：未设置
    @SerialName("updateTime")//更新时间
    var updateTime: String = "",
    @SerialName("userAccount")//当前余额
    var userAccount: String = "",
    @SerialName("isFastAuthentication")//是否快捷认证？2：是；0：否
    var isFastAuthentication: String = "0",
    @SerialName("promotionCode")//推广码
    var promotionCode: String = "",
    var isSetLocation: String = "",//设置地址状态？0：未设置；1：已设置
    @SerialName("isApproved")//是否通过审核？1：通过；0：驳回
    var isApproved: String = "",
    @SerialName("access_token")//获取具体资源的令牌权限
    var accessToken: String = "",
    @SerialName("expire_time")//token的过期时间
    var expireTime: Long = 0,
    @SerialName("refresh_token")//用于获得新的Access_token
    var refreshToken: String = "",
    @SerialName("rongCloudInfo")//融云
    var rongCloudInfo: RongYunInfo? = RongYunInfo(),
    @SerialName("yunxinBo")//云信
    var yunxinBo: YunxinBo = YunxinBo()
){
    companion object{
        fun getGenderRes(gender: String): Int {
            // Unknown codes such as "2" fall to the else branch and show the same text as "-1".
            return when (gender) {
                "0" -> R.string.gender_male
                "1" -> R.string.gender_female
                "-1" -> R.string.gender_none
                else -> R.string.gender_none
            }
        }
    }

    //资料完成状态 账户信息是否已设置（0：否）
    fun isUploadAccountInfo():Boolean{
        // Only the exact string "0" means not set. With the default "0" the result is false, and
        // "1" gives true.
        return 0.toString() != isSetAccount
    }

    //资料完成状态 银行卡信息是否已提交（-1：未设置）
    fun isUploadBankInfo():Boolean{
        // Pending review ("0") and rejected ("2") also count as submitted here. Only the default
        // "-1" returns false.
        return "-1" != isBank

    }

    //资料完成状态 门店信息是否已提交（-1：未设置）
    fun isUploadStoreInfo():Boolean{
        // Same rule as the bank check: "0", "1" and "2" all return true, and only "-1" returns
        // false.
        return "-1" != isStore
    }
}
