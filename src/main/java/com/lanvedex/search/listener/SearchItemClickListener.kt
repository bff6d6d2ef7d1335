/*
 * Single callback passing a store id from a list item to its listener.
 */
package com.lanvedex.search.listener

/**
 * Item 与列表交互回调
 */
interface SearchItemClickListener {

    fun clickGoStore(storeId: String)
}
