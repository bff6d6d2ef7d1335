/*
 * Drives the store-information step: it loads the user's store record, lets the user edit the
 * store name and pick a business-licence photo and a storefront photo, and uploads the changed
 * photos to OSS storage. Data flows from StoreDataSource into the fields and views. Edits then
 * update the change flags and uploadState, which setBtnFinishEnable reads to enable the submit
 * button. Submitting first fetches an OSS token, compresses the changed images with Luban and
 * uploads them through UploadManager. Failures from any thread are posted to FailedHandler, which
 * hides the progress dialog and shows a toast.
 */
package com.lanvedex.complete

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.woodys.tools.keyboard.KeyboardWatcher
import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener
import com.lanvedex.R
import com.lanvedex.complete.common.CompleteViewModel
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.store.UserStoreEntity
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.ext.hideKeyboard
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.lib_oss.upload.OssConfig
import com.lanvedex.lib_oss.upload.UploadManager
import com.lanvedex.lib_oss.upload.api.OssApi
import com.lanvedex.lib_oss.upload.listener.UploadListener
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_common_compelte.*

import java.io.File
import java.lang.ref.WeakReference

import top.zibin.luban.Luban

/**
 * Holds state that must survive between the picker launch and onActivityResult, so several fields
 * are plain vars rather than locals.
 */
class CommonCompleteFragment : Fragment() {

