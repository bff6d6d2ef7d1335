/*
 * Drives the mine screen: it loads summary info, the user profile and a service phone number
 * through data sources and pushes each result into the view, and it carries an avatar change from
 * start to finish. An avatar change runs as a chain. A picked image path is stored in avatarPath,
 * an OSS token is fetched, and the image is compressed off the main thread. It is then uploaded
 * under a per-user object key, the returned URL is sent to the server, and the URL is finally
 * saved locally and shown. Each request reports to one reusable observer field, which the stop and
 * destroy callbacks dispose, while the upload chain is tracked in uploadDisposables.
 */
package com.lanvedex.main.mine

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.R
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.mine.MineInfo
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.source.MineInfoDataSource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.lib_oss.upload.OssConfig
import com.lanvedex.lib_oss.upload.UploadManager
import com.lanvedex.lib_oss.upload.api.OssApi
import com.lanvedex.lib_oss.upload.entity.OssToken
import com.lanvedex.lib_oss.upload.listener.UploadListener
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.IErrorCode
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import top.zibin.luban.Luban

/**
 * Constructing the presenter also registers it on the view through the init block, so the view
 * needs no separate setter call.
 */
class MinePresent(mineView: MineContract.View) : MineContract.Present {


    var mineView: MineContract.View = mineView
    /**
     * Rebuilt from each OSS token response; it stays null when the response carries no data, and
     * the later upload call then does nothing.
     */
    var uploadManager: UploadManager? = null
    private var avatarUrl = ""
    /**
     * Local path of the image to upload; both onImageSelected overloads set it right before
     * calling uploadAvatar, which refuses to run while it is empty.
     */
    private var avatarPath = ""
    /**
     * URL from the last successful upload; modifyAvatarObservable reads this field, not the update
     * response, when it saves and shows the new avatar.
     */
    private var userAvatarUrl = ""
    /**
     * Holds the token request and compression subscriptions; clear() in onViewDestroy cancels an
     * upload still in progress and leaves the container usable for a later upload.
     */
    private val uploadDisposables = CompositeDisposable()


    /**
     * Passes a non-empty service number to the view; an empty string is ignored, so the view keeps
     * what it already shows.
     */
    private val serviceTelObserver = object : PerceptibleAutoDisposeObserver<String>() {

        override fun onNext(t: String) {
            super.onNext(t)
            if (t.isNotEmpty()) {
                this@MinePresent.mineView.setServerTel(t)
            }
        }
    }

    private val userInfoObserver = object : PerceptibleAutoDisposeObserver<User>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // A failed token refresh logs the user out and shows the login-invalid dialog,
            // returning before any toast. Other API errors are mapped through ExceptionMenu by
            // code and message, and a missing code or message makes the toast text null.
            when (e) {
                is ApiException -> {
                    if (e.code == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
                        LoginHelper.loginOut()
                        this@MinePresent.mineView.showLoginInvalidDialog()
                        return
                    }
                    val displayMessage = e.displayMessage
                    val code = e.code
                    val handMessage: IErrorCode? =
                        if (displayMessage != null && code != null) {
                            ExceptionMenu.getHandMessage(code, displayMessage)
                        } else null
                    ViewUtils.showToast(handMessage?.message)
                }
                is NetworkException -> {
                    ViewUtils.showToast(e.displayMessage)
                    this@MinePresent.mineView.showNetErrorView()
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }

        override fun onNext(t: User) {
            super.onNext(t)
            this@MinePresent.mineView.setShopInfo(t)
        }
    }


