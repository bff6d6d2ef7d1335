/*
 * Declares the password-reset pair, where the presenter validates input and sends requests and the
 * view returns to login.
 */
package com.lanvedex.login.retrieve

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface RetrieveContract {

    interface Present : BasePresenter {
        fun resetPwd(phoneNumber : String, password : String, verifyPassword : String, verificationCode: String)

        fun getVerificationCode(phoneNumber: String)
    }

    interface View : BaseView<Present> {
        fun showLogin()
    }
}
