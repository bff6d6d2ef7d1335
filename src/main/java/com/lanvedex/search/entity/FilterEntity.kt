/*
 * Mutable state of one filter group: flags, selected names and ids, and its items.
 */
package com.lanvedex.search.entity

/**
 * type starts at -1, which is neither FilterType constant.
 */
data class FilterEntity(
    //筛选的类型
    var type: Int = -1,
    // 能否展开
    var canExpand: Boolean = false,
    //显示全部
    var showAll: Boolean = true,
    // 选中的名称
    var selectedName: String = "",
    // 默认名称
    var name: String = "",
    // 选中的id
    var selectedId: MutableList<String> = mutableListOf(),
    // 集合
    var listItem: MutableList<FilterItem> = mutableListOf(),
    // 是否为品牌列表
    var isBrandList: Boolean = false
)
