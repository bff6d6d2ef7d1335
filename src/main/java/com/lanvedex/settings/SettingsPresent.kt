/*
 * Drives the settings screen: it loads the user's profile into the view, measures and clears the
 * app cache with progress, signs the user out, and replaces the avatar. onViewCreate starts the
 * profile request and a background cache measurement whose result lands in cacheData, and
 * cleanCache does nothing until that measurement has arrived. Flags captured when the profile
 * arrives are handed to the view later by onStoreInfoClick. An avatar change goes from
 * onImageSelected through avatarPath into uploadAvatar, which compresses and uploads the image,
 * then leaves the returned url in userAvatarUrl for modifyAvatarObservable to apply.
 */
package com.lanvedex.settings

import android.annotation.SuppressLint
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.source.FileDataSource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.DataCleanManager
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.simple.eventbus.EventBus

import top.zibin.luban.Luban

class SettingsPresent(private val settingsView: SettingsContract.View) : SettingsContract.Present {


    /**
     * Holds the measured cache, assigned on the main thread once measurement finishes, and
     * replaced by an empty record after a successful clean.
     */
    private lateinit var cacheData: DataCleanManager.Data
    private var originCount = 0
    /**
     * While this subscription exists and is not disposed, a clean is treated as running and
     * further cleanCache calls are ignored.
     */
    private var cleanDisposed: Disposable? = null

    /**
     * Shared by every getUserInfo call, so each profile refresh overwrites the flags and avatar
     * shown.
     */
    private val userInfoObserver = object : PerceptibleAutoDisposeObserver<User>() {
        override fun onNext(t: User) {
            super.onNext(t)

            isFastAuthentication = t.promotionCode.isNotEmpty()
            // Only the exact string "1" counts as set; "0" or an empty value both give false.
            isSetLocation = t.isSetLocation == "1"

            settingsView.setAvatar(t.headerUrl)
            settingsView.setShopState(t.isStore)
            settingsView.setUserInfoState(t.isBank)
        }
    }

    /**
     * Both the success and the failure callbacks clear the local login and post the sign-out
     * event, so a failed server call still ends the session on the device.
     */
    private val signOutObservable = object : ProgressPerceptibleAutoDisposeObserver<String>(settingsView) {

        override fun onError(e: Throwable) {
            super.onError(e)
            LoginHelper.loginOut()
            settingsView.logout()

            EventBus.getDefault().post("", "user_sign+_out")


        }

        override fun onNext(t: String) {
            super.onNext(t)

            LoginHelper.loginOut()
            settingsView.logout()

            EventBus.getDefault().post("", "user_sign+_out")


        }
    }

    private val modifyAvatarObservable: PerceptibleAutoDisposeObserver<String> = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // An ApiException shows a toast only when both its code and its displayMessage are
            // present; otherwise the toast gets null. Any other throwable type shows no toast at
            // all.
            if (e is ApiException) {
                ViewUtils.showToast(
                    if (null != e.displayMessage && null != e.code)
                        ExceptionMenu.getHandMessage(e.code!!, e.displayMessage!!)?.message
                    else
                        null
                )
            } else if (e is NetworkException) {
                ViewUtils.showToast(e.displayMessage)
            } else if (e is DataParseException) {
                ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(result: String) {
            super.onNext(result)
            // userAvatarUrl was set in uploadAvatar before updateAvatar ran, so it holds the url
            // of the file just uploaded.
            AccountManager.saveUserAvatar(userAvatarUrl)
            settingsView.setAvatar(userAvatarUrl)
            ViewUtils.showToast(R.string.modify_avatar_success)

        }

    }

    init {
        // Registers this presenter with the view as soon as it is constructed.
        settingsView.presenter = this
    }

    private var avatarUrl = ""


