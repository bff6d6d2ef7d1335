/*
 * Pairs the follow-store view, which can close itself and set its title, with a presenter that
 * handles the back action.
 */
package com.lanvedex.mine.followstore

import androidx.annotation.StringRes
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface FollowStoreContract {

    interface View : BaseView<Presenter> {

        /**
         * 关闭当前页面
         */
        fun finish()

        /**
         * 设置标题名称
         */
        fun setTitleResource(@StringRes title: Int)
    }

    /**
     * The presenter also inherits whatever BasePresenter declares, such as the onViewCreate that
     * FollowStorePresenter overrides.
     */
    interface Presenter : BasePresenter {

        /**
         * 处理当前页面返回操作
         */
        fun onBackPress()
    }
}
