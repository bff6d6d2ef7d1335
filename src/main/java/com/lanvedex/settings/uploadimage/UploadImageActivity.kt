/*
 * Lets the user supply one image (non-store mode) or two images, top and bottom (store mode,
 * chosen by the "extra_is_store" extra), and returns the resulting image URLs to the caller. A tap
 * on an upload button records the slot in uploadIndex, then a dialog offers the gallery (request
 * 256) or the camera writing into a new DCIM file (request 257), each behind a runtime permission
 * check. onActivityResult passes the picked Uri or the photo path to the presenter. The presenter
 * then drives this view through the contract callbacks: confirm dialog, progress bars,
 * showResultImage. The finish button asks the presenter to finish, and the presenter answers
 * through back().
 */
package com.lanvedex.settings.uploadimage

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import com.bumptech.glide.Glide
import com.fenlatra.base.BaseAppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvedex.R
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils
import com.yanzhenjie.permission.AndPermission

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_upload_image.*

import java.io.File

/**
 * 设置界面：店铺照片，营业证件
 */
class UploadImageActivity : BaseAppCompatActivity(), UploadImageContract.View {

    /**
     * Drawable resource IDs used as placeholder example images: the licence one for the single
     * non-store slot, the two store ones for the top and bottom store slots.
     */
    companion object {
        /**
         * 默认的营业执照
         */
        const val DEFAULT_LICENSE = R.drawable.image_example_business_licence
        /**
         * 默认的商户主图片
         */
        const val DEFAULT_STORE_MIAN = R.drawable.ic_upload_store_eg_1

        /**
         * Placeholder for the bottom slot, which is only visible in store mode.
         */
        const val DEFAULT_STORE_ENVIRONMENT = R.drawable.ic_upload_store_eg_2
    }

    /**
     * 当前的select编号，0表示是上边的，1表示下面的
     */
    private var uploadIndex = 0

    /**
     * Assigned in onCreate before super.onCreate; every click, picked image and dialog choice is
     * forwarded to it.
     */
    override lateinit var  presenter : UploadImageContract.Present
    // 是否是商户店铺照片录入
    private var isStore = false

    /***
     * 是否已上传照片，用于保存按钮的状态
     */
    private var hasUploadTop = false
    /**
     * Set only in showResultImage and cleared on failure or when the confirm dialog is cancelled;
     * it counts toward the save button only in store mode.
     */
    private var hasUploadBottom = false
    /**
     * 营业执照已有图片
     */
    private var hasLiences = false
    /**
     * Filled from the "extra_bottom_path" extra; when non-empty, showDefaultImage shows it instead
     * of the placeholder and showResultImage treats the slot as already present.
     */
    private var bottomImageString:String = ""
    private var topImageString:String = ""

    /**
     * 默认的topImage
     */
    var defaultTopImage:Int = 0
    /**
     * 默认的bottomImage
     */
    var defaultBottomImage:Int = 0

    /**
     * Camera output target for each slot, created in openCamera and read back for request 257.
     * Because they are lateinit, they are written to and restored from the saved instance state so
     * the path survives recreation while the camera app is open.
     */
    private  lateinit var topFile:File
    private  lateinit var bottomFile:File

    /**
     * Asks any gallery app for an image; the chosen content Uri comes back in onActivityResult
     * under request 256 as data.data.
     */
    private fun choosePic(){
        val i = Intent( Intent.ACTION_PICK)
        i . type = "image/*"
        startActivityForResult(i, 256)
    }

    /**
     * Only builds the path: the public DCIM directory plus "LB" and the current millisecond count,
     * with no extension. The file itself is left to the camera app to write.
     */
    private fun getPhotoFile():File{
        val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        return File(file.path, "LB${System.currentTimeMillis()}")
    }

