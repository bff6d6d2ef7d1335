/*
 * Settings screen that acts as the passive view for SettingsPresent. It wires each row's click to
 * navigation, logout, avatar change or cache clearing, and the presenter calls back through the
 * View methods to fill in statuses, avatar, version and cache size. An avatar change runs through
 * a chooser dialog and a permission request, then either a gallery pick or a camera capture into
 * avatarFile. Either result comes back in onActivityResult and goes to presenter.onImageSelected.
 * Cache clearing needs showCleanProgress before onCleanProgressChanged or dismissCacheProgress,
 * because both read lateinit fields that only it creates.
 */
package com.lanvedex.settings

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenlatra.base.BaseAppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.lanvedex.android.R
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.imageview.RoundImageView
import com.lanvedex.widget.progress.TextProgressBar

import java.io.File

/**
 * 设置界面
 */
class SettingsActivity : BaseAppCompatActivity(), SettingsContract.View {

    override lateinit var presenter: SettingsContract.Present

    private lateinit var cacheProgress: Dialog

    private lateinit var progressBar: TextProgressBar

    /**
     * Target file for a camera capture; it is set in openCamera and restored from the saved
     * bundle, so onActivityResult can still read it after the activity was recreated while the
     * camera app was in front.
     */
    private lateinit var avatarFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so the lateinit presenter is already set before any later
        // lifecycle callback or click handler in this class reads it.
        presenter = SettingsPresent(this)
        super.onCreate(savedInstanceState)
        // Restores the camera target path written in onSaveInstanceState; without it, a recreated
        // activity would hit an uninitialized lateinit when a REQUEST_CODE_TAKE_PHOTO result
        // arrives.
        savedInstanceState?.getString("avatarFile")?.let { avatarFile = File(it) }
        setContentView(com.lanvedex.R.layout.activity_settings)
        setToolbarTitle(com.lanvedex.R.string.title_setting)
        val loginUserBean = AccountManager.getLoginUser()

        // Shows the logged-in user's stored header image at once when there is one; otherwise the
        // avatar view is left as inflated.
        if (loginUserBean?.headerUrl != null) {
            setAvatar(loginUserBean.headerUrl!!)
        }

