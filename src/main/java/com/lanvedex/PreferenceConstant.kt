package com.lanvedex

//常量类
object PreferenceConstant {

    const val CITY_CODE = "city_code"//定位的城市编号

    /**
     * The stored key is "pay_pwd"; changing it drops values already saved.
     */
    const val HAS_SETTING_PAY = "pay_pwd"//是否已经有支付密码
}
