/*
 * Enumerates the reasons a product can be invalid, each constant carrying a numeric string code.
 */
package com.lanvedex.data.entity.order

enum class ProductInvalidReason {
    //活动结束
    SALE_FINISH {
        override var code: String = "1"
    },
    //库存不足
    STOCK_SHORT {
        override var code: String = "2"
    },
    //商品下架
    COMMODITY_SHELVES {
        override var code: String = "3"
    },
    //商品库存小于门店最小起订量
    STOCK_SMALLER_THAN_MINNUM {
        override var code: String = "5"
    },
    //门店冻结
    STORE_FREEZE {
        override var code: String = "4"
    },
    //正常
    NORMAL {
        override var code: String = "0"
    },
    ;

    /**
     * Codes don't follow declaration order (STORE_FREEZE is 4, declared after
     * STOCK_SMALLER_THAN_MINNUM's 5), so match on code, not ordinal.
     */
    abstract var code: String
}
