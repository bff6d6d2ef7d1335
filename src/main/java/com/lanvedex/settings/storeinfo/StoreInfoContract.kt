/*
 * Defines the two sides of the store information screen: the presenter receives user actions and
 * image results, and the view only displays values and navigates as the presenter directs.
 */
package com.lanvedex.settings.storeinfo

import androidx.annotation.StringRes

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.store.Store

interface StoreInfoContract{

    interface Present :BasePresenter{
        fun onAttachStore(store: Store)

        /**
         * Called with the paths returned by the upload image screen.
         */
        fun selectStoreImage(topImage: String, bottomImage: String)

        fun selectLicenseImage(topImage: String, bottomImage: String)

        fun chooseStoreImage()

        fun chooseLicenseImage()

        /**
         * The four values are the raw form text; the presenter checks them before any upload.
         */
        fun uploadStoreInfo(storeName: String, ownerName: String, contactNumber: String, address: String)
    }

    interface View : BaseView<Present> {

        /**
         * @param isStore 是否更新店铺照片
         * @param topPath 显示在上面的图片
         * @param bottomPath 显示在下面的图片
         */
        fun showSelectPhoneView(isStore: Boolean, topPath: String? = null, bottomPath: String? = null)

        /**
         * @param text {@link com.lanvedex.R.string#uploaded} or {@link com.lanvedex.R.string#upload_now}
         */
        fun setStorePhotoText(@StringRes text: Int)

        /**
         * @param text {@link com.lanvedex.R.string#uploaded} or {@link com.lanvedex.R.string#upload_now}
         */
        fun setLicensePhotoText(@StringRes text: Int)

        fun setStoreName(storeName: String)

        fun setContact(contact: String)

        fun setContactNumber(contactNumber: String)

        fun setAddress(address: String)

        /**
         * Called after a successful upload to close the screen.
         */
        fun back()
    }
}
