/*
 * Defines the two sides of the screen that shows a user's nickname, avatar and counts: the view
 * offers setters, navigation targets and permission checks, and the presenter receives taps and
 * chosen images.
 */
package com.lanvedex.mine

import android.net.Uri

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView

interface MineContract {

  interface View : BaseView<Present> {

    fun setNickName(nickName: String)

    fun setDescription(description: String)

    fun setAvatar(avatarUrl: String)

    fun setAvatar(avatarUrl: Uri)

    fun setFavoriteCount(favoriteCount: Int)

    fun setFollowStoreCount(followStoreCount: Int)

    fun setStepsCount(stepsCount: Int)

    fun showSettings()

    fun showFavorite()

    fun showFollowStore()

    fun showOrder()

    fun showSteps()

    fun isCameraPermissionGranted(): Boolean
    /**
     * Callback form: granted is invoked only after the permission request succeeds.
     */
    fun requestCameraPermission(granted: () -> Unit)
  }

  interface Present : BasePresenter {

    fun openSettings()

    fun openFavorite()

    fun openFollowStore()

    fun openOrder()

    fun openSteps()

    /**
     * MineFragment passes the gallery pick here as a Uri and the camera capture as an absolute
     * path.
     */
    fun onImageSelected(uri: Uri)

    fun onImageSelected(path: String)
  }
}
