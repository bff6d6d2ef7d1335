package com.lanvedex.home

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.home.HomeCategory
import com.lanvedex.data.entity.home.HomeStoreEntity

/**
 * 首页: the presenter locates the user and loads the banner and the nearby stores of a city.
 */
interface HomeContract {

    interface View : BaseView<Present> {

        //定位得到的城市编码, 用于加载店铺
        fun setAdCode(adCode: String)

        fun setHomeStoreEmpty()

        fun setHomeStoreData(list: MutableList<HomeStoreEntity>)

        fun showLocation(strLocation: String)

        fun locationFailed()

        fun showCityListView()

        fun showSearch()

        //首页banner
        fun setHomeCategory(categoryList: MutableList<HomeCategory>)
    }

    interface Present : BasePresenter {

        fun startLocation()

        fun stopLocation()

        fun destroyLocation()

        fun onLocationClick()

        fun onSearchClick()

        fun getStore(adCode: String)
    }
}
