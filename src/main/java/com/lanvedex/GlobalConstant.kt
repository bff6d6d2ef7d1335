package com.lanvedex

//常量类
object GlobalConstant {

    //分页请求参数
    const val PAGE_SIZE = 15

    //Bugly 应用 ID
    const val BUGLY_ID = "YOUR_BUGLY_APP_ID"

    //服务器地址
    const val DOMAIN: String = "https://api.shop.example"
    /**
     * Plain HTTP address, unlike DOMAIN, which uses HTTPS.
     */
    const val DOMAIN_DEBUG = "http://203.0.113.10"

    //验证码类型
    const val IDENTIFYING_CODE_TYPE_REGISTER = "0"//注册验证码

    /**
     * Code types are string digits, not integers, so compare them as strings.
     */
    const val IDENTIFYING_CODE_TYPE_LOGIN = "1"//登录验证码

    const val IDENTIFYING_CODE_TYPE_FIND_PWD = "2"//找回密码验证码

    const val IDENTIFYING_CODE_TYPE_DEFAULT = "3"//默认验证码

    const val IS_DEFAULT_ADDRESS = "1"//是否是默认地址
}
