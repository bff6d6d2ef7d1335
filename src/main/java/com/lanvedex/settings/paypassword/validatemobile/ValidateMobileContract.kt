/*
 * Defines a presenter that requests and checks a phone number's verification code, and a view that
 * shows the number and reacts to a passed check.
 */
package com.lanvedex.settings.paypassword.validatemobile

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

class ValidateMobileContract {

    interface Presenter : BasePresenter {
        fun getVerificationCode(phoneNumber: String)

        fun checkVerification(phoneNumber: String, identifyingCode: String)

    }


    interface View : BaseView<Presenter> {

        fun setPhoneNumber(phoneNumber: String)

        fun validateSuccess()

    }
}
