/*
 * Header row model, which the adapter renders with GoodOfOrderHeaderHolder.
 */
package com.lanvedex.order.goodlist.good

data class GoodsOfOrderHead(val headerDesc:String)
