/*
 * Defines the pay-password change step: the presenter submits the new password with a verification
 * code, and the view reacts once that succeeds.
 */
package com.lanvedex.settings.paypassword.modifytransactionpwd

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface ModifyTransactionPwdContract {

    interface View : BaseView<Presenter> {

        fun modifyTransactionSuccess()

    }

    interface Presenter : BasePresenter {

        fun modifyTransactionPwd(pwd: String, identifyingCode: String)

    }

}
