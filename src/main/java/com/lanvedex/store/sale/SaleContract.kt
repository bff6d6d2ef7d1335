/*
 * Pairs a presenter that requests sale items for a store id with a view that shows the outcome as
 * a list, an empty state, a network error, an expired-login dialog or a finished-refresh signal.
 */
package com.lanvedex.store.sale

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView
import com.lanvedex.store.entity.SaleItemEntity

interface SaleContract {

    interface Present : BasePresenter {
        /**
         * 获取storeId 对应的商家打折信息
         */
        fun attachStoreId(storeId: String)
    }

    interface View : BaseView<Present> {
        /**
         * 更新UI上的打折信息
         */
        fun updateData(data: List<SaleItemEntity>)

        /**
         * 显示网络错误UI
         */
        fun showNetErrorView()

        /**
         * UI显示空数据
         */
        fun showEmptyView()

        /**
         * 显示登录失效的 Dialog
         */
        fun showLoginInvalidDialog()

        /**
         * 刷新打折信息的状态
         * @param state 是否刷新完毕
         */
        fun refreshState(state: Boolean)
    }
}
