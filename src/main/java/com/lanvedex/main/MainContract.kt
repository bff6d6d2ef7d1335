/*
 * Pairs the main screen's View, which also routes to search, with its Presenter.
 */
package com.lanvedex.main

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface MainContract {
    interface View : BaseView<Presenter>, IMainRouter

    interface Presenter : BasePresenter
}
