/*
 * Callbacks reporting a clicked filter position, or a show-all request for an entity.
 */
package com.lanvedex.search.listener

import com.lanvedex.search.entity.FilterEntity

/**
 * 选择过滤item位置变化接口
 */
interface FilterItemClickListener {

    fun clickItem(position: Int)

    fun showAll(data: FilterEntity, position: Int)
}
