/*
 * Defines the two sides of the account-and-password login screen. The presenter receives input and
 * button actions, and calls back into the View to navigate, close the screen, highlight a field or
 * toggle the login button; each View is bound to its Present through BaseView's presenter
 * property.
 */
package com.lanvedex.login.account

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

/**
 * 账户密码登录
 */
interface AccountLoginContract {
    interface View : BaseView<Present> {

        /**
         * 显示验证码登录页
         */
        fun showMessageLogin()

        /**
         * 选中账号
         */
        fun setAccountSelected(selected: Boolean)

        /**
         * 选中密码
         */
        fun setPasswordSelected(selected: Boolean)

        /**
         * 跳转注册页面
         */
        fun showRegister()

        /**
         * 重置密码页面
         */
        fun showRetrievePwd()

        /**
         * 返回首页
         */
        fun backToMain()

        /**
         * 可否登录
         */
        fun setLoginEnable(enable: Boolean)
    }

    interface Present : BasePresenter {
        /**
         * 登录
         */
        fun login(account: String, password: String)

        /**
         * Receives both current field texts after any edit in either field, so the presenter can
         * decide whether login may be enabled.
         */
        fun onTextChanged(account: String, password: String)

        /**
         * 登录
         */
        fun messageLogin()

        /**
         * 注册
         */
        fun register()

        /**
         * 重置密码
         */
        fun retrievePwd()
    }
}
