/*
 * Binds a sectioned city list, where header rows show a section label and item rows show the
 * wrapped city's name, and lets an index bar jump the list to the section whose header matches a
 * tapped label.
 */
package com.lanvedex.city.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvedex.R
import com.lanvedex.data.entity.city.CitySection

/**
 * 城市列表分组adapter
 *
 */
class CityListAdapter(private val dataList: List<CitySection>)
    : BaseSectionQuickAdapter<CitySection, BaseViewHolder>(R.layout.city_item_info, R.layout.item_city_section, dataList) {

    override fun convert(helper: BaseViewHolder, item: CitySection) {

        helper.setText(R.id.tv_city_name, item.t.name)
    }

    override fun convertHead(helper: BaseViewHolder, item: CitySection) {
        helper.setText(R.id.tv_section, item.header)
    }

    //点击索引时滚动recyclerview到对应分组,这里传入recyclerview
    fun scrollToSection(rv_city: RecyclerView?, index: String) {
        if(mData != null && !mData.isEmpty()){
            for(k in 0 until mData.size){
                if(rv_city == null){
                    return
                }
                // The labels "定位" and "热门" scroll to position 0 instead of being matched against
                // headers.
                if("定位" == index || "热门" == index){
                    rv_city.scrollToPosition(0)
                }
                if(mData[k].isHeader){//有头部条目
                    if(mData[k].header == index){
                        // k+1 targets the first row after the matching header; for example, with
                        // header "B" at index 3, tapping "B" scrolls to position 4.
                        rv_city.scrollToPosition(k+1)
                    }
                }
            }
        }
    }

}
