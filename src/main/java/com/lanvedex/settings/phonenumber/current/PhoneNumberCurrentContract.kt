/*
 * Pairs a view that displays the current phone number with a presenter that handles the request to
 * show the old one.
 */
package com.lanvedex.settings.phonenumber.current

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface PhoneNumberCurrentContract {

    interface View :BaseView<Presenter>{

        fun setPhoneNumber(phoneNumber: String)

        fun showOldPhoneNumber()
    }

    interface Presenter :BasePresenter{

        fun onShowOldPhoneNumberClick()
    }
}
