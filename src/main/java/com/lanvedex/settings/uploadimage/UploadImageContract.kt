/*
 * Defines the contract between an image-upload screen and its presenter. The screen has a top slot
 * and a bottom slot. The view forwards picked images and finish requests to the presenter. The
 * presenter drives the labels, the clickable state, upload progress and result images on the view,
 * and at the end passes the uploaded URLs back through back.
 */
package com.lanvedex.settings.uploadimage

import android.net.Uri
import androidx.annotation.StringRes
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface UploadImageContract {
    interface Present : BasePresenter {
        fun isStore(): Boolean
        fun setStore(isStore: Boolean)
        fun showDefaultImage(top: Boolean)
        fun uploadTopImage()
        fun uploadBottomImage()
        /**
         * Selects by a slot code: in the presenter shown, 0 means top and 1 means bottom, and any
         * other value does nothing.
         */
        fun onImageSelected(path: String, type: Int)

        fun defaultTopImage(path: String)
        fun defaultBottomImage(path: String)
        fun onTopImageUrlAttach(url: String)
        fun onBottomImageUrlAttach(url: String)
        fun tryFinish()
        /**
         * Overload for a picked content Uri. The presenter converts it to a JPEG file and asks for
         * confirmation instead of uploading at once.
         */
        fun onImageSelected(uri: Uri, index: Int)
    }

    interface View : BaseView<Present> {
        fun showDefaultImage(top: Boolean)
        fun setTopClickable(clickable: Boolean)
        fun setBottomClickable(clickable: Boolean)
        fun setTopProgressVisible(visibility: Int)
        fun setBottomProgressVisible(visibility: Int)
        fun showDefaultPicWhenUpload(isStore: Boolean, isTop: Boolean)
        fun setToolbarText(@StringRes stringRes: Int)
        fun setTopText(@StringRes stringRes: Int)
        fun setTopTipText(@StringRes stringRes: Int)
        fun setBottomText(@StringRes stringRes: Int)
        fun setBottomTipText(@StringRes stringRes: Int)
        fun setTipText(@StringRes stringRes: Int)
        fun hideBottomView()
        fun setBottomImage(path: String)
        fun setTopImage(path: String)
        fun showConfirmDialog(isTop: Boolean)
        fun showResultImage(imageUrl: String, isTop: Boolean)
        /**
         * bottomImagePath is nullable because the license mode, which hides the bottom slot,
         * returns only the top URL.
         */
        fun back(topImagePath: String, bottomImagePath: String?)
        fun setSaveBtnEnable(enable: Boolean)

        fun setTopImage(uri: Uri)

        fun setBottomImage(uri: Uri)

        /**
         * Progress arrives as Int values that the presenter narrowed from Long byte counts.
         */
        fun setTopProgress(bytesWritten: Int, contentLength: Int)

        fun setBottomProgress(bytesWritten: Int, contentLength: Int)

        fun isCameraPermissionGranted(): Boolean

    }
}
