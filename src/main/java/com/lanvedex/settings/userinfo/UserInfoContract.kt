/*
 * Declares the contract between the user-info screen and its presenter. Present takes user actions
 * and field changes, and View exposes the field reads, field writes and dialogs the presenter
 * drives.
 */
package com.lanvedex.settings.userinfo

import androidx.annotation.StringRes

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface UserInfoContract {
    interface Present : BasePresenter {
        /**
         * Parameters are nullable because values restored from a Bundle may be absent.
         */
        fun modifyUserInfo(account: String?, gender: String?, birth: String?, nickname: String?)
        fun onAccountChanged(account: String)
        fun onBirthChanged(birth: String)
        fun onBirthClick()
        fun onChangeLoginPwd()
        fun onGenderChanged(gender: String)
        fun onGenderClick(view: android.view.View)
        fun onNickNameChanged(nickName: String)
        fun updateUserInfo()
    }

    interface View : BaseView<Present> {
        fun autHideInputMethod()
        fun backToMain()

        fun getAccount(): String
        fun getNickName(): String
        fun setAccount(account: String)
        fun setAccountEditable(editable: Boolean)
        fun setBirth(birth: String?)
        /**
         * Two setGender overloads: one takes a string resource id, the other literal text.
         */
        fun setGender(@StringRes gender: Int)
        fun setGender(gender: String)
        fun setNickName(nickName: String)
        fun showChangeLoginPwd()
        fun showDateDialog()
        fun showGenderMenu(anchor: android.view.View)
    }
}
