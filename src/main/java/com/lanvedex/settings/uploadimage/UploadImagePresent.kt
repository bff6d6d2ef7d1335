/*
 * Runs an upload screen with two image slots. They are labelled as store exterior and interior, or
 * as a license, depending on isStore. A chosen image's local path is compressed with Luban on the
 * IO scheduler and sent through FileDataSource.uploadFile, with byte progress forwarded to the
 * view. The returned URL is kept in topOriginUrl or bottomOriginUrl. Top uploads report to
 * uploadObservable, which picks its side through handleTop, and bottom uploads report to
 * bottomUploadObservable. tryFinish reads the stored URLs to decide whether the view may go back
 * with them. setStore has to be called before onViewStart, or the license labels are shown.
 */
package com.lanvedex.settings.uploadimage

import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.R
import com.lanvedex.data.source.remote.Generator
import com.lanvedex.data.source.remote.source.FileDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.interceptor.UploadProgressListener
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.serialization.UnstableDefault
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import top.zibin.luban.Luban

/**
 * Registers itself as the view's presenter on construction, so the view can call back as soon as
 * the presenter exists.
 */
class UploadImagePresent(private val uploadImageView: UploadImageContract.View) : UploadImageContract.Present {

    /**
     * Holds the upload observers so that onViewDestroy can cancel any upload still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Defaults to false, which is the license mode with the bottom slot hidden.
     */
    private var isStore = false

    /**
     * Local file paths of the chosen images. While a path is empty, the matching upload method
     * shows a tip and does not start.
     */
    private var topPath: String = ""
    private var bottomPath: String = ""

    //Origin Image
    private var topOriginUrl = ""
    /**
     * Server URLs, filled either by the attach methods or by a successful upload. tryFinish treats
     * an empty value as "not uploaded yet".
     */
    private var bottomOriginUrl = ""

    //Select Image
    private var topWillChangeUrl = ""
    private var bottomWillChangUrl = ""

    /**
     * Tells uploadObservable which slot its callbacks update. uploadTopImage sets it to true
     * before subscribing.
     */
    private var handleTop = false

    init {
        uploadImageView.presenter = this
    }


