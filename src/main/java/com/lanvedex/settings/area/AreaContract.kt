/*
 * Declares the contract between the area screen and its presenter: the presenter saves the chosen
 * ids, the view shows loaded names.
 */
package com.lanvedex.settings.area

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.store.StoreAreaInfo

interface AreaContract {
    interface View : BaseView<Present> {
        fun modifyAreaSuccess()
        fun showData(storeAreaInfo: StoreAreaInfo)
    }

    interface Present : BasePresenter {
        fun saveMyArea(province: String, city: String, area: String)
    }
}
