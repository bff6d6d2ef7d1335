/*
 * Holds the filter conditions and the selected filter ids for goods search and store search in one
 * shared singleton, so every caller reads and changes the same lists. Callers pick the goods or
 * store set with the SearchType constants. Updates replace a list's contents in place. Reads
 * either return the live list or group the selected ids by filter type. Reset clears the
 * selections without removing any entities. The String-typed overloads work only on the goods
 * data.
 */
package com.lanvedex.search.helper

import android.annotation.SuppressLint
import com.lanvedex.search.entity.FilterEntity

object FilterDataManager {
    var goodFilterIds = mutableListOf<String>()//商品筛选
    var storeFilterIds = mutableListOf<String>()//商家筛选

    var goodFilterDatas = mutableListOf<FilterEntity>()//商品筛选条件
    var storeFilterDatas = mutableListOf<FilterEntity>()//商家筛选条件


    /**
     * Returns the live backing list rather than a copy, so later updates show through it. Any type
     * other than the two SearchType constants throws.
     */
    fun getFilterData(currentType: Int): List<FilterEntity> {
        return when (currentType) {
            SearchType.TYPE_GOOD -> goodFilterDatas
            SearchType.Type_STORE -> storeFilterDatas
            else -> throw  RuntimeException("类型错误")
        }
    }

    /**
     * Merges the selected ids of all entities that share a type field under that type. For
     * example, two entities of type 1 with ids [a] and [b] give {1=[a, b]}. An unknown currentType
     * gives an empty map.
     */
    @SuppressLint("UseSparseArrays")
    fun getFilterIds(currentType: Int): HashMap<Int, MutableList<String>> {
        val filterIds = HashMap<Int, MutableList<String>>()
        val ids = mutableListOf<String>()
        val filterDataList = mutableListOf<FilterEntity>()
        when (currentType) {
            SearchType.TYPE_GOOD -> filterDataList.addAll(goodFilterDatas)
            SearchType.Type_STORE -> filterDataList.addAll(storeFilterDatas)
        }
        filterDataList.forEach {
            if (filterIds.keys.contains(it.type)) {
                filterIds[it.type]!!.addAll(it.selectedId)
            } else {
                // toMutableList makes a new list, so later addAll calls for the same type do not
                // grow the entity's own selectedId.
                filterIds[it.type] = it.selectedId.toMutableList()
            }
        }
        return filterIds
    }

    /**
     * Clears the selection state in place, on each entity and on each of its items. An unknown
     * type leaves everything unchanged.
     */
    fun resetFilterData(type: Int) {
        when (type) {
            SearchType.TYPE_GOOD -> goodFilterDatas.forEach {
                it.selectedName = ""
                it.selectedId.clear()
                it.listItem.forEach {
                    it.isSelected = false
                }
            }
            SearchType.Type_STORE -> storeFilterDatas.forEach {
                it.selectedName = ""
                it.selectedId.clear()
                it.listItem.forEach {
                    it.isSelected = false
                }
            }
        }
    }

    fun updateFilterGoodData(dataList: List<FilterEntity>) {
        goodFilterDatas.clear()
        // Entities with an empty listItem are dropped. The store update below keeps every entity.
        goodFilterDatas.addAll(
            dataList.filter {
                it.listItem.isNotEmpty()
            }
        )
    }

    fun updateFilterStoreData(dataList: List<FilterEntity>) {
        storeFilterDatas.clear()
        storeFilterDatas.addAll(dataList)
    }

    fun updateGoodFilterIds(selectedIds: MutableList<String>) {
        goodFilterIds.clear()
        goodFilterIds.addAll(selectedIds)
    }

    fun updateStoreFilterIds(selectedIds: MutableList<String>) {
        storeFilterIds.clear()
        storeFilterIds.addAll(selectedIds)
    }

    /**
     * The currentType argument is not read, and only the goods filter data is grouped.
     */
    @SuppressLint("UseSparseArrays")
    fun getFilterIds(currentType: String): HashMap<Int, MutableList<String>> {
        val filterIds = HashMap<Int, MutableList<String>>()
        val ids = mutableListOf<String>()
        val filterDataList = mutableListOf<FilterEntity>()
        filterDataList.addAll(goodFilterDatas)
        filterDataList.forEach {
            if (filterIds.keys.contains(it.type)) {
                filterIds[it.type]!!.addAll(it.selectedId)
            } else {
                filterIds[it.type] = it.selectedId.toMutableList()
            }
        }
        return filterIds
    }

    /**
     * The type argument is not read, and only the goods selections are cleared.
     */
    fun resetFilterData( type: String) {
        goodFilterDatas.forEach {
            it.selectedName = ""
            it.selectedId.clear()
            it.listItem.forEach {
                it.isSelected = false
            }
        }
    }


}
