/*
 * Integer codes for filter kinds: brand is 1, category is 2.
 */
package com.lanvedex.search.entity

object FilterType {

    /**
     * 品牌
     */
    val TYPE_BRAND = 1

    /**
     * 分类
     */
    val TYPE_CATEGORY = 2

}
