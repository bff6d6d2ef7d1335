/*
 * Pairs the host view, which also acts as the router, with its presenter type.
 */
package com.lanvedex.settings.phonenumber

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface PhoneNumberContract {
    interface View: BaseView<Present>, IPhoneNumberRouter
    interface Present: BasePresenter
}
