/*
 * Registers itself on its view at construction; on onViewStart it hands the stored phone number to
 * the view, and it routes the button tap back to the view.
 */
package com.lanvedex.settings.phonenumber.current

class PhoneNumberCurrentPresenter(
        var view: PhoneNumberCurrentContract.View,
        var phoneNumber:String
) :PhoneNumberCurrentContract.Presenter{


    init {
        view.presenter = this
    }
    override fun onViewStart() {
        view.setPhoneNumber(phoneNumber)
    }

    override fun onShowOldPhoneNumberClick() {
        view.showOldPhoneNumber()
    }

}
