/*
 * Shows each hot city as one item_city_hot row, with the city's name in tv_hot_name; the list
 * passed in may be null.
 */
package com.lanvedex.city.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lljjcoder.bean.CityBean
import com.lanvedex.R

class HotCityAdapter(data: MutableList<CityBean>?)
    : BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.item_city_hot, data){

    override fun convert(helper: BaseViewHolder, item: CityBean) {
        helper.setText(R.id.tv_hot_name, item.name)
    }

}
