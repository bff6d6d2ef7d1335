/*
 * Declares how the old-phone-number view and its presenter talk to each other: the presenter
 * requests and checks codes, and the view shows the number and reacts to success.
 */
package com.lanvedex.settings.phonenumber.old

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface PhoneNumberOldContract {
    interface View : BaseView<Presenter> {
        fun validateSuccess()
        fun setPhoneNumber(phoneNumber: String)
    }

    interface Presenter : BasePresenter {
        fun checkVerification(phoneNumber: String, identifyingCode: String)
        fun getVerificationCode(phoneNumber: String)
    }
}
