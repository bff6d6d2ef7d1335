package com.lanvedex.search.helper

/**
 * 搜索类型
 * */
object SearchType {
    /**
     * Any other Int makes FilterDataManager.getFilterData throw.
     */
    const val TYPE_GOOD = 1//商品搜索
    const val Type_STORE = 2 //店铺搜索
}
