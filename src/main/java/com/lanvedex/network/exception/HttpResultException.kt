/*
 * Exception carrying a string error code compared against the companion constants, plus a mutable
 * message. NETWORK_ERROR and UNKNOWN are assigned locally by HttpExceptionUtil, while the rest
 * name business failures such as low stock, store review states and order limits.
 */
package com.lanvedex.network.exception

/**
 * msg is not passed to RuntimeException, so message stays null and readers must use msg.
 */
class HttpResultException(val errorCode: String? = null, var msg: String? = null) : RuntimeException() {

    companion object {
        const val NETWORK_ERROR = "1002"
        /**
         * ExceptionEngine also compares ServerException codes with this value.
         */
        const val UNKNOWN = "999"
        const val REFRESH_TOKEN_FAILED = "1016"

        /**
         * 优惠券已禁用
         */
        const val COUPON_DISABLED = "1038"
        /**
         * 商品库存不足
         */
        const val GOODS_NOT_ENOUGH = "1035"

        /**
         * 已下架
         */
        const val SALE_FINISH = "1011"
        /**
         * 已作废
         */
        const val SALE_CANCEL = "1012"

        //关店
        /**
         * 店铺冻结
         */
        const val STORE_FREEZE = "1060"
        /**
         * 店铺未填写信息
         */
        const val STORE_INFO_NO_DATA = "1026"
        /**
         * 店铺信息待审核
         */
        const val STORE_INFO_WAIT_CHECK = "1027"
        /**
         * 店铺信息审核失败
         */
        const val STORE_INFO_CHECK_FAILED = "1028"

        /**支付超时 */
        const val PAY_TIME_OUT = "1064"

        /**
         * 用户下单次数超过限制
         */
        const val ORDER_LIMIT = "1051"

        /**
         * 用户已经购买过次商品
         */
        const val USER_ALREADY_BUY = "1069"

        /**
         * 创建店铺名称重复
         */
        const val STORE_NAME_DUPLICATE = "1066"
    }
}
