/*
 * Keeps the Store being edited, shows its values in the view, and validates and uploads the form.
 * The Store starts empty and is replaced by onAttachStore. Image selections write straight into
 * it, while the text fields are copied in only after every check in uploadStoreInfo passes. A
 * single observer handles the upload and shows a toast for the outcome; on success it also marks
 * the logged-in user and closes the view. onViewDestroy disposes that observer.
 */
package com.lanvedex.settings.storeinfo

import android.text.TextUtils

import com.lanvedex.R
import com.lanvedex.base.IProgressView
import com.lanvedex.data.entity.store.Store
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.StoreDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class StoreInfoPresent(private val storeInfoView: StoreInfoContract.View) : StoreInfoContract.Present {

    /**
     * This one instance is changed by the select methods and by uploadStoreInfo, and it is the
     * object that gets sent.
     */
    private var store = Store()

    override fun onViewCreate() {
        storeInfoView.setStoreName(store.storeName)
        storeInfoView.setContact(store.ownerName)
        storeInfoView.setContactNumber(store.contactPhone)
        storeInfoView.setAddress(store.address)
        // The store photo row shows uploaded only when both of its images are non-empty, the
        // license row when the business license is.
        storeInfoView.setStorePhotoText(if (!TextUtils.isEmpty(store.exteriorView) && !TextUtils.isEmpty(store.cashierDesk))
            R.string.uploaded else R.string.upload_now)
        storeInfoView.setLicensePhotoText(if (TextUtils.isEmpty(store.businessLicense))
            R.string.upload_now else R.string.uploaded)
    }

    /**
     * The view is cast to IProgressView while the presenter is being built, so any view passed in
     * must implement it or construction fails with ClassCastException.
     */
    private val uploadObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(storeInfoView as IProgressView) {
        override fun onComplete() {
            super.onComplete()
            if (LLog.isDebug()) {
                LLog.i("Upload store information success")
            }
            // The !! requires a logged-in user; with none, it throws inside onComplete before the
            // toast and back() run.
            AccountManager.getLoginUser()!!.isStore = "0"
            ViewUtils.showToast(R.string.tip_update_success)
            storeInfoView.back()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug()) {
                LLog.e("Upload store information failed " + e.message, e)
            }
            ViewUtils.showToast(R.string.tip_update_fail)
        }
    }

    override fun onViewDestroy() {
        // After disposal, a pending upload no longer calls back into the destroyed view.
        uploadObserver.dispose()
    }

    init {
        storeInfoView.presenter = this
    }

    override fun onAttachStore(store: Store) {
        this.store = store
    }

    /**
     * There is no emptiness check here; whatever paths arrive are stored, and the label switches
     * to uploaded.
     */
    override fun selectStoreImage(topImage: String, bottomImage: String) {
        store.exteriorView = topImage
        store.cashierDesk = bottomImage
        storeInfoView.setStorePhotoText(R.string.uploaded)
    }

    override fun selectLicenseImage(topImage: String, bottomImage: String) {
        store.businessLicense = topImage
        store.license = bottomImage
        storeInfoView.setLicensePhotoText(R.string.uploaded)
    }

    /**
     * Empty paths become null, so the upload screen is told there is no existing image.
     */
    override fun chooseStoreImage() {
        storeInfoView.showSelectPhoneView(true,
                if (TextUtils.isEmpty(store.exteriorView)) null else store.exteriorView,
                if (TextUtils.isEmpty(store.cashierDesk)) null else store.cashierDesk)
    }

    override fun chooseLicenseImage() {
        storeInfoView.showSelectPhoneView(false,
                if (store.businessLicense.isEmpty()) null else store.businessLicense,
                if (store.license.isEmpty()) null else store.license)
    }

    override fun uploadStoreInfo(storeName: String, ownerName: String, contactNumber: String, address: String) {
        // A second tap while an upload is still subscribed and not disposed is ignored, so only
        // one request runs at a time.
        if (uploadObserver.isSubscribe && !uploadObserver.isDisposed) {
            LLog.d("Upload store information is processing")
            return
        }
        when {
            TextUtils.isEmpty(storeName) -> ViewUtils.showToast(R.string.tip_input_store_name)
            TextUtils.isEmpty(ownerName) -> ViewUtils.showToast(R.string.tip_input_contact)
            TextUtils.isEmpty(contactNumber) -> ViewUtils.showToast(R.string.tip_input_contact_number)
            !LoginMessageChecker.isPhoneNumber(contactNumber) -> ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            TextUtils.isEmpty(address) -> ViewUtils.showToast(R.string.tip_input_address)
            TextUtils.isEmpty(store.exteriorView) || TextUtils.isEmpty(store.cashierDesk) -> ViewUtils.showToast(R.string.tip_upload_store_picture)
            // Only the business license is required; the second license image may be empty.
            TextUtils.isEmpty(store.businessLicense) -> ViewUtils.showToast(R.string.tip_upload_license)
            else -> {
                // The fields are copied only here, so a failed check leaves the store's text
                // values untouched.
                store.storeName = storeName
                store.ownerName = ownerName
                store.contactPhone = contactNumber
                store.address = address
                StoreDataSource.updateStoreInfo(store).subscribe(uploadObserver)
            }
        }

    }
}
