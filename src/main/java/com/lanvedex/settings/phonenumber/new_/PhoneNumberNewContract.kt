/*
 * Contract for changing to a new phone number: the presenter requests a verification code and
 * submits the change, and the view learns of success.
 */
package com.lanvedex.settings.phonenumber.new_

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface PhoneNumberNewContract {

    interface View :BaseView<Presenter>{

        fun modifyMobileSuccess()
    }

    interface Presenter :BasePresenter{

        fun getVerificationCode(phoneNumber: String)

        fun modifyMobile(type:String,phoneNumber: String,identifyingCode:String)
    }
}
