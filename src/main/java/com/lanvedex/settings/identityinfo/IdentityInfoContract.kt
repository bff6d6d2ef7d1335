/*
 * Declares the two sides of the identity screen: the View that the presenter drives, and the
 * Present that receives the view's clicks.
 */
package com.lanvedex.settings.identityinfo

import androidx.annotation.StringRes
import com.lanvedex.data.entity.userinfo.IdentityInfoEntity
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface IdentityInfoContract {

    interface View : BaseView<Present> {

        /**
         * Takes a string resource id, not literal text.
         */
        fun setToolbarText(@StringRes text: Int)

        fun showUserIdentityInfo(t: IdentityInfoEntity)

        fun back()

    }

    interface Present : BasePresenter {

        /**
         * 完成身份信息验证的点击事件
         */
        fun verification(fullName: String, idNumber: String, bankCardNumber: String, phoneNumber: String)

        fun onBackClick()
    }
}
