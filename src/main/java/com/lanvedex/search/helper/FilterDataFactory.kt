/*
 * Converts a brand list and category lists from a search response into FilterEntity groups for a
 * filter panel. Each builder returns a new list, with the brand group first when a brand list is
 * given and the category groups after it. Every FilterItem starts unselected, and each group's
 * selectedId starts empty. A group shows all its items when it has six or fewer, and otherwise is
 * marked expandable. The store-search builder puts all categories into one group instead of one
 * group per category.
 */
package com.lanvedex.search.helper

import com.lanvedex.data.entity.store.FilterClassifyEntity
import com.lanvedex.search.entity.BrandList
import com.lanvedex.search.entity.FilterEntity
import com.lanvedex.search.entity.FilterItem
import com.lanvedex.search.entity.FilterType

object FilterDataFactory {

    /**
     * Builds one category group per classifyList entry, with items taken from that entry's
     * children; a null brandList and an empty classifyList give an empty list.
     */
    fun createFilterData(brandList: BrandList?, classifyList: MutableList<FilterClassifyEntity>): MutableList<FilterEntity> {
        val data = arrayListOf<FilterEntity>()

        // The brand entity is always built, but it is added to data only inside the null check, so
        // a null brandList leaves no brand group.
        FilterEntity().apply {
            selectedId.clear()
            isBrandList = true
            if (brandList != null) {
                type = FilterType.TYPE_BRAND
                name = brandList.title.toString()
                // Six is the cutoff: 6 brands give showAll true and canExpand false, and 7 give
                // the reverse; the two flags are always opposite.
                showAll = brandList.list.size <= 6
                canExpand = brandList.list.size > 6
                brandList.list.forEach {
                    listItem.add(FilterItem().apply {
                        this.id = it.brandId
                        this.name = it.brandName
                        this.isSelected = false
                    })
                }
                data.add(this)
            }
        }

        // Category groups follow the brand group in classifyList order.
        classifyList.forEach {
            FilterEntity().apply {
                type = FilterType.TYPE_CATEGORY
                name = it.className.toString()
                selectedId.clear()
                isBrandList = false
                // The same six-item cutoff applies here, counted on this category's children
                // rather than on classifyList.
                showAll = it.child.size <= 6
                canExpand = it.child.size > 6
                it.child.forEach {
                    this.listItem.add(FilterItem().apply {
                        id = it.classId.toString()
                        name = it.className.toString()
                        isSelected = false
                    })
                }
                data.add(this)
            }
        }
        return data
    }

    /**
     * Gives the same output as createFilterData for the same inputs, because the two bodies match
     * step for step.
     */
    fun createFilterGoods(brandList: BrandList?, classifyList: MutableList<FilterClassifyEntity>): MutableList<FilterEntity> {
        val data = arrayListOf<FilterEntity>()

        FilterEntity().apply {
            selectedId.clear()
            isBrandList = true
            if (brandList != null) {
                type = FilterType.TYPE_BRAND
                name = brandList.title.toString()
                showAll = brandList.list.size <= 6
                canExpand = brandList.list.size > 6
                brandList.list.forEach {
                    listItem.add(FilterItem().apply {
                        this.id = it.brandId
                        this.name = it.brandName
                        this.isSelected = false
                    })
                }
                data.add(this)
            }
        }

        classifyList.forEach {
            FilterEntity().apply {
                type = FilterType.TYPE_CATEGORY
                name = it.className.toString()
                selectedId.clear()
                isBrandList = false
                showAll = it.child.size <= 6
                canExpand = it.child.size > 6
                it.child.forEach {
                    this.listItem.add(FilterItem().apply {
                        id = it.classId.toString()
                        name = it.className.toString()
                        isSelected = false
                    })
                }
                data.add(this)
            }
        }
        return data
    }

    /**
     * Brands are handled as in the other builders, but each classifyList entry becomes an item
     * rather than a group.
     */
    fun createFilterGoodsOfStoreSearch(brandList: BrandList?, classifyList: MutableList<FilterClassifyEntity>):
            MutableList<FilterEntity> {
        val data = arrayListOf<FilterEntity>()
        FilterEntity().apply {
            selectedId.clear()
            isBrandList = true
            if (brandList != null) {
                type = FilterType.TYPE_BRAND
                name = brandList.title.toString()
                showAll = brandList.list.size <= 6
                canExpand = brandList.list.size > 6
                brandList.list.forEach {
                    listItem.add(FilterItem().apply {
                        this.id = it.brandId
                        this.name = it.brandName
                        this.isSelected = false
                    })
                }
                data.add(this)
            }
        }

        // This group is always added, so the result includes a category group even when
        // classifyList is empty.
        FilterEntity().apply {
            type = FilterType.TYPE_CATEGORY
            name = "主营分类"
            selectedId.clear()
            isBrandList = false
            // The cutoff here counts the classifyList entries themselves; their child lists are
            // never read.
            showAll = classifyList.size <= 6
            canExpand = classifyList.size > 6
            classifyList.forEach {
                this.listItem.add(FilterItem().apply {
                    id = it.classId.toString()
                    name = it.className.toString()
                    isSelected = false
                })
            }
            data.add(this)
        }
        return data
    }
}