        setTitle(intent.getStringExtra("storeName"))
        initView()
    }

    private fun initView() {
        // Every handler first asks DebouncedClickPredictor whether to accept a click on that view
        // and returns early if not. It then runs its action, and the user info, identity, store,
        // about and invoice rows also log an analytics event through MobclickAgent.
        findViewById<RelativeLayout>(com.lanvedex.R.id.rl_user_info).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.rl_user_info) as View)) return@setOnClickListener
            showUserInfo()
            MobclickAgent.onEvent(this, "Event_Mine_PersonInfo")
        }
        findViewById<RelativeLayout>(com.lanvedex.R.id.fl_identity_information).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.fl_identity_information) as View)) return@setOnClickListener
            showIdentityInfo()
            MobclickAgent.onEvent(this, "Event_Mine_IdentityInfo")
        }
        findViewById<RelativeLayout>(com.lanvedex.R.id.fl_store_information).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.fl_store_information) as View)) return@setOnClickListener
            // Unlike the other rows, store info is routed through the presenter instead of a
            // direct navigation call here.
            presenter.onStoreInfoClick()
            MobclickAgent.onEvent(this, "Event_Mine_StoreInfo")
        }
        findViewById<RelativeLayout>(com.lanvedex.R.id.rl_about).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.rl_about) as View)) return@setOnClickListener
            showAbout()
            MobclickAgent.onEvent(this, "Event_Mine_AboutUs")
        }
        findViewById<FrameLayout>(com.lanvedex.R.id.fl_mine_invoice).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.fl_mine_invoice) as View)) return@setOnClickListener
            showInvoice()
            MobclickAgent.onEvent(this, "Event_Mine_Invoice")
        }
        findViewById<ImageView>(com.lanvedex.R.id.ll_back).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.ll_back) as View)) return@setOnClickListener
            finish()
        }
        findViewById<Button>(com.lanvedex.R.id.btn_logout).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.btn_logout) as View)) return@setOnClickListener
            presenter.logout()
        }
        findViewById<RoundImageView>(com.lanvedex.R.id.iv_avatar).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.iv_avatar) as View)) return@setOnClickListener
            showChoosePicDialog()
        }

        findViewById<RelativeLayout>(com.lanvedex.R.id.fl_clear_cache).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.fl_clear_cache) as View)) return@setOnClickListener
            cleanCache()
        }
    }

    /**
     * onRestart runs after the activity was stopped, for example on return from a page opened
     * here, so the presenter re-fetches the user info each time the screen comes back into view.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.getUserInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only when a camera capture has assigned avatarFile, since reading an unset
        // lateinit would throw.
        if (::avatarFile.isInitialized) outState.putString("avatarFile", avatarFile.absolutePath)
    }

    override fun logout() {
        LoginHelper.loginOut()
        // Hands result code 8195 back to the launching activity before closing.
        setResult(8195, null)
        finish()
    }

    override fun setUserInfoState(userInfoState: String) {
        var status = StoreStatus.DEFAULT_COMPLETE
        // Only the exact code "-1" counts as not submitted; an empty string or any other value
        // shows DEFAULT_COMPLETE.
        if (userInfoState.isNotEmpty() && userInfoState == "-1") {
            status = StoreStatus.NOT_SUBMIT
        }
        setStatus(status, findViewById(com.lanvedex.R.id.tv_status_user))
    }

    override fun setShopState(shopState: String) {
        // Linear search of StoreStatus for the entry whose code equals shopState. An unknown or
        // empty code matches no entry, so s_status keeps its NOT_SUBMIT default.
        val i = StoreStatus.values()
        var s_status = StoreStatus.NOT_SUBMIT
        for (status in i) {
            if (shopState == status.code) {
                s_status = status
                break
            }
        }
        setStatus(s_status, findViewById(com.lanvedex.R.id.tv_status_shop))
    }

    override fun setAvatar(avatar: String) {
        GlideUtils.loadImage(this, avatar, findViewById<RoundImageView>(com.lanvedex.R.id.iv_avatar))
    }

    override fun setAvatar(avatarUrl: Uri) {
        GlideUtils.loadImage(this, avatarUrl, findViewById<RoundImageView>(com.lanvedex.R.id.iv_avatar))
    }

    override fun setAppVersion(text: String) {
        findViewById<TextView>(com.lanvedex.R.id.tv_app_version).text = text
    }

    override fun setTitle(text: String) {
        findViewById<TextView>(com.lanvedex.R.id.tv_title).text = text
    }

    override fun setRootVisibility(visible: Int) {
        findViewById<RelativeLayout>(com.lanvedex.R.id.root).visibility = visible
    }

    /**
     * Text resource and colour both come from the enum entry, so the user and shop rows share one
     * status-to-appearance mapping.
     */
    private fun setStatus(status: StoreStatus, textView: TextView) {
        textView.setText(status.text)
        textView.setTextColor(ContextCompat.getColor(this, status.textColor))
    }

    override fun setToolbarTitle(stringRes: Int) {
        findViewById<TextView>(com.lanvedex.R.id.tv_toolbar_title).setText(stringRes)
    }

    override fun showUserInfo() {
        LBRouter.navigateToUserInfo(this)
    }

    override fun showIdentityInfo() {
        LBRouter.navigateToIdentityInfo(this)
    }

    override fun showAbout() {
        LBRouter.navigateToAbout(this)
    }

    override fun showInvoice() {
        LBRouter.navigateToInvoice(this, "0", null)
    }


    override fun showStoreInfo(fastAuthentication: Boolean, setLocation: Boolean) {
        LBRouter.navigateToCompleteStoreInfo(false, fastAuthentication, setLocation)
    }

    override fun setCacheSize(size: String) {
        findViewById<TextView>(com.lanvedex.R.id.tv_cache_size).text = size
    }

    /**
     * Builds a fresh progress bar and dialog on every call. onCleanProgressChanged and
     * dismissCacheProgress read these lateinit fields, so the presenter must call this first.
     */
    override fun showCleanProgress(max: Int, content: String) {
        progressBar = TextProgressBar(this)
        progressBar.setMax(max)
        cacheProgress = androidx.appcompat.app.AlertDialog.Builder(this, com.lanvedex.R.style.AppTheme_Dialog).setView(progressBar)
                .setTitle(getString(com.lanvedex.R.string.cleaning))
                .show()
    }

    override fun onCleanProgressChanged(progress: Int) {
        progressBar.progress = progress
    }

    /**
     * Updates the displayed size before closing the dialog that showCleanProgress opened.
     */
    override fun dismissCacheProgress(formatSize: String) {
        setCacheSize(formatSize)
        cacheProgress.dismiss()
    }

    override fun showMineAddress() {
        LBRouter.navigateToShippingAddress(this, false, false)
    }
    /**
     * Asks for confirmation first. Only the positive button starts presenter.cleanCache and logs
     * the event; the negative button or cancelling just closes the dialog.
     */
    fun cleanCache() {
        androidx.appcompat.app.AlertDialog.Builder(this.context).setTitle("提示")
                .setMessage("确定要删除缓存？")
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    presenter.cleanCache()
                    MobclickAgent.onEvent(this, "Event_Mine_ClearCache")
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .show()
    }

    /**
     * Gallery pick; the chosen image's Uri comes back in onActivityResult under
     * REQUEST_CODE_PICK_IMAGE.
     */
    private fun choosePic() {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        startActivityForResult(pickIntent,
                SettingsActivity.Companion.REQUEST_CODE_PICK_IMAGE)
    }

    private fun openCamera() {
        // A new file for each capture. The camera app writes into it through the provider Uri
        // passed as EXTRA_OUTPUT, so onActivityResult reads avatarFile's path instead of the
        // returned intent.
        avatarFile = ImagePathUtils.getPhotoFile()
        val fileUri: Uri = ImagePathUtils.getProvider(this, avatarFile)
        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        startActivityForResult(imageCaptureIntent,
                SettingsActivity.Companion.REQUEST_CODE_TAKE_PHOTO)
    }

    /**
     * 上传图片
     */
    private fun showChoosePicDialog() {
        //设置上传头像
        val options = arrayOf(getString(com.lanvedex.R.string.album), getString(com.lanvedex.R.string.photograph))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(com.lanvedex.R.string.upload_image)
        // Item 0 is the album option and item 1 the camera option, in the order of options.
        // RxPermissions emits one Boolean that is true only when all requested permissions are
        // granted, so the camera path needs both CAMERA and storage write.
        builder.setItems(options) { dialog, which ->
            when (which) {
                0 -> {
                    RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean ->
                        if (aBoolean!!) {
                            choosePic()
                        } else {
                            ViewUtils.showToast(com.lanvedex.R.string.please_open_permission_write_sdcard)
                        }
                    }
                }
                1 -> {
                    RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean ->
                        if (aBoolean!!) {
                            openCamera()
                        } else {
                            ViewUtils.showToast(com.lanvedex.R.string.please_open_permission_take_photo)
                        }
                    }
                }
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for both request codes. Gallery results pass the
        // content Uri; camera results pass the file path, since the capture was written to
        // avatarFile rather than returned in data.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            SettingsActivity.Companion.REQUEST_CODE_PICK_IMAGE -> {
                if (data == null) return
                val uri = data.data
                if (uri != null) presenter.onImageSelected(uri)
            }
            SettingsActivity.Companion.REQUEST_CODE_TAKE_PHOTO -> {
                presenter.onImageSelected(avatarFile.absolutePath)
            }
        }
    }

    /**
     * Request codes that tell the two image sources apart when results return in onActivityResult.
     */
    companion object {
        const val REQUEST_CODE_PICK_IMAGE = 256
        const val REQUEST_CODE_TAKE_PHOTO = 257
    }
}
