/*
 * Builds sectioned list rows for city data: the header constructor gives a group name, and the
 * CityBean constructor gives a content row; both store isSection.
 */
package com.lanvedex.data.entity.city

import com.chad.library.adapter.base.entity.SectionEntity
import com.lljjcoder.bean.CityBean

/**
 *  描述　：地址
 */
class CitySection : SectionEntity<CityBean> {

    /**
     * Null on header rows; only the CityBean constructor sets it.
     */
    var data: CityBean? = null

    private var isSection = false

    /**
     * @param isHeader 是否是分组
     * @param header 分组名称
     * @param isSection 是否是最底层，城市列表
     */
    constructor(isHeader: Boolean, header: String, isSection: Boolean) : super(isHeader, header) {
        this.isSection = isSection
    }

    constructor(cityBean: CityBean, isSection: Boolean) : super(cityBean) {
        this.isSection = isSection
        this.data = cityBean
    }

}
