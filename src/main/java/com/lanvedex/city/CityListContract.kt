/*
 * Defines the MVP contract for the city picker: View is implemented by CityListActivity and
 * receives city lists, hot cities, search results and location outcomes, while Present loads data,
 * controls location, filters, and saves the chosen city.
 */
package com.lanvedex.city

import com.lljjcoder.bean.CityBean
import com.lanvedex.data.entity.city.CitySection
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

class CityListContract {

    interface View : BaseView<Present> {

        /**
         * 显示城市列表
         */
        fun showCityList(cityListData: List<CitySection>)

        /**
         * 显示最新数据
         */
        fun showNewCityList(cityListData: List<CitySection>)

        /**
         * 显示热门城市
         */
        fun showHotCity(hotList: List<CityBean>)

        /**
         * The activity keeps both values so that a later tap on the location label can save them.
         */
        fun showLocationCity(city: String, addressCode: String)

        fun showLocationFail()

        /**
         * 展示搜索出来的城市列表
         */
        fun showSearchList(searchList: ArrayList<CitySection>?)

        fun showHeaderView()

        fun hideHeaderView()
    }

    interface Present : BasePresenter {

        /**
         * 请求城市数据
         */
        fun getCityData()

        /**
         * 开始定位
         */
        fun startLocation()

        /**
         * 关闭定位
         */
        fun destroyLocation()

        /**
         * 保存地址
         */
        fun saveLocation(adCode: String, city: String)

        fun requestData()

        /**
         * Receives the raw, non-blank search text from the search field.
         */
        fun filterCity(toString: String)

        /**
         * Called when the search text becomes blank, to bring back the full list.
         */
        fun showAllCity()
    }
}
