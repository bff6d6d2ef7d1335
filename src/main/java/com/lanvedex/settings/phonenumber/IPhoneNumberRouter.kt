/*
 * Navigation between the old-number and new-number screens, implemented by PhoneNumberActivity.
 */
package com.lanvedex.settings.phonenumber

interface IPhoneNumberRouter {

    fun showOldPhoneNumber ()

    fun showNewPhoneNumber ()

}