    /**
     * No observeOn is applied here, so the network callbacks run on the io thread, which is why
     * the error paths post their toasts to the main thread with scheduleDirect.
     */
    private fun uploadAvatar() {
        if (avatarPath.isEmpty()) {
            ViewUtils.showToast(R.string.tip_select_image)
            return
        }
        //上传头像
        // 获取 OSS token 并创建上传管理器
        val fileUrl = avatarPath.split("/").last()
        // Built from the OSS folder name, the logged-in user id and the last path segment with one
        // trailing underscore removed, plus .jpg; for example, user 7 and path /cache/abc_ give
        // <folder>7/abc.jpg.
        val objectKey =
            "${OssConfig.getFolderName("100")}${AccountManager.getLoginUser()?.id}/${
                avatarPath.split("/").last().removeSuffix(
                    "_"
                )
            }.jpg"
        // A fresh OSS token is fetched first because UploadManager is built from it, so every
        // avatar change requests a new token.
        RetrofitManager.createService(OssApi::class.java).getOssTokenAsync()
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<BaseResponse<OssToken?>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    uploadDisposables.add(d)
                }

                override fun onError(e: Throwable) {
                    LLog.e("token", "success")
                    AndroidSchedulers.mainThread().scheduleDirect { ViewUtils.showToast("上传图片错误") }
                }

                override fun onNext(t: BaseResponse<OssToken?>) {
                    // Replaces any previous manager, so each upload uses the credentials from this
                    // response.
                    uploadManager = t.data?.let { UploadManager(it) }
                    // Wraps the path in an Observable so that compression runs on an io thread
                    // instead of the caller's thread.
                    Observable.create(ObservableOnSubscribe<String> { e ->
                        e.onNext(avatarPath)
                    }).subscribeOn(Schedulers.io())
                        .map {
                            // Luban compresses synchronously inside map; with ignoreBy(100), files
                            // under 100 KB come back uncompressed, and an exception thrown by
                            // get() arrives in onError below.
                            Luban.with(AppUtils.context)
                                .ignoreBy(100)
                                .load(avatarPath)
                                .get()
                        }
                        .subscribe(object : Observer<List<File>> { //进行图片的压缩处理

                            override fun onComplete() {

                            }

                            override fun onSubscribe(d: Disposable) {
                                uploadDisposables.add(d)
                            }

                            override fun onError(e: Throwable) {
                                LLog.e("luban", "onSubscribe")
                                AndroidSchedulers.mainThread().scheduleDirect { ViewUtils.showToast("上传图片错误") }
                            }

                            override fun onNext(fileList: List<File>) {
                                // An empty result is only logged, so the view gets no feedback in
                                // this case.
                                if (fileList.isEmpty()) {
                                    LLog.e("图片压缩失败")
                                    return
                                }
                                // Only the first compressed file is uploaded under objectKey, and
                                // the outcome comes back through this listener.
                                uploadManager?.asyncUploadImage(objectKey, fileList[0].toString(),
                                    object : UploadListener {
                                        override fun uploadProgress(
                                            currentSize: Long,
                                            totalSize: Long
                                        ) {

                                        }

                                        override fun uploadSuccess(serverCallbackReturnBody: String?) {
                                            // A null callback body skips the server update, so the
                                            // avatar is neither saved nor announced.
                                            if (serverCallbackReturnBody != null) {
                                                // Stored before updateAvatar is subscribed, because
                                                // modifyAvatarObservable's onNext reads this field.
                                                userAvatarUrl = serverCallbackReturnBody
                                                UserDataSource.updateAvatar(serverCallbackReturnBody)
                                                    .subscribe(modifyAvatarObservable)
                                            }
                                        }

                                        override fun uploadFailed() {
                                            ViewUtils.showToast("上传图片错误")
                                        }
                                    })
                            }
                        })
                }

            })
    }


    /**
     * Handles the server's answer to the avatar update; its errors follow the same mapping as
     * userInfoObserver.
     */
    private val modifyAvatarObservable =
        object : PerceptibleAutoDisposeObserver<String>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                when (e) {
                    is ApiException -> {
                        if (e.code == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
                            LoginHelper.loginOut()
                            this@MinePresent.mineView.showLoginInvalidDialog()
                            return
                        }
                        val displayMessage = e.displayMessage
                        val code = e.code
                        val handMessage: IErrorCode? =
                            if (displayMessage != null && code != null) {
                                ExceptionMenu.getHandMessage(code, displayMessage)
                            } else null
                        ViewUtils.showToast(handMessage?.message)
                    }
                    is NetworkException -> {
                        ViewUtils.showToast(e.displayMessage)
                        this@MinePresent.mineView.showNetErrorView()
                    }
                    is DataParseException -> {
                        ViewUtils.showToast(e.displayMessage)
                    }
                }
            }

            override fun onNext(t: String) {
                super.onNext(t)
                // On success the URL is saved in AccountManager, then the profile avatar and the
                // chat avatar are updated, and finally a toast confirms the change.
                AccountManager.saveUserAvatar(userAvatarUrl)
                this@MinePresent.mineView.setAvatar(userAvatarUrl)
                this@MinePresent.mineView.updateChatAvatar(userAvatarUrl)
                ViewUtils.showToast(R.string.modify_avatar_success)
            }
        }

    /**
     * This observer has no ApiException branch, so API errors reach only super.onError.
     */
    private val mineInfoObservable = object : PerceptibleAutoDisposeObserver<MineInfo>() {
        override fun onError(e: Throwable) {
            super.onError(e)

            when (e) {
                is NetworkException -> {
                    ViewUtils.showToast(e.displayMessage)
                    this@MinePresent.mineView.showNetErrorView()
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }

        override fun onNext(t: MineInfo) {
            super.onNext(t)
            // Success switches the view to its content state, the counterpart of showNetErrorView
            // on a network failure.
            this@MinePresent.mineView.showContentView()
            this@MinePresent.mineView.setMineInfo(t)
        }

    }

    /**
     * Runs after all the property initializers above, since init blocks and initializers execute
     * in declaration order.
     */
    init {
        this.mineView.presenter = this
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    /**
     * Disposes the four request observers but leaves uploadDisposables alone, so an upload already
     * running continues.
     */
    override fun cancelRequest() {
        modifyAvatarObservable.dispose()
        mineInfoObservable.dispose()
        userInfoObserver.dispose()
        serviceTelObserver.dispose()
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    override fun getServiceNumber() {
        UserDataSource.getServiceNumber().subscribe(serviceTelObserver)
    }

    override fun onImageSelected(uri: Uri) {
        if (LLog.isDebug) {
            LLog.d("Select phone $uri")
        }
        // Writes a JPG copy named from the uri path with each slash turned into an underscore, so
        // /images/a.png becomes _images_a.png; the !! throws if the uri has no path.
        val filePath = PictureUtils
            .convertToJpg(uri, AppUtils.context, uri.path!!.replace("/", "_"))
        avatarUrl = ""
        // The preview is shown from the original uri right away, before the upload finishes.
        mineView.setAvatar(uri)
        // Must be set before uploadAvatar, which reads it for the empty check, the object key and
        // compression.
        avatarPath = filePath
        uploadAvatar()
    }

    /**
     * Runs on the ON_CREATE event of a lifecycle that observes this presenter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Cancels any token request or compression still running from uploadAvatar, then disposes
        // the request observers.
        uploadDisposables.clear()
        serviceTelObserver.dispose()
        userInfoObserver.dispose()
        modifyAvatarObservable.dispose()
        mineInfoObservable.dispose()
    }

    override fun onViewResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    override fun onViewStop() {
        super.onViewStop()

        // Stopping the screen drops pending responses, while the upload chain is left for
        // onViewDestroy to cancel.
        modifyAvatarObservable.dispose()
        mineInfoObservable.dispose()
        userInfoObserver.dispose()
        serviceTelObserver.dispose()
    }

    override fun updateLatestInfo() {
        // Data loads only for a logged-in user and the view is otherwise left unchanged; the two
        // requests run independently, each reporting to its own observer.
        if (AccountDataManager.isLogin()) {
            MineInfoDataSource.getMineInfo().subscribe(mineInfoObservable)
            UserDataSource.getUserInfo().subscribe(userInfoObserver)
        }
    }

    /**
     * In this path variant, the given file is previewed and uploaded as is, with no JPG
     * conversion.
     */
    override fun onImageSelected(path: String) {
        avatarUrl = ""
        mineView.setAvatar(path)
        avatarPath = path
        uploadAvatar()
    }


}
