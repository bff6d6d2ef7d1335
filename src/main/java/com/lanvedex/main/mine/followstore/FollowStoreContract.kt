/*
 * Defines both sides of the followed-stores screen: the view renders list pages, errors and
 * removals and can close itself, while the presenter takes user actions and loads the data.
 */
package com.lanvedex.main.mine.followstore

import androidx.annotation.StringRes

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.store.FollowStore
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

/**
 * 关注店铺 契约
 */

interface FollowStoreContract {

    interface View : BaseView<Presenter> {

        fun navigateToStore(storeId: String)

        // 列表数据加载成功
        fun onDataLoaded(list: MutableList<FollowStore>)
        // 列表数据加载失败
        fun onDataLoadError()

        // 关闭页面
        fun finish()

        // 设置标题
        fun setTitleResource(@StringRes title: Int)

        // 设置列表数据
        fun setDataList(list: MutableList<FollowStore>)
        /**
         * Receives the same adapter position that was passed to Presenter.cancelFollow.
         */
        fun cancelFollowSuccess(position: Int)
        fun followSuccess()
    }

    interface Presenter : BasePresenter {
        // 刷新数据
        fun refreshData()
        // 加载更多数据
        fun onLoadMore(footer: Footer)
        // 取消关注店铺
        fun cancelFollow(id: String, position: Int)


        fun onBackPress()

        // 搜索
        fun search(keywords: String)

        fun onStoreClick(storeId: String)
    }


}
