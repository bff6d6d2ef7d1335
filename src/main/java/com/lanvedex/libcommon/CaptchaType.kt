package com.lanvedex.libcommon

/**
 * Codes are the strings "0" to "6", not integers, one per captcha purpose.
 */
object CaptchaType {
    const val REGISTER = "0" //注册/注册登录

    const val LOGIN = "1" //短信登录

    const val FIND_PWD = "2" //找回密码

    const val MODIFY_MOBILE = "3" //修改手机号验证

    const val MODIFY_TRADE_PWD = "4" //修改交易密码的验证码

    const val MODIFY_PWD = "5" //管理中心修改登录密码

    const val CHECK_MOBILE = "6"   //验证码校验接口 (注册或重置密码验证码效验)
}
