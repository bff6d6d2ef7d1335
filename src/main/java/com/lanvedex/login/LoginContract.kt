/*
 * Pairs the login view with its presenter by narrowing the shared base view and presenter
 * contracts.
 */
package com.lanvedex.login

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface LoginContract {

    interface View : BaseView<Present>

    interface Present : BasePresenter
}
