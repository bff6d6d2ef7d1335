/*
 * Drives the "mine" profile screen and uploads a new avatar. When the screen starts and a user is
 * logged in, onViewStart fills in the avatar and name from the logged-in user and requests counts,
 * which mineInfoObservable writes to the view. Picking an image shows it at once, stores its file
 * path in avatarPath and runs uploadAvatar. uploadAvatar compresses the file, uploads it, then
 * updates the avatar with the returned URL. modifyAvatarObservable reads that URL from
 * userAvatarUrl, not from its own argument, and the open methods only forward navigation to the
 * view.
 */
package com.lanvedex.mine

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.net.Uri
import android.text.TextUtils
import com.lanvedex.R
import com.lanvedex.data.entity.mine.MineInfo
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.FileDataSource
import com.lanvedex.data.source.remote.MineInfoDataSource
import com.lanvedex.data.source.remote.UserDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.util.AppUtils
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import top.zibin.luban.Luban

class MinePresent(mineView: MineContract.View) : MineContract.Present {

    var mineView = mineView
    private var avatarUrl: String = ""
    /**
     * Local file of the most recently picked image, read by uploadAvatar; empty means nothing has
     * been picked yet.
     */
    private var avatarPath: String = ""
    /**
     * Avatar URL returned by the upload step; modifyAvatarObservable reads it to show the avatar
     * and store it on the login user.
     */
    private var userAvatarUrl: String = ""

    init {
        // Hands this presenter to the view so the view's clicks reach it.
        mineView.presenter = this
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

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

    override fun onImageSelected(uri: Uri) {
        if (LLog.isDebug) {
            LLog.d("Select phone " + uri)
        }
        // The output file name comes from the Uri path with slashes swapped for underscores, e.g.
        // "/external/images/5" becomes "_external_images_5".
        val outPutPath = PictureUtils.convertToJpg(uri, AppUtils.context, uri.path.replace("/", "_"))
        avatarUrl = ""
        // The local image is shown as a preview before the upload completes.
        mineView.setAvatar(uri)
        avatarPath = outPutPath
        uploadAvatar()
    }


    override fun onImageSelected(path: String) {
        avatarUrl = ""
        mineView.setAvatar(path)
        avatarPath = path
        uploadAvatar()
    }

    private fun uploadAvatar() {
        // Reached with an empty path only if no image has been chosen, in which case a hint is
        // shown and nothing is sent.
        if (avatarPath.isEmpty()) {
            ViewUtils.showToast(R.string.tip_select_image)
            return
        }
        // Emits the stored path once. The compression and the first upload start on the IO
        // scheduler.
        Observable.create<String> { it.onNext(avatarPath) }.subscribeOn(Schedulers.io()).map {
            // Luban returns a list of compressed files; the threshold passed to ignoreBy lets
            // small files through without compressing them.
            Luban.with(AppUtils.context).ignoreBy(100).load(avatarPath).get()
        }.flatMap { fileList ->
            var file: File? = null
            if (fileList.isEmpty()) {
                LLog.e("图片压缩失败")
            } else {
                file = fileList[0]
            }
            // Only the first compressed file is uploaded, with content type image/jpg. The String
            // the upload emits is passed on as the new avatar URL.
            FileDataSource.uploadFile(file!!, "100", "image/jpg".toMediaTypeOrNull())
        }.flatMap {
            userAvatarUrl = it
            // The server-side avatar change is the last step, so the observer fires only after
            // both the upload and the update succeed.
            UserDataSource.updateAvatar(userAvatarUrl)
        }.subscribeOn(AndroidSchedulers.mainThread()).subscribe(modifyAvatarObservable)

    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Both observers are disposed here, so results that arrive after the view is destroyed no
        // longer reach it.
        modifyAvatarObservable.dispose()
        mineInfoObservable.dispose()
    }

    override fun onViewStart() {
        // Nothing is shown or requested for a guest, since the login user is read with !! below.
        if (AccountDataManager.isLogin()) {
            mineView.setAvatar(AccountManager.getLoginUser()!!.headerUrl)
            mineView.setNickName(if (!TextUtils.isEmpty(AccountManager.getLoginUser()!!.nickName)) {
                // 如果有昵称展示昵称
                AccountManager.getLoginUser()!!.nickName
            } else {
                // 如果没有昵称展示账号
                AccountManager.getLoginUser()!!.userAccount
            })
            MineInfoDataSource.getMineInfo().subscribe(mineInfoObservable)
        }
    }

    /**
     * Ignores its String argument and uses userAvatarUrl instead. It also writes the URL to the
     * cached login user, so a later onViewStart shows the new avatar.
     */
    private val modifyAvatarObservable = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            mineView.setAvatar(userAvatarUrl)
            AccountManager.getLoginUser()!!.headerUrl = userAvatarUrl
            ViewUtils.showToast(R.string.modify_avatar_success)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Server errors show their own message; any other failure, such as compression or
            // network, shows the generic failure text.
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            } else {
                ViewUtils.showToast(R.string.modify_avatar_fail)
            }
        }
    }

    /**
     * Copies the three counts from the fetched info into the view: favorite goods, followed stores
     * and footprints.
     */
    private val mineInfoObservable = object : PerceptibleAutoDisposeObserver<MineInfo>() {
        override fun onNext(t: MineInfo) {
            super.onNext(t)
            mineView.setFavoriteCount(t.goodsCollectionNum)
            mineView.setFollowStoreCount(t.shopAttentionNum)
            mineView.setStepsCount(t.footprintNum)
        }
    }

    /**
     * 点击设置按钮
     */
    override fun openSettings() {
        mineView.showSettings()
    }

    /**
     * 打开收藏夹界面
     */
    override fun openFavorite() {
        mineView.showFavorite()
    }

    /**
     * 打开关注店铺界面
     */
    override fun openFollowStore() {
        mineView.showFollowStore()
    }

    /**
     * 打开浏览足迹界面
     */
    override fun openSteps() {
        mineView.showSteps()
    }

    /**
     * 打开订单界面
     */
    override fun openOrder() {
        mineView.showOrder()
    }
}
