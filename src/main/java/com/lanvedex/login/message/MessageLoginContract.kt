/*
 * Pairs the message-login view with its presenter: the view forwards phone and code input, and the
 * presenter replies by toggling the login button or calling backToMain.
 */
package com.lanvedex.login.message

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface MessageLoginContract {

    interface Present : BasePresenter {

        fun getVerificationCode(phoneNumber: String)

        fun login(phoneNumber: String, verificationCode: String)

        fun onLoginMessageChanged(phoneNumber: String, verificationCode: String)

    }

    interface View : BaseView<MessageLoginContract.Present> {

        fun setLoginButtonEnable(enable: Boolean)

        fun backToMain()

    }

}
