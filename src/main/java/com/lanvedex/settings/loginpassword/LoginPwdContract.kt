/*
 * Pairs the password screen's view, which is told when the change succeeds, with a presenter that
 * sends codes and saves passwords.
 */
package com.lanvedex.settings.loginpassword

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface LoginPwdContract {
    interface View : BaseView<Present> {
        fun modifyLoginPwdSuccess()
    }

    interface Present : BasePresenter {
        fun saveNewPwd(mobile: String, code: String, pwd: String, secondPwd: String)

        fun sendVerification(phoneNumber: String)
    }
}
