/*
 * Pairs an empty presenter interface with a view interface typed to it, joining MyOrderActivity
 * and MyOrderPresent.
 */
package com.lanvedex.mine.order.myorder

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface MyOrderContract {

    /**
     * 定义Presenter的接口
     */
    interface Present : BasePresenter

    /**
     * 定义View的接口，便于Presenter调用View
     */
    interface View : BaseView<Present>
}
