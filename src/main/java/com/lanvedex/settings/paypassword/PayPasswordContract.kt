/*
 * Pairs the pay-password screen's view, which also routes between steps, with its presenter.
 */
package com.lanvedex.settings.paypassword

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface PayPasswordContract {

    interface View : BaseView<Present>, IPayPwdRouter

    interface Present : BasePresenter

}
