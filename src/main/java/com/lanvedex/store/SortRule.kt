package com.lanvedex.store

/**
 * Descending rules come first, then the ascending ones in the same order.
 */
enum class SortRule {
    //热度降序
    HEAT_DESCENDING,

    //销量降序
    SALE_DESCENDING,

    //价格降序
    PRICE_DESCENDING,

    //最新（时间降序）
    DATE_DESCENDING,

    //热度升序
    HEAT_ASCENDING,

    //销量升序
    SALE_ASCENDING,

    //价格升序
    PRICE_ASCENDING,

    //最旧（时间升序）
    DATE_ASCENDING,
}