    companion object {
        /**
         * Argument key read back in onCreate.
         */
        const val IS_SET_LOCATION = "isSetLocation"
        /**
         * Message code for FailedHandler; it is the only code handled there.
         */
        const val UPLOAD_IMAGE_FAILED = 1

        /**
         * Builds the fragment with its flag already in arguments, which onCreate requires.
         */
        fun getInstance(isSetLocation: Boolean): CommonCompleteFragment {
            val commonCompleteFragment = CommonCompleteFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_SET_LOCATION, isSetLocation)
            commonCompleteFragment.arguments = bundle
            return commonCompleteFragment
        }
    }

    var isSetLocation: Boolean = false
    lateinit var store: UserStoreEntity
    private lateinit var completeViewModel: CompleteViewModel

    private lateinit var selectedImageUri: Uri
    private lateinit var imageFile: File

    var rootView: View? = null
    lateinit var keyboardWatcher: KeyboardWatcher
    /**
     * Starts at 2 so that setBtnFinishEnable never reads the lateinit store before initData
     * assigns it, because branch 2 does not touch store.
     */
    var uploadState = 2
    /**
     * Updated only from the ViewModel's isLegal LiveData; it gates the submit dialog.
     */
    private var storeNameValid = false
    val imageCorner = 4f
    private var selectedImageString: String = ""
    /**
     * Local file path of the chosen licence image, or the existing licence URL after initData; its
     * last path segment becomes the upload key.
     */
    private var topImageStr = ""//营业执照图片
    private var bottomImageStr = ""//店铺正面
    /**
     * Set by the click listener before the picker opens, so onActivityResult knows which slot the
     * returned image fills.
     */
    var isLicense: Boolean = false
    /**
     * Receives the server callback body after a successful licence upload; it stays unchanged if
     * the body is null.
     */
    private var licenseImageUrl: String? = null
    private var storeImageUrl: String? = null
    /**
     * Set only by showSelectedImage; these flags decide both button state and which uploads run.
     */
    private var hasChangeTopImage: Boolean = false//营业执照没有修改
    private var hasChangeBottomImage: Boolean = false//店铺正面没有修改
    /**
     * Null until a token arrives, and stays null if the token response has no data, so every ?.
     * upload call then does nothing.
     */
    var uploadManager: UploadManager? = null
    /**
     * Created in onCreate on the main thread, so its messages are handled on the main looper.
     */
    private lateinit var failedHandler: FailedHandler

    private fun hideProgressDialog() {
        ProgressDialog.dismiss()
    }

    private fun showProgressDialog() {
        // The dialog appears only while the fragment is visible; otherwise the call does nothing.
        if (isVisible) {
            ProgressDialog.show(requireContext())
        }
    }

    /**
     * Loads the store once, fills the views and picks uploadState from which fields the server
     * returned.
     */
    private fun initData() {
        showProgressDialog()
        StoreDataSource.getStoreInfo()
            .bindToLifecycle(this)
            .subscribeBy(onNext = {
                hideProgressDialog()
                AccountDataManager.willUpdateUserInfo = true
                store = it
                topImageStr = store.businessLicense
                initStoreData(store)
                if (it.storeName.isNotEmpty() && it.businessLicense.isNotEmpty()) {
                    // Example: name "Shop" with a non-empty licence gives state 1, name only gives
                    // 3, and an empty name gives 2 whatever the licence holds.
                    uploadState = 1

                } else if (it.storeName.isEmpty() || it.businessLicense.isEmpty()) {
                    uploadState = if (it.storeName.isNotEmpty() && it.businessLicense.isEmpty()) {
                        3
                    } else {
                        2
                    }
                }
                setBtnFinishEnable()
            }, onError = {
                if (it is ApiException) {
                    // The refresh-token failure code is compared numerically, so it logs the user
                    // out instead of showing a toast; error types other than these two only hide
                    // the dialog.
                    if (it.code != Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)) {
                        ViewUtils.showToast(it.displayMessage)
                    } else {
                        LoginHelper.loginOut()
                        showLoginInvalidDialog()
                    }
                } else if (it is NetworkException) {
                    ViewUtils.showToast("网络不可用")
                }
                hideProgressDialog()
            }, onComplete = {

            })
        // Each check result from the ViewModel overwrites storeNameValid, so the latest check
        // wins.
        completeViewModel.isLegal.observe(this, Observer {
            storeNameValid = it
        })
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the login screen.
     */
    private fun showLoginInvalidDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage(R.string.text_login_invalida)
            .setPositiveButton("登录") { dialog, _ ->
                LBRouter.navigateToLogin(requireActivity())
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Shows the stored licence, or the default drawable when it is empty; the corner radius
     * converts 4 dp to pixels for the current density.
     */
    private fun initStoreData(store: UserStoreEntity) {
        tv_store_name.setText(store.storeName)
        if (store.businessLicense.isEmpty()) {
            setDefaultImage(true)
        } else {
            licenseImageUrl = store.businessLicense
            val licenseUrl = store.businessLicense
            GlideUtils.loadCornerImage(
                this,
                licenseUrl,
                iv_selected_license,
                ScreenUtil.dip2px(requireContext(), imageCorner)
            )
        }
    }

    /**
     * Must run after the view exists, because every synthetic view reference is resolved from the
     * inflated layout.
     */
    private fun initViewAndEvent() {
        // Disabled until initData sets uploadState and setBtnFinishEnable recomputes it.
        btn_submit.isEnabled = false
        ic_choose_license.setOnClickListener {
            isLicense = true
            showUploadDialog(true)
            hideKeyboard()
            // Opening a picker also re-checks a name not yet known to be valid, so the result can
            // arrive before submit is tapped.
            if (!storeNameValid) {
                completeViewModel.checkStoreName(tv_store_name.text.toString())
            }
        }
        iv_choose_store.setOnClickListener {
            isLicense = false
            showUploadDialog(false)
            hideKeyboard()
            if (!storeNameValid) {
                completeViewModel.checkStoreName(tv_store_name.text.toString())
            }
        }
        SpanUtils.with(textView18)
            .append("如您有认证码，点击右上方快速")
            .append("\"快速认证\"")
            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_theme_assistant))
            .append("按钮,进行认证")
            .create()
        // A tap with a name not yet confirmed valid shows a toast instead of the confirmation
        // dialog.
        btn_submit.setOnClickListener {
            if (storeNameValid) {
                showMessageDialog()
            } else {
                ViewUtils.showToast(R.string.text_store_name_repeat)
            }
        }
        tv_store_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke recomputes the button state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setBtnFinishEnable()
            }

        })
        initData()
    }

    /**
     * 设置Button是否可用
     */
    fun setBtnFinishEnable() {
        // Trimmed length is used, so "  A " counts as 1 character and disables the button.
        val storeName = tv_store_name.text.toString().trim()
        if (storeName.length < 2) {
            btn_submit.isEnabled = false
            return
        }
        // State 1 enables the button when anything differs from the loaded store: for example, the
        // same name and no new image gives false. States 2 and 3 need both images newly picked.
        when (uploadState) {
            1 ->//店铺名称和营业执照都存在
                btn_submit.isEnabled = !(storeName == store.storeName && !hasChangeTopImage && !hasChangeBottomImage)
            2 ->//店铺名称不存在
                btn_submit.isEnabled =
                        storeName.length >= 2 && hasChangeTopImage && hasChangeBottomImage
            3 ->//营业执照不存在
                btn_submit.isEnabled =
                        storeName.length >= 2 && hasChangeTopImage && hasChangeBottomImage
        }
    }

    /**
     * Gallery pick; its result returns with request code 256.
     */
    internal fun choosePic() {
        val intentFromGallery = Intent(Intent.ACTION_PICK)
        intentFromGallery.type = "image/*" // 设置文件类型
        startActivityForResult(intentFromGallery, 256)
    }

    /**
     * The camera writes the full photo to imageFile through the EXTRA_OUTPUT content URI, so the
     * result handler for 257 reads that file, not the intent data.
     */
    internal fun openCamera(isLicense: Boolean) {
        imageFile = ImagePathUtils.getPhotoFile()//拍照后照片的存放目录
        val imageContentUri = ImagePathUtils.getProvider(requireContext(), imageFile)
        val intentFromCapture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageContentUri)// 跳转到相机Activity
        startActivityForResult(intentFromCapture, 257)
    }

    /**
     * Item 0 opens the gallery and item 1 the camera. RxPermissions emits one boolean that is true
     * only if every requested permission is granted.
     */
    private fun showUploadDialog(isLicense: Boolean) {
        val items = arrayOf(getString(R.string.album), getString(R.string.photograph))
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(R.string.upload_image)
        dialog.setItems(items) { _, which ->
            when (which) {
                0//相册
                -> RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({
                    if (it) {
                        this.choosePic()
                    } else {
                        ViewUtils.showToast(R.string.can_not_choose_pic)
                    }
                })
                1//拍照
                -> RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe({ granted ->
                    if (granted) {
                        openCamera(isLicense)
                    } else {
                        ViewUtils.showToast(R.string.please_open_permission_take_photo)
                    }
                })
            }

        }
        dialog.create().show()
    }

    /**
     * Confirmation guard: uploading starts only after the positive button.
     */
    private fun showMessageDialog() {
        val message = resources.getString(R.string.message_complete_store_info)
        AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage(message)
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                uploadStoreInfo()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()

    }


    /**
     * Ignores results that are not RESULT_OK, so a cancelled picker leaves the previous image and
     * flags untouched.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            256 -> {
                if (data != null) {
                    // A null result intent or URI is skipped silently.
                    val uri = data.data
                    if (uri != null) {
                        selectedImageUri = uri
                        if (isLicense) {
                            // Converts the picked image to a JPG named from the URI path with
                            // slashes replaced, for example "/external/images/media/42" becomes
                            // "_external_images_media_42".
                            topImageStr = PictureUtils.convertToJpg(
                                selectedImageUri,
                                AppUtils.getContext(),
                                "${selectedImageUri.path!!.replace(
                                    "/",
                                    "_"
                                )}"
                            )
                        } else {
                            bottomImageStr = PictureUtils.convertToJpg(
                                selectedImageUri,
                                AppUtils.getContext(),
                                "${selectedImageUri.path!!.replace("/", "_")}"
                            )
                        }
                        // Marks the slot as changed and shows the picked URI.
                        showSelectedImage(isLicense, uri)
                    }
                }
            }

            257 -> {
                // Relies on imageFile set by openCamera before the camera was launched.
                selectedImageString = imageFile.path
                if (isLicense) {
                    topImageStr = imageFile.path
                } else {
                    bottomImageStr = imageFile.path
                }
                showSelectedImage(isLicense, imageFile.path)
            }
        }
        // Recomputes after either request code so the new change flags take effect.
        setBtnFinishEnable()

    }

    /**
     * Path overload used for camera photos; it sets the slot's change flag before loading.
     */
    private fun showSelectedImage(isLicense: Boolean, string: String) {
        if (isLicense) {
            hasChangeTopImage = true
            GlideUtils.loadCornerImage(
                this, string, iv_selected_license,
                ScreenUtil.dip2px(requireContext(), imageCorner)
            )
        } else {
            hasChangeBottomImage = true
            GlideUtils.loadCornerImage(
                this, string, iv_selected_store, ScreenUtil.dip2px(requireContext(), imageCorner)
            )
        }
    }

    /**
     * Uri overload used for gallery picks; the flag handling is the same as the path overload.
     */
    private fun showSelectedImage(isLicense: Boolean, uri: Uri) {
        if (isLicense) {
            hasChangeTopImage = true
            GlideUtils.loadCornerImage(
                this,
                uri,
                iv_selected_license,
                ScreenUtil.dip2px(requireContext(), imageCorner)
            )//加载图片
        } else {
            hasChangeBottomImage = true
            GlideUtils.loadCornerImage(
                this,
                uri,
                iv_selected_store,
                ScreenUtil.dip2px(requireContext(), imageCorner)
            )
        }

    }

    /**
     * Only records the analytics click event through MobclickAgent.
     */
    fun submitInfo() {
        statisticsClickNormalComplete()
    }

    /**
     * 上传店铺信息
     */
    @SuppressLint("CheckResult")
    fun uploadStoreInfo() {
        // Dismissal comes from FailedHandler on failure.
        showProgressDialog()
        // With no changed image it goes straight to submitInfo without contacting OSS.
        if (hasChangeBottomImage || hasChangeTopImage) {//如有一个图片有修改
            // The object key is the folder from OssConfig, the login user's id and the last path
            // segment with a trailing "_" removed, plus ".jpg"; for example, segment "abc_" gives
            // ".../<id>/abc.jpg". A null user puts the text "null" in place of the id.
            val topImageUrl =
                "${OssConfig.getFolderName("1")}${AccountManager.getLoginUser()?.id}/${topImageStr.split(
                    "/"
                ).last().removeSuffix("_")}.jpg"
            val storeImageUrl =
                "${OssConfig.getFolderName("1")}${AccountManager.getLoginUser()?.id}/${bottomImageStr.split(
                    "/"
                ).last().removeSuffix("_")}.jpg"
            // The token request runs on the io scheduler with no observeOn, so its callbacks run
            // off the main thread; that is why failures go through sendFiledMessage.
            RetrofitManager.createService(OssApi::class.java)
                .getOssTokenAsync()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        sendFiledMessage()
                    },
                    onNext = {
                        uploadManager = it.data?.let { token -> UploadManager(token) }
                        if (hasChangeTopImage && hasChangeBottomImage) {//两个图片都有修改
                            // When both images changed, the uploads run one after another: the
                            // licence first, then the storefront image, started from the licence
                            // upload's success callback.
                            Observable.create(ObservableOnSubscribe<String> {
                                it.onNext(topImageStr)
                            }).map {
                                // Luban compresses the file; ignoreBy(100) leaves files under 100
                                // KB uncompressed. get() returns a list whose first file is
                                // uploaded.
                                Luban.with(AppUtils.getContext())
                                    .ignoreBy(100)
                                    .load(it)
                                    .get()
                            }
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .bindToLifecycle(this)
                                .subscribe(Consumer {
                                    // An empty or null list uploads nothing and sends no failure
                                    // message.
                                    if (it.isNullOrEmpty().not()) {
                                        uploadManager?.asyncUploadImage(
                                            topImageUrl,
                                            it[0].toString(),
                                            object : UploadListener {
                                                override fun uploadFailed() {
                                                    sendFiledMessage()
                                                }

                                                override fun uploadProgress(
                                                    currentSize: Long,
                                                    totalSize: Long
                                                ) {
                                                }

                                                override fun uploadSuccess(serverCallbackReturnBody: String?) {
                                                    if (null != serverCallbackReturnBody)
                                                        licenseImageUrl = serverCallbackReturnBody
                                                    // The second chain is bound to the fragment's
                                                    // lifecycle, as the first is, so disposal on destroy
                                                    // stops the pending compression.
                                                    Observable.create(ObservableOnSubscribe<String> {
                                                        it.onNext(bottomImageStr)
                                                    }).map {
                                                        Luban.with(AppUtils.getContext())
                                                            .ignoreBy(100)
                                                            .load(it)
                                                            .get()
                                                    }
                                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                        .bindToLifecycle(this@CommonCompleteFragment)
                                                        .subscribe(Consumer {
                                                            if (it.isNullOrEmpty().not()) {
                                                                uploadManager?.asyncUploadImage(
                                                                    storeImageUrl,
                                                                    it[0].toString(),
                                                                    object : UploadListener {
                                                                        override fun uploadSuccess(
                                                                            serverCallbackReturnBody: String?
                                                                        ) {
                                                                            if (null != serverCallbackReturnBody)
                                                                                // Qualified with the fragment because the local
                                                                                // storeImageUrl key shadows the field.
                                                                                this@CommonCompleteFragment.storeImageUrl =
                                                                                    serverCallbackReturnBody
                                                                        }

                                                                        override fun uploadFailed() {
                                                                            sendFiledMessage()
                                                                        }

                                                                        override fun uploadProgress(
                                                                            currentSize: Long,
                                                                            totalSize: Long
                                                                        ) {
                                                                        }
                                                                    })
                                                            }

                                                        }, Consumer { sendFiledMessage() })

                                                }

                                            })

                                    }
                                }, Consumer { sendFiledMessage() })


                        } else if (hasChangeTopImage) {//营业执照图片修改
                            // Here subscribeOn comes before map and there is no observeOn, so
                            // compression and the upload call both run on an io thread.
                            Observable.create(ObservableOnSubscribe<String> {
                                it.onNext(topImageStr)
                            })
                                .subscribeOn(Schedulers.io())
                                .map {
                                    Luban.with(AppUtils.getContext())
                                        .ignoreBy(100)
                                        .load(it)
                                        .get()
                                }
                                .subscribe(Consumer {
                                    // Only this image is uploaded; success stores the URL and
                                    // calls submitInfo.
                                    if (it.isNullOrEmpty().not()) {
                                        uploadManager?.asyncUploadImage(
                                            topImageUrl,
                                            it[0].toString(),
                                            object : UploadListener {
                                                override fun uploadFailed() {
                                                    sendFiledMessage()
                                                }

                                                override fun uploadProgress(
                                                    currentSize: Long,
                                                    totalSize: Long
                                                ) {
                                                }

                                                override fun uploadSuccess(serverCallbackReturnBody: String?) {
                                                    if (null != serverCallbackReturnBody)
                                                        licenseImageUrl = serverCallbackReturnBody
                                                    submitInfo()
                                                }

                                            })

                                    }
                                }, Consumer { sendFiledMessage() })
                        } else {//门面图片修改
                            // Storefront-only path: same compression, with results observed on the
                            // main thread.
                            Observable.create(ObservableOnSubscribe<String> {
                                it.onNext(bottomImageStr)
                            }).map {
                                Luban.with(AppUtils.getContext())
                                    .ignoreBy(100)
                                    .load(it)
                                    .get()
                            }
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    if (it.isNullOrEmpty().not()) {
                                        uploadManager?.asyncUploadImage(
                                            storeImageUrl,
                                            it[0].toString(),
                                            object : UploadListener {
                                                override fun uploadSuccess(
                                                    serverCallbackReturnBody: String?
                                                ) {
                                                    if (null != serverCallbackReturnBody)
                                                        // Again qualified, because the local key string
                                                        // shadows the field.
                                                        this@CommonCompleteFragment.storeImageUrl =
                                                            serverCallbackReturnBody
                                                    submitInfo()
                                                }

                                                override fun uploadFailed() {
                                                    sendFiledMessage()
                                                }

                                                override fun uploadProgress(
                                                    currentSize: Long,
                                                    totalSize: Long
                                                ) {
                                                }
                                            })
                                    }

                                }, Consumer { sendFiledMessage() })
                        }
                    }
                )
        } else {
            // Nothing changed, so only the analytics event is sent.
            submitInfo()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: arguments must hold the key, as getInstance ensures; a missing value makes
        // the non-null Boolean cast throw.
        isSetLocation = arguments?.get(IS_SET_LOCATION) as Boolean
        failedHandler = FailedHandler(this)
        // The ViewModel is scoped to this fragment, so the isLegal observer and checkStoreName
        // calls share one instance.
        completeViewModel = ViewModelProviders.of(this).get(CompleteViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_common_compelte, container, false)
        // The watcher is attached to the root view and released in onDestroyView.
        keyboardWatcher =
            KeyboardWatcher.get()
                .init(context, rootView, object : OnKeyboardStateChangeListener {
                    override fun onKeyboardStateChange(isKeyboardVisible: Boolean, keyboardHeight: Int) {
                        if (!isKeyboardVisible && isVisible) {
                            // Checks run only for more than 2 characters, so a 2-character name
                            // that enables the button is not checked when the keyboard hides.
                            if (tv_store_name.text.length > 2) {
                                completeViewModel.checkStoreName(tv_store_name.text.toString())
                            }
                        }
                    }
                })
        return rootView
    }

    override fun onDestroy() {
        // Cancels running uploads and drops queued failure messages, so no toast fires after
        // destruction.
        uploadManager?.cancelAllTask()
        failedHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun uploadFiled(eventMessage: EventMessage) {
    }

    /**
     * Moves failure handling onto the main looper; the weak reference is checked before acting.
     */
    inner class FailedHandler(fragment: Fragment) : Handler() {
        var mActivityReference: WeakReference<Fragment> = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CommonCompleteFragment.UPLOAD_IMAGE_FAILED -> {
                    if (mActivityReference.get() != null) {
                        // Each UI call is wrapped separately, so an exception in one is logged and
                        // the other still runs.
                        try {
                            hideProgressDialog()
                        } catch (e: Exception) {
                            LLog.e(e.localizedMessage)
                        }
                        try {
                            ViewUtils.showToast("上传失败")
                        } catch (e: Exception) {
                            LLog.e(e.localizedMessage)
                        }

                    }
                }
            }

        }

    }

    /**
     * Safe to call from any thread; the message is handled on the thread that created
     * failedHandler.
     */
    fun sendFiledMessage() {
        val msg = failedHandler.obtainMessage()
        msg.what = UPLOAD_IMAGE_FAILED
        failedHandler.sendMessage(msg)
    }

    override fun onDestroyView() {
        // The isInitialized guard covers the case where onCreateView never assigned the watcher.
        if (::keyboardWatcher.isInitialized) {
            keyboardWatcher.release()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
    }

    /**
     * Shows the placeholder drawable for the chosen slot without setting any change flag.
     */
    fun setDefaultImage(isLicense: Boolean) {
        if (isLicense) {
            GlideUtils.loadCornerImage(
                this,
                R.drawable.default_business_license,
                iv_selected_license,
                ScreenUtil.dip2px(requireContext(), imageCorner)
            )
        } else {
            GlideUtils.loadCornerImage(
                this,
                R.drawable.default_store,
                iv_selected_store,
                ScreenUtil.dip2px(requireContext(), imageCorner)
            )
        }
        // Recomputes the button state after the slot is reset, using the current flags.
        setBtnFinishEnable()
    }

    private fun statisticsClickNormalComplete(){
        MobclickAgent.onEvent(requireContext(), "Event_Auth_Normal")
    }

    private fun statisticsNormalCompleteSucceed(){
        MobclickAgent.onEvent(requireContext(), "Event_Auth_Normal_Success")
    }
}