    /**
     * Sets up the layout for the current mode and wires the debounced click listeners. The upload
     * buttons store their slot in uploadIndex before opening the dialog, so the later result lands
     * on the right image.
     */
    private fun initView(){

        showImageMasker(isTop = true,isShow = false)
        showImageMasker(isTop = false,isShow = false)

        // 店铺显示下方的上传区域，否则隐藏
        if(isStore){
            tv_bottom.visibility = View.VISIBLE
            layout_bottom.visibility = View.VISIBLE
            iv_top.setImageResource(DEFAULT_STORE_MIAN)
            iv_bottom.setImageResource(DEFAULT_STORE_ENVIRONMENT)
        } else {
            tv_bottom.visibility = View.GONE
            layout_bottom.visibility = View.GONE
            // The non-store top placeholder here is a different drawable from DEFAULT_LICENSE,
            // which showDefaultPicWhenUpload uses.
            iv_top.setImageResource(R.drawable.ic_upload_store_eg_3)
        }

        ll_back.setOnClickListener {
            // DebouncedClickPredictor drops repeated taps on the same view, so the action runs
            // once per burst.
            if (!DebouncedClickPredictor.shouldDoClick(ll_back)) return@setOnClickListener
            finish()
        }
        tv_upload_top.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(tv_upload_top)) return@setOnClickListener
            //上传第一个图片
            uploadIndex = 0
            showUploadDialog()
        }

        tv_upload_bottom.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(tv_upload_bottom)) return@setOnClickListener
            uploadIndex = 1
            showUploadDialog()
        }

        btn_finish.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(btn_finish)) return@setOnClickListener
            // The presenter decides whether finishing is allowed and calls back() with the paths
            // when it is.
            presenter.tryFinish()
        }
    }

    /**
     * Builds the result Intent: the top URL is always included, and the bottom URL only in store
     * mode and only when it is non-null.
     */
    override fun back(topImagePath: String, bottomImagePath: String?) {
        val intent = Intent()
        // 店铺的上下两张图片都返回
        if(isStore){
            intent.putExtra("extra_top_image_url", topImagePath)
            if (bottomImagePath != null) {
                intent.putExtra("extra_bottom_image_url", bottomImagePath)
            }
         // 商户只需要上传营业执照
        } else {
            intent.putExtra("extra_top_image_url", topImagePath)
        }

        setResult(Activity.RESULT_OK,intent)
        finish()
        return
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker or camera, are ignored, leaving the
     * current images unchanged.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode != Activity.RESULT_OK) return

        // Request 256 hands the presenter the gallery Uri, while request 257 hands it the String
        // path of the file the camera wrote. Both use uploadIndex to pick the slot.
        when(requestCode){
            256 -> {
                if(data!=null){
                    val path = data.data
                    if(path!=null) {
                        presenter.onImageSelected(path, uploadIndex)
                    }
                }
            }
            257 -> {
                // Reads the same file that openCamera created for this uploadIndex; a slot whose
                // file was never set would fail here on the lateinit access.
                if(uploadIndex ==0) {
                    val p = topFile.path
                    presenter.onImageSelected(p,uploadIndex)
                } else {
                    val p = bottomFile.path
                    presenter.onImageSelected(p,uploadIndex)
                }
            }
        }
    }

    /**
     * The isInitialized checks skip files that openCamera never created, since reading an unset
     * lateinit throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("upload_index", uploadIndex)
        if (::topFile.isInitialized) outState.putString("top_file", topFile.path)
        if (::bottomFile.isInitialized) outState.putString("bottom_file", bottomFile.path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so it is already available to anything that runs during
        // the base class's onCreate.
        presenter = UploadImagePresent(this)
        super.onCreate(savedInstanceState)
        // Restores the pending slot and the camera file paths so a photo taken before recreation
        // is still routed correctly.
        if (savedInstanceState != null) {
            uploadIndex = savedInstanceState.getInt("upload_index", 0)
            savedInstanceState.getString("top_file")?.let { topFile = File(it) }
            savedInstanceState.getString("bottom_file")?.let { bottomFile = File(it) }
        }
        setContentView(R.layout.activity_upload_image)
        isStore =  intent.getBooleanExtra("extra_is_store",false)
        presenter.setStore(isStore)

        initView()

        // Preview URLs go only to the presenter, while the chosen paths are also kept locally for
        // the save-button checks below and in showResultImage.
        val topUrl = intent.getStringExtra("extra_preview_top")

        if(topUrl!=null) {
            presenter.defaultTopImage(topUrl)
        }
        val bottomUrl  = intent.getStringExtra("extra_preview_bottom")
        if(bottomUrl!=null){
            presenter.defaultBottomImage(bottomUrl)
        }

        val topUrlChosen = intent.getStringExtra("extra_top_path")
        if(topUrlChosen!=null){
            topImageString = topUrlChosen
            presenter.onTopImageUrlAttach(topUrlChosen)
        }

        val bottomImageChosen = intent.getStringExtra("extra_bottom_path")
        if(bottomImageChosen!=null) {
            bottomImageString = bottomImageChosen
            presenter.onBottomImageUrlAttach(bottomImageChosen)
        }

        // 先判断已选的照片是否都有
        if(isStore){
            // Store mode needs both chosen paths and both upload flags. The flags start false and
            // only showResultImage sets them, so the button stays disabled unless a presenter call
            // above already reached that method.
            if(topImageString.isNotEmpty()&&bottomImageString.isNotEmpty()){
                btn_finish.isEnabled = hasUploadTop &&hasUploadBottom
            }
            else {
                btn_finish.isEnabled = false
            }
        } else {
            // Non-store mode looks at the top slot only: it needs a top path and a successful top
            // upload.
            if (topImageString.isEmpty()) {
                btn_finish.isEnabled = false
            }
            else if( hasUploadTop){
                btn_finish.isEnabled = true
            } else {
                btn_finish.isEnabled = false
            }
        }
    }

    /**
     * 上传照片时控制正下方的view,使照片还原成初始状态，显示默认图片
     */
    override fun showDefaultPicWhenUpload(isStore:Boolean,isTop:Boolean){

        // Returns a slot to its placeholder and shows its mask; in non-store mode isTop is not
        // consulted and the top slot is always reset.
        if(isStore){
            if(isTop) {
                layout_masker_top.visibility = View.VISIBLE
                iv_top.setImageResource(DEFAULT_STORE_MIAN)
            } else {
                iv_bottom.setImageResource(DEFAULT_STORE_ENVIRONMENT)
                layout_masker_bottom.visibility = View.VISIBLE
            }
        }
        else {
            iv_top.setImageResource(DEFAULT_LICENSE)
            layout_masker_top.visibility = View.VISIBLE
        }
    }

    /**
     * 显示默认图片和遮罩层
     */
    fun showDefaultPic(isStore:Boolean,isTop:Boolean){

        // Runs the same branches as showDefaultPicWhenUpload but is not an override of the view
        // contract.
        if(isStore){
            if(isTop) {
                layout_masker_top.visibility = View.VISIBLE
                iv_top.setImageResource(DEFAULT_STORE_MIAN)
            } else {
                iv_bottom.setImageResource(DEFAULT_STORE_ENVIRONMENT)
                layout_masker_bottom.visibility = View.VISIBLE
            }
        }
        else {
            iv_top.setImageResource(DEFAULT_LICENSE)
            layout_masker_top.visibility = View.VISIBLE
        }
    }

    override fun setTopTipText(stringRes: Int) {
        tv_tip_top.setText(stringRes)
    }

    override fun setBottomTipText(stringRes: Int) {
        tv_tip_bottom.setText(stringRes)
    }

    override fun setTopText(stringRes: Int) {
        tv_top.setText(stringRes)
    }

    override fun setBottomText(stringRes: Int) {
        tv_bottom.setText(stringRes)
    }

    override fun setToolbarText(stringRes: Int) {
        tv_toolbar_title.setText(stringRes)
    }

    /**
     * Shows a local selection preview: hides the mask and lets Glide load the Uri into the top
     * image.
     */
    override fun setTopImage(uri: Uri) {
        layout_masker_top.visibility = View.INVISIBLE
        Glide.with(this).load(uri).into(iv_top)
    }

    override fun setBottomImage(uri: Uri) {
        layout_masker_bottom.visibility = View.INVISIBLE
        Glide.with(this).load(uri).into(iv_bottom)
    }

    /**
     * 设置保存按钮是否可点击
     */
    override fun setSaveBtnEnable(enable: Boolean) {
        // The single place the presenter and showResultImage use to toggle the finish button.
        btn_finish.isEnabled = enable
    }

    override fun setTipText(stringRes: Int) { tv_tip.setText(stringRes) }

    /**
     * 参数isShow是true,表明要显示遮罩层
     */
    private fun showImageMasker(isTop:Boolean,isShow:Boolean){
        // Uses INVISIBLE rather than GONE, so the mask keeps its layout space when hidden.
        if(isTop){
           if(isShow){
             layout_masker_top.visibility = View.VISIBLE
           } else {
             layout_masker_top.visibility = View.INVISIBLE
           }

        } else {
            if(isShow){
                layout_masker_bottom.visibility = View.VISIBLE
            } else {
                layout_masker_bottom.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 上传结束后调用，可能成功也可能失败
     * 上传成功，则显示imageUrl，更新保存按钮状态，遮罩层消失
     * 上传失败（imageUrl为空），则显示遮罩层
     */
    override fun showResultImage(imageUrl:String,isTop:Boolean){
        // 说明是上传失败了进入了这里
        if(imageUrl.isEmpty()){

            // An empty URL means the upload failed: the slot's flag is cleared and its mask shown,
            // and the image view is left as it was.
            if(isTop){
                hasUploadTop = false
            } else {
                hasUploadBottom = false
            }
            showImageMasker(isTop,true)
            return
        }
        if(isTop){
            hasUploadTop = true
        } else {
            hasUploadBottom = true
        }

        // The button is enabled if both chosen paths were passed in, or if both slots uploaded
        // successfully in this session. For example, with only the top uploaded and no bottom
        // path, it stays disabled.
        if(isStore) {
            if (topImageString.isNotEmpty() && bottomImageString.isNotEmpty()) {
                setSaveBtnEnable(true)
            } else if (hasUploadTop && hasUploadBottom) {
                setSaveBtnEnable(true)
            } else {
                setSaveBtnEnable(false)
            }
        } else {
            // In non-store mode only the top upload decides the button state.
            if(hasUploadTop){
                setSaveBtnEnable(true)
            } else {
                setSaveBtnEnable(false)
            }
        }
        // On success the mask is hidden and the returned URL replaces whatever image the slot
        // showed.
        showImageMasker(isTop,false)
        if(isTop) {
            Glide.with(this).load(imageUrl).into(iv_top)
        } else {
            Glide.with(this).load(imageUrl).into(iv_bottom)
        }
    }

    /**
     * 选择从相册选取或拍照
     */
    private fun showUploadDialog(){

        // The item order must match the when branches below: index 0 is the album and index 1 is
        // the camera.
        val strs = arrayOf(getString(R.string.album), getString(R.string.photograph))
        val builder = AlertDialog.Builder(this)
        with(builder){
            setTitle(R.string.upload_image)
            setItems(strs) { _, which ->
                when(which){
                    // 相册
                    0 ->  RxPermissions(this@UploadImageActivity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(object : Consumer<Boolean> {
                                // With permission granted the gallery opens; otherwise only a
                                // toast is shown and uploadIndex keeps the slot for the next
                                // attempt.
                                override fun accept(granted: Boolean?) {
                                    if (granted!!) {
                                        choosePic()
                                    } else {
                                        ViewUtils.showToast(R.string.please_open_permission_write_sdcard)
                                    }
                                }
                            })
                    // 拍照
                    1 ->
                    RxPermissions(this@UploadImageActivity)
                            .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { granted ->
                                if(granted){
                                    // The camera branch asks for CAMERA and WRITE_EXTERNAL_STORAGE
                                    // together; RxPermissions emits a single Boolean that is true
                                    // only when every requested permission is granted.
                                    openCamera()
                                }else {
                                    ViewUtils.showToast(R.string.please_open_permission_take_photo)
                                }
                            }
                }
            }
        }
        builder.create().show()
        return
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        
        // Each call makes a fresh file for the slot and replaces any previous one, so only the
        // latest photo path is read back.
        if(uploadIndex ==0) {
            topFile = getPhotoFile()
        } else {
            bottomFile = getPhotoFile()
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 确保有相机应用可以处理意图
        if (intent.resolveActivity(packageManager) != null) {
            // 设置照片文件的去处
            val p = if(uploadIndex ==0) {
                // ImagePathUtils.getProvider turns the file into the location handed to the camera
                // app through PictureUtils.takePicture.
                ImagePathUtils.getProvider(this@UploadImageActivity,topFile)
            } else {
                ImagePathUtils.getProvider(this@UploadImageActivity,bottomFile)
            }
            // Request code 257 routes the result to the file-path branch of onActivityResult. When
            // no camera app resolves the intent, nothing happens and no message is shown.
            PictureUtils.takePicture(this, p, 257)
        }
    }

    /**
     * 申请拍照权限
     */
    private fun requestPermissionOfPic() {
        // 申请权限
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted {
            // On grant this opens the camera exactly as the camera branch of showUploadDialog
            // does; on denial it shows a different toast text.
            openCamera()
        }.onDenied {
            ViewUtils.showToast(R.string.text_no_pic_permission)
        }.start()
    }
    /**
     * 检查相机权限
     */
    override fun isCameraPermissionGranted(): Boolean {
        // Checks the CAMERA grant for this package through PackageManager, without prompting the
        // user.
        return (PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(
                Manifest.permission.CAMERA, packageName))
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    override fun setBottomProgressVisible(visible: Int) {
        pb_bottom.visibility = visible
    }

    override fun setTopProgressVisible(visible: Int) {
        pb_top.visibility = visible
    }

    /**
     * Passes the presenter's current and max values straight to the bottom progress bar.
     */
    override fun setBottomProgress(current: Int, max: Int) {
        pb_bottom.progress = current
        pb_bottom.max = max
    }

    override fun setTopProgress(current: Int, max: Int) {
        pb_top.progress = current
        pb_top.max = max
    }

    /**
     * Disables both the image and its upload button, so no new upload can start on that slot while
     * the flag is false.
     */
    override fun setBottomClickable(clickable: Boolean) {
        iv_bottom.setClickable(clickable)
        tv_upload_bottom.setClickable(clickable)
    }

    override fun setTopClickable(clickable: Boolean) {
        iv_top.setClickable(clickable)
        tv_upload_top.setClickable(clickable)
    }

    /**
     * 展示默认图片，有已选的图片则显示已选的图片
     */
    override fun showDefaultImage(top: Boolean) {
        // Prefers the path chosen earlier. Otherwise the top slot falls back to the store or
        // licence placeholder by mode, and the bottom slot falls back to the store placeholder.
        if(top) {
            if(topImageString.isNotEmpty()){
                Glide.with(this).load(topImageString).into(iv_top)
            } else if(isStore){
                Glide.with(this).load(R.drawable.ic_upload_store_eg_1).into(iv_top)
            } else {
                Glide.with(this).load(R.drawable.image_example_business_licence).into(iv_top)
            }
        } else {
            if(bottomImageString.isNotEmpty()) {
                Glide.with(this).load(bottomImageString).into(iv_bottom)
            } else {
                Glide.with(this).load(R.drawable.ic_upload_store_eg_2).into(iv_bottom)
            }
        }
    }

    /**
     * b selects the top slot (true) or the bottom slot. The dialog is not cancelable, so the user
     * must choose: confirming starts the presenter's upload for that slot, and cancelling clears
     * the slot's flag and has the presenter restore its default image.
     */
    override fun showConfirmDialog(b: Boolean) {

        val builder =   AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("是否上传当前选中照片？")
        builder.setPositiveButton("上传") { dialog, _ ->
            dialog.dismiss()
            if(b) {
                presenter.uploadTopImage()
            } else {
                presenter.uploadBottomImage()
            }
        }
        // 重置成默认状态
        builder.setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
            if(b) {
                hasUploadTop = false
            } else {
                hasUploadBottom = false
            }

            // 显示默认的图片
            presenter.showDefaultImage(b)
        }

        builder.setCancelable(false)
        builder.create().show()
    }

    /**
     * hasLiences becomes true only for a non-empty path in non-store mode; hideBottomView reads
     * it.
     */
    override fun setTopImage(path: String) {
        Glide.with(this).load(path).into(iv_top)
        hasLiences = path.isNotEmpty() && !isStore
        layout_masker_top.visibility = View.INVISIBLE
    }

    override fun setBottomImage(path: String) {
        Glide.with(this).load(path).into(iv_bottom)
        layout_masker_bottom.visibility = View.INVISIBLE
    }

    /**
     * Hides the bottom area and replaces the top image with the example only when no licence image
     * has been loaded through setTopImage(String).
     */
    override fun hideBottomView() {
        tv_bottom.visibility = View.GONE
        layout_bottom.visibility = View.GONE
        if(!hasLiences)
        iv_top.setImageResource(R.drawable.ic_upload_store_eg_3)
    }
}
