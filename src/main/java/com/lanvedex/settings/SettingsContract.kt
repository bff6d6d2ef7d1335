/*
 * Defines the contract between the settings screen and its presenter. SettingsActivity implements
 * View and forwards user actions to Present, and the presenter drives the screen back through the
 * View methods.
 */
package com.lanvedex.settings

import android.net.Uri

import androidx.annotation.StringRes

import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface SettingsContract {
    /**
     * 设置界面View接口
     */
    interface View : BaseView<SettingsContract.Present> {
        fun showMineAddress()
        fun showInvoice()
        fun showStoreInfo(fastAuthentication: Boolean, setLocation: Boolean)
        fun setAvatar(avatar: String)
        fun showAbout()
        fun showIdentityInfo()
        fun showUserInfo()
        fun dismissCacheProgress(formatSize: String)
        fun logout()
        fun setUserInfoState(userInfoState: String)
        fun setShopState(shopState: String)
        fun setAvatar(avatarUrl: Uri)
        fun setAppVersion(text: String)
        fun finish()
        fun setRootVisibility(visible: Int)
        fun setTitle(text: String)
        fun setCacheSize(size: String)
        fun showCleanProgress(max: Int, content: String)
        fun onCleanProgressChanged(progress: Int)
        fun setToolbarTitle(@StringRes stringRes: Int)
    }
    /**
     * 逻辑接口层
     */
    interface Present : BasePresenter {
        /**
         * Gallery picks arrive here as a content Uri.
         */
        fun onImageSelected(uri: Uri)
        /**
         * Camera captures arrive here as a file path.
         */
        fun onImageSelected(path: String)
        fun logout()
        fun cleanCache()
        fun onStoreInfoClick()
        /**
         * The activity calls this on every restart to refresh the displayed info.
         */
        fun getUserInfo()
    }
}
