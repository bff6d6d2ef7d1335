/*
 * Defines the fixed set of error outcomes the network layer can report, each pairing a string code
 * with a Chinese message. Every constant overrides both properties from IErrorCode in its own
 * body, so callers can treat any entry through that interface. No lookup from a code to a constant
 * is declared here, so matching a response code means scanning values() and comparing strings.
 * Every code string in the enum is distinct, but several messages repeat.
 */
package com.lanvedex.network.exception.errorcode

/**
 * Each constant is a single shared instance, and code and message are declared as var, so
 * assigning to them at runtime changes the value for every holder of that constant.
 */
enum class ErrorCode : IErrorCode {
    SUCCESS {
        // Codes are kept as strings so that leading zeros survive: "000" and "014" would not match
        // a server value parsed to the integers 0 or 14.
        override var code = "000"
        override var message = "请求成功"
    },

    AREA_PROTECT {
        override var code = "1068"
        override var message = "您购买的商品有区域限制，请检查后重新下单"
    },
    COUPON_USER_UP {
        override var code = "014"
        // This message is the same as the ones in SERVER_FAIL and DEFAULT, so the message alone
        // cannot tell these three apart; only code can.
        override var message = "网络不给力"
    },

    TOKEN_EXPIRED {
        // Login failure is split across several constants ("403", "1016" and "1053"), so code that
        // forces a re-login must check each code it cares about.
        override var code = "403"
        override var message = "请重新登录"
    },
    SERVER_FAIL {
        override var code = "999"
        override var message = "网络不给力"
    },

    //手机号码已注册
    MOBILE_IS_EXIST {
        override var code = "1001"
        override var message = "该手机号已注册"
    },

    //验证码错误或已过期
    VERIFICATION_CODE_WRONG {
        override var code = "1002"
        override var message = "验证码错误或已过期"
    },

    //用户账户或密码错误
    USER_NAME_NOT_EXIST {
        override var code = "1003"
        override var message = "用户账户或密码错误"
    },

    //该手机号已注册成为零售商，不能登录此APP
    USER_TYPE_ERROR {
        override var code = "1004"
        override var message = "该手机号已注册成为零售商，不能登录此APP"
    },

    //问题或答案错误
    QUESTION_OR_ANSWER_ERROR {
        override var code = "1005"
        override var message = "问题或答案错误"
    },

    //资料正在审核中
    INFORMATION_IN_AUDITING {
        override var code = "1006"
        override var message = "资料正在审核中"
    },

    //资料审核失败
    INFORMATION_AUDIT_FAILED {
        override var code = "1007"
        override var message = "资料审核失败,请重新填写"
    },

    //该商品已下架
    GOOD_UNDERCARRIAGE {
        override var code = "1008"
        override var message = "该商品已下架"
    },

    //手机号码验证失败
    VALIDATE_MOBILE_FAILED {
        override var code = "1009"
        override var message = "手机号码验证失败"
    },

    //交易密码验证失败
    VALIDATE_TRADE_PWD_FAILED {
        override var code = "1010"
        override var message = "交易密码验证失败"
    },

    //优惠活动已结束
    SALE_FINISH {
        override var code = "1011"
        override var message = "优惠活动已结束"
    },

    //该优惠券已下架
    COUPON_UNDERCARRIAGE {
        // "1062" is declared between "1011" and "1012", so ordinal and declaration order do not
        // follow numeric code order, and sorting by ordinal does not sort by code.
        override var code = "1062"
        override var message = "该优惠券已下架"
    },

    //优惠活动已停止
    SALE_STOP {
        override var code = "1012"
        override var message = "优惠活动已停止"
    },

    //您当前使用的会员卡已失效
    VIP_CARD_INVALID {
        override var code = "1013"
        override var message = "您当前使用的会员卡已失效"
    },

    //商品可用库存不足
    GOOD_STOCK_SHORT {
        override var code = "1014"
        override var message = "商品可用库存不足"
    },

    //登录信息已过期
    REFRESH_TOKEN_EXPIRED {
        override var code = "1016"
        override var message = "登录信息已过期，请重新登录"
    },

    //该手机号已注册成为批发商，不能登录此APP
    USER_TYPE_SALE {
        override var code = "1017"
        override var message = "该手机号已注册成为批发商，不能登录此APP"
    },

