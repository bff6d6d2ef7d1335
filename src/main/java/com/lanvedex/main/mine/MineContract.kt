/*
 * Declares the two sides of a view-presenter pair. The presenter takes image selections and
 * requests for fresh info and the service number. The view shows avatar, info, phone number,
 * store, network-error and invalid-login states.
 */
package com.lanvedex.main.mine

import android.net.Uri
import com.lanvedex.data.entity.mine.MineInfo
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface MineContract {
  interface View : BaseView<Present> {
    fun setAvatar(avatarUrl: String)
    /**
     * This overload takes the avatar as a Uri, while the one above takes a URL string.
     */
    fun setAvatar(avatarUrl: Uri)
    fun updateChatAvatar(userAvatarUrl: String)
    fun setMineInfo(mineInfo: MineInfo)
    fun setServerTel(tel: String)
    fun showNetErrorView()
    fun showContentView()
    fun showLoginInvalidDialog()
    fun setShopInfo(store: User)
  }

  interface Present : BasePresenter {
    fun cancelRequest()
    fun onImageSelected(path: String)
    /**
     * This overload takes the selected image as a Uri, while the one above takes a file path.
     */
    fun onImageSelected(uri: Uri)
    fun updateLatestInfo()
    fun getServiceNumber()
  }
}
