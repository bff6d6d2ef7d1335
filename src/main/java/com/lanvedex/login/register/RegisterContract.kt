/*
 * Defines the two-way contract for the registration screen: the view forwards user events to the
 * presenter, and the presenter answers by marking fields, switching the user-type selection and
 * enabling the register button.
 */
package com.lanvedex.login.register

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface RegisterContract {
    interface View : BaseView<Present> {
        fun setPhoneNumberError(error: Boolean)
        fun setPasswordError(error: Boolean)
        fun setRepasswordError(error: Boolean)
        fun setVerificationCodeError(error: Boolean)
        fun setBuyerSelected(selected: Boolean)
        fun setSellerSelected(selected: Boolean)
        fun setRegisterButtonEnable(enable: Boolean)
        fun backToMain()
    }

    interface Present : BasePresenter {
        fun onBuyerSelected()
        fun onSellerSelected()
        /**
         * Called with password, confirmation and code text on every edit; the phone number is not
         * among its arguments.
         */
        fun onLoginMessageChanged(
                password: String,
                passwordVerification: String,
                verificationCode: String
        )

        fun getVerificationCode(phoneNumber: String)

        fun register(
                phoneNumber: String,
                password: String,
                verifyPassword: String,
                userType: String,
                verificationCode: String
        )
    }
}