    //该账号已被他人使用
    ACCOUNT_HAS_USED {
        override var code = "1018"
        override var message = "该账号已被他人使用"
    },

    //同一手机号每天只能接收50条验证码
    MESSAGE_EXCEEDS {
        override var code = "1019"
        // The daily limit of 50 is written into the text itself, so the message will not follow
        // any change to the real limit.
        override var message = "同一手机号每天只能接收50条验证码"
    },

    //订单支付超时
    PAY_TIME_OUT {
        override var code = "1020"
        override var message = "订单支付超时"
    },

    UNKNOWN_CODE {
        override var code = "1111"
        override var message = ""
    },

    // 取消默认地址状态提示
    CANCEL_DEFAULT_ADDRESS {
        override var code = "1022"
        override var message = "不能取消默认地址状态"
    },

    // 部分商品库存不足
    ORDER_GOOD_SHORT {
        override var code = "1024"
        override var message = "部分商品库存不足，请联系批发商补货"
    },

    // 部分商品优惠活动已结束，订单失效
    ORDER_SALE_FINISH {
        override var code = "1025"
        override var message = "部分商品优惠活动已结束，订单失效"
    },

    //店铺信息未提交
    SHOP_INFO_NOT_SUBMIT {
        override var code = "1026"
        override var message = "店铺信息未提交"
    },

    //店铺信息审核中
    SHOP_INFO_UNDER_REVIEW {
        override var code = "1027"
        override var message = "店铺信息审核中"
    },

    //店铺信息审核失败
    SHOP_INFO_REVIEW_FAILED {
        override var code = "1028"
        override var message = "店铺信息审核失败"
    },

    //商品库存低于起订量
    GOOD_STOCK_SMALLER_THAN_MIN_NUM {
        override var code = "1035"
        override var message = "商品库存低于起订量"
    },

    //该优惠券已领完
    ACQUITRE_COUPON_FAIL {
        override var code = "1036"
        override var message = "该优惠券已领完"
    },

    //优惠券已过期
    COUPON_EXPIRED {
        override var code = "1037"
        override var message = "优惠券已过期"
    },

    //优惠券已失效
    COUPON_VALID {
        override var code = "1038"
        override var message = "优惠券已失效"
    },

    //优惠券领取已达上限
    COUPON_UPPER_LIMIT {
        override var code = "1039"
        override var message = "优惠券领取已达上限"
    },

    //您已经领取过了
    COUPON_HAS_RECIVED {
        override var code = "1061"
        override var message = "您已经领取过了"
    },

    //重复下单
    ORDER_HAS_SUBMITED {
        // "1050" marks a duplicate order submission, which is separate from ORDER_DELETED ("1052")
        // even though both concern an existing order.
        override var code = "1050"
        override var message = "重复下单"
    },

    //该订单已被删除
    ORDER_DELETED {
        override var code = "1052"
        override var message = "该订单已被删除"
    },

    //登录失效
    USER_INFO_ERROR {
        override var code = "1053"
        override var message = "登录失效"
    },

    // 邀请活动结束
    INVITE_ACTIVITY_INVALID {
        override var code = "1055"
        override var message = "邀请活动结束"
    },

    // 店铺审核未通过
    STORE_ACTIVITY_INVALID {
        override var code = "1057"
        override var message = "店铺审核未通过"
    },

    // 返回数据为空
    NULL_DATA {
        // Codes are not all positive: NULL_DATA uses "-1" and DEFAULT uses "-1000", so a check
        // such as code > 0 would drop both.
        override var code = "-1"
        override var message = "data为空"
    },

    // 密码不合格
    PWD_ERROR {
        override var code = "108"
        // The 6-20 character rule appears only in this message text; no check in this enum
        // enforces it.
        override var message = "密码为6-20位，且必须是数字或字母"
    },

    //店铺被冻结
    STORE_FREEZE {
        override var code = "1060"
        override var message = "店铺被冻结"
    },

    //- 网络错误
    DEFAULT {
        // DEFAULT is declared last, so it has the highest ordinal, and its message is the same
        // shared network text used by COUPON_USER_UP and SERVER_FAIL.
        override var code = "-1000"
        override var message = "网络不给力"
    }
}