    override fun cleanCache() {
        // A cleaning run is still in progress
        if (cleanDisposed?.isDisposed == false) {
            return
        }
        if (!::cacheData.isInitialized) {
            return
        }
        val cache = cacheData
        // A measured count of 0 shows a toast and never opens the progress dialog.
        if (cache.count == 0) {
            ViewUtils.showToast(R.string.need_not_clean)
            return
        }
        originCount = this.cacheData.count
        settingsView.showCleanProgress(cacheData.count, "0%")
        cleanDisposed = DataCleanManager.cleanCache(cacheData)
                .onBackpressureDrop { }
                .subscribe(Consumer {
                    this.settingsView.onCleanProgressChanged(it.count)
                }, Consumer {
                    // On failure cacheData still holds the size from before the clean, so the
                    // dialog closes showing that size.
                    this.settingsView.dismissCacheProgress(cacheData.formatSize)
                    ViewUtils.showToast(it.message)
                }, Action {
                    // After this reset, a second cleanCache call takes the count == 0 branch and
                    // only shows the toast.
                    cacheData = DataCleanManager.Data(0L, 0).apply {
                        formatSize = DataCleanManager.getFormatSize(0L)
                    }
                    this.settingsView.dismissCacheProgress(cacheData.formatSize)
                })

    }


    private var isFastAuthentication: Boolean = false
    private var isSetLocation: Boolean = false

    @SuppressLint("CheckResult")
    override fun onViewCreate() {
        super.onViewCreate()
        getUserInfo()

        // The subscription is not kept, so this measurement cannot be cancelled when the view goes
        // away.
        Single.create<DataCleanManager.Data> {
            try {
                // The cache size is measured on the io thread; cacheData is assigned on the main thread.
                it.onSuccess(DataCleanManager.getApplicationSize())
            } catch (e: Exception) {
                e.printStackTrace()
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    cacheData = it
                    settingsView.setCacheSize(it.formatSize)
                }, Consumer {
                    LLog.e(it.toString())
                })

        settingsView.setAppVersion("1.14.0")
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    /**
     * userInfoObserver and signOutObservable are disposed only when the view is destroyed.
     */
    override fun onViewDestroy() {
        userInfoObserver.dispose()
        signOutObservable.dispose()
    }

    override fun onViewStop() {
        super.onViewStop()

    }

    override fun onStoreInfoClick() {
        // Before the first profile arrives, both flags are still false.
        settingsView.showStoreInfo(isFastAuthentication, isSetLocation)
    }

    override fun getUserInfo() {
        UserDataSource.getUserInfo().subscribe(userInfoObserver)
    }

    override fun logout() {
        UserDataSource.signOut().subscribe(signOutObservable)
    }

    override fun onImageSelected(uri: Uri) {
        if (LLog.isDebug) LLog.d("Select phone $uri")
        // The target file name is built from the uri path with each slash replaced, for example
        // "/media/12" becomes "_media_12". The uri must have a non-null path.
        val path = PictureUtils.convertToJpg(uri, AppUtils.context, uri.path!!.replace("/", "_"))

        avatarUrl = ""
        // The local preview appears right away, before the upload has finished.
        settingsView.setAvatar(uri)
        avatarPath = path
        uploadAvatar()
    }

    override fun onImageSelected(path: String) {
        avatarUrl = ""
        settingsView.setAvatar(path)
        avatarPath = path
        uploadAvatar()
    }

    // Compresses the selected image, uploads it, then saves the returned url as the user's avatar
    private fun uploadAvatar() {
        // This guard only fires when avatarPath is empty, which both onImageSelected overloads
        // replace before they call this method.
        if (avatarPath.isEmpty()) {
            ViewUtils.showToast(R.string.tip_select_image)
            return
        }

        Observable.create<String> {
            it.onNext(avatarPath)
        }.subscribeOn(Schedulers.io())
                .map {
                    // Luban leaves images below the ignoreBy threshold of 100 KB uncompressed and
                    // returns the compressed files as a list.
                    Luban.with(AppUtils.context)
                            .ignoreBy(100)
                            .load(avatarPath)
                            .get()
                }
                .flatMap {
                    // Only the first file of the compressed list is uploaded.
                    val file: File? = if (it.isEmpty()) {
                        LLog.e("图片压缩失败")
                        null
                    } else {
                        it[0]
                    }
                    FileDataSource.uploadFile(file!!, "100", "image/jpg".toMediaTypeOrNull())
                }.flatMap {
                    // Kept in a field so modifyAvatarObservable.onNext can save and show this url
                    // once updateAvatar succeeds.
                    userAvatarUrl = it
                    UserDataSource.updateAvatar(userAvatarUrl)
                }.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(modifyAvatarObservable)
    }

    /**
     * Set by both onImageSelected overloads just before uploadAvatar reads it.
     */
    private var avatarPath = ""
    private var userAvatarUrl = ""
}
