/*
 * Integer codes for the four sort orders: comprehensive, popularity, price ascending, price
 * descending.
 */
package com.lanvedex.search.helper

object  SearchSortRule{
    const val RULE_COMPREHENSIVE =  1//综合排序
    const val RULE_HOT =  2  //人气最高
    const val RULE_PRICE_ASCENDING = 3       //价格由低到高
    const val RULE_PRICE_DESCENDING =  4      //价格由高到低

}