    /**
     * Observer for bottom uploads only. On success it stores the URL and shows the result. On
     * failure it restores the default picture. Both paths hide the progress and make the slot
     * clickable again.
     */
    private val bottomUploadObservable = object : PerceptibleAutoDisposeObserver<String>() {

        override fun onError(e: Throwable) {
            ViewUtils.showToast(R.string.upload_fail)
            isBottomUploading = false
            uploadImageView.showDefaultPicWhenUpload(isStore, false)
            uploadImageView.setBottomClickable(true)
            uploadImageView.setBottomProgressVisible(View.INVISIBLE)
        }

        override fun onNext(t: String) {
            ViewUtils.showToast(R.string.upload_success)
            bottomOriginUrl = t

            uploadImageView.setBottomProgressVisible(View.INVISIBLE)
            uploadImageView.setBottomClickable(true)
            uploadImageView.showResultImage(bottomOriginUrl, false)
        }

        override fun onComplete() {
            isBottomUploading = false
        }

        // Runs before compression and upload begin, so the bottom slot cannot be tapped again
        // while its upload is running.
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            isBottomUploading = true

            uploadImageView.setBottomClickable(false)
            uploadImageView.setBottomProgressVisible(View.VISIBLE)

        }
    }


    /**
     * Shared observer whose callbacks branch on handleTop to update either the top or the bottom
     * slot.
     */
    private val uploadObservable = object : PerceptibleAutoDisposeObserver<String>() {

        override fun onError(e: Throwable) {
            ViewUtils.showToast(R.string.upload_fail)
            if (handleTop) {
                isTopUploading = false
                uploadImageView.showDefaultPicWhenUpload(isStore, true)
                uploadImageView.setTopClickable(true)
                uploadImageView.setTopProgressVisible(View.INVISIBLE)
            } else {
                isBottomUploading = false
                uploadImageView.showDefaultPicWhenUpload(isStore, false)
                uploadImageView.setBottomClickable(true)
                uploadImageView.setBottomProgressVisible(View.INVISIBLE)
            }
        }

        override fun onNext(t: String) {
            ViewUtils.showToast(R.string.upload_success)
            if (handleTop) {
                topOriginUrl = t

                uploadImageView.setTopClickable(true)
                uploadImageView.setTopProgressVisible(View.INVISIBLE)
                uploadImageView.showResultImage(topOriginUrl, true)
            } else {
                bottomOriginUrl = t

                uploadImageView.setBottomProgressVisible(View.INVISIBLE)
                uploadImageView.setTopClickable(true)
                uploadImageView.showResultImage(bottomOriginUrl, true)
            }
        }

        override fun onComplete() {
            if (handleTop) {
                isTopUploading = false
            } else {
                isBottomUploading = false
            }
        }

        // Locks the chosen slot and shows its progress before any work starts, as the bottom
        // observer does.
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            if (handleTop) {
                isTopUploading = true

                uploadImageView.setTopClickable(false)
                uploadImageView.setTopProgressVisible(View.VISIBLE)
            } else {
                isBottomUploading = true

                uploadImageView.setBottomClickable(false)
                uploadImageView.setBottomProgressVisible(View.VISIBLE)
            }
        }
    }


    /**
     * Sets every label from isStore. In license mode the bottom view is hidden, so only the top
     * image is used, which matches tryFinish needing only topOriginUrl there.
     */
    override fun onViewStart() {
        if (isStore) {
            uploadImageView.setToolbarText(R.string.upload_store_picture)
            uploadImageView.setTopText(R.string.exterior_image)
            uploadImageView.setTopTipText(R.string.tip_store_door)
            uploadImageView.setBottomText(R.string.inner_store_picture)
            uploadImageView.setBottomTipText(R.string.tip_inner_store)
            uploadImageView.setTipText(R.string.tip_picture_warning)
        } else {
            uploadImageView.setToolbarText(R.string.upload_license)
            uploadImageView.setTopText(R.string.business_license_picture)
            uploadImageView.setTopTipText(R.string.tip_license_picture)
            uploadImageView.setBottomText(R.string.license)
            uploadImageView.setBottomTipText(R.string.tip_license_picture)
            uploadImageView.setTipText(R.string.tip_picture_warning)

            uploadImageView.hideBottomView()
        }
    }

    override fun isStore(): Boolean {
        return isStore
    }

    override fun setStore(isStore: Boolean) {
        this.isStore = isStore
    }

    override fun showDefaultImage(top: Boolean) {
        uploadImageView.showDefaultImage(top)
    }


    /**
     * These lifecycle hooks only delegate to the base presenter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }


    /**
     * Uploads the current topPath. If no image has been chosen, it shows a tip and returns without
     * subscribing.
     */
    override fun uploadTopImage() {
        if (topPath.isEmpty()) {
            ViewUtils.showToast(R.string.tip_select_image)
            return
        }
        handleTop = true
        isTopUploading = true
        // The code sent as the second argument to uploadFile depends only on isStore.
        val type = if (isStore) {
            "101"
        } else {
            "102"
        }
        // The whole chain starts on the IO scheduler, so compression and upload stay off the main
        // thread. Luban returns a list, and only its first file is uploaded. observeOn switches
        // back to the main thread before the observer touches the view.
        Observable.just(topPath).subscribeOn(Schedulers.io())
                .map { Luban.with(AppUtils.context).load(it).get() }
                .flatMap { FileDataSource.uploadFile(it[0], type, "image/jpg".toMediaTypeOrNull(), object : UploadProgressListener {
                    // Byte counts are narrowed to Int for the view, so sizes above Int.MAX_VALUE
                    // would wrap.
                    override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                        LLog.d("Upload ${if (isStore) "store" else "shop"} top image, progress is  $bytesWritten $contentLength")
                        uploadImageView.setTopProgress(bytesWritten.toInt(), contentLength.toInt())
                    }
                }) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadObservable)
        // Adding the observer lets disposables.clear() in onViewDestroy cancel an upload that is
        // still running.
        disposables.add(uploadObservable)
    }

    /**
     * Same pipeline as the top upload, but it reports to bottomUploadObservable and leaves
     * handleTop unchanged.
     */
    override fun uploadBottomImage() {
        if (bottomPath.isEmpty()) {
            ViewUtils.showToast(R.string.tip_select_image)
            return
        }
        isBottomUploading = true
        val type = if (isStore) {
            "101"
        } else {
            "102"
        }
        Observable.just(bottomPath).subscribeOn(Schedulers.io())
                .map { Luban.with(AppUtils.context).load(it).get() }
                .flatMap { FileDataSource.uploadFile(it[0], type, "image/jpg".toMediaTypeOrNull(), object : UploadProgressListener {
                    override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                        LLog.d("Upload ${if (isStore) "store" else "shop"} bottom image, progress is  $bytesWritten $contentLength")
                        uploadImageView.setBottomProgress(bytesWritten.toInt(), contentLength.toInt())
                    }
                }) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bottomUploadObservable)
        disposables.add(bottomUploadObservable)
    }


    /**
     * Shows the chosen file in its slot, records the path and starts the upload straight away. For
     * example, type 1 with "/a.jpg" sets bottomPath to "/a.jpg" and calls uploadBottomImage.
     */
    override fun onImageSelected(path: String, type: Int) {
        if (type == 0) {
            topWillChangeUrl = ""
            uploadImageView.setTopImage(path)
            topPath = path
            uploadTopImage()
        }
        if (type == 1) {
            bottomWillChangUrl = ""
            uploadImageView.setBottomImage(path)
            bottomPath = path
            uploadBottomImage()
        }
    }

    /**
     * These change only the displayed image, not the paths or URLs, so tryFinish is unaffected.
     */
    override fun defaultTopImage(path: String) {
        uploadImageView.setTopImage(path)
    }

    override fun defaultBottomImage(path: String) {
        uploadImageView.setBottomImage(path)
    }


    /**
     * An attached URL counts as already uploaded, so tryFinish can succeed without any local path
     * being set.
     */
    override fun onTopImageUrlAttach(url: String) {
        uploadImageView.setTopImage(url)
        topOriginUrl = url
    }

    override fun onBottomImageUrlAttach(url: String) {
        uploadImageView.setBottomImage(url)
        bottomOriginUrl = url
    }

    /**
     * Converts the Uri to a JPEG before checking index, so the conversion runs even for an index
     * other than 0 or 1. The file name is the Uri path with slashes turned into underscores:
     * "/media/5" becomes "_media_5". The !! throws when the Uri has no path. Unlike the String
     * overload, this records the path and shows a confirmation dialog instead of uploading.
     */
    override fun onImageSelected(uri: Uri, index: Int) {
        if (LLog.isDebug) {
            LLog.d("Select phone $uri")
        }
        val convertToJpg = PictureUtils.convertToJpg(uri, AppUtils.context, uri.path!!.replace("/", "_"))
        if (index == 0) {
            topWillChangeUrl = ""
            uploadImageView.setTopImage(uri)
            topPath = convertToJpg
            uploadImageView.showConfirmDialog(true)
        }
        if (index == 1) {
            bottomWillChangUrl = ""
            uploadImageView.setBottomImage(uri)
            bottomPath = convertToJpg
            uploadImageView.showConfirmDialog(false)
        }
    }

    /**
     * Each flag is set when an upload subscribes and cleared on completion or error.
     */
    private var isBottomUploading = false
    private var isTopUploading = false

    /**
     * Cancels pending uploads and detaches both observers. It also clears the shared progress
     * listeners on Generator's interceptors.
     */
    @UnstableDefault
    override fun onViewDestroy() {
        super.onViewDestroy()
        disposables.clear()
        bottomUploadObservable.dispose()
        uploadObservable.dispose()
        Generator.uploadInterceptor.progressListener = null
        Generator.downloadInterceptor.progressListener = null
    }

    /**
     * Store mode needs both URLs. If either is missing, it disables the save button and stays.
     * Otherwise it enables the button and goes back with both. For example, top uploaded and
     * bottom empty gives setSaveBtnEnable(false) and no back. License mode goes back with the top
     * URL and null.
     */
    override fun tryFinish() {
        val isStore = isStore()
        if (isStore) {
            if (topOriginUrl.isEmpty() || bottomOriginUrl.isEmpty()) {
                uploadImageView.setSaveBtnEnable(false)
                return
            } else {
                uploadImageView.setSaveBtnEnable(true)
            }

            if (topOriginUrl.isNotEmpty() && bottomOriginUrl.isNotEmpty()) {
                return uploadImageView.back(topOriginUrl, bottomOriginUrl)
            }
        } else {
            if (topOriginUrl.isNotEmpty()) {
                return uploadImageView.back(topOriginUrl, null)
            }
            // Reached only when topOriginUrl is empty, so each remaining branch shows the upload
            // tip and stays on the screen.
            if (topPath.isEmpty()) {
                ViewUtils.showToast(R.string.tip_upload_image)
                return
            }
            if (topOriginUrl.isEmpty()) {
                ViewUtils.showToast(R.string.tip_upload_image)
                return
            }
        }
    }


}
