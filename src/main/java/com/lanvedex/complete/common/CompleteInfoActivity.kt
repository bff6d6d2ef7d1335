/*
 * Lets a store owner fill in or edit store details with a licence photo and submit them for
 * review. On create it loads the store through CompleteViewModel; showShopInfo fills the fields,
 * stores each original value in the view model's history map and sets isFirstUpload when no
 * licence URL exists. In first-upload mode submit needs every field valid plus a chosen region and
 * picture, and submitting compresses the photo, uploads it and sends the form; in edit mode a
 * field that differs from its history value enables submit and the form goes out without an
 * upload. Background upload failures reach the main thread through FailedHandler.
 */
package com.lanvedex.complete.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.style.cityjd.JDCityConfig
import com.lljjcoder.style.cityjd.JDCityPicker
import com.fenlatra.base.BaseActivity
import com.fenlatra.base.BaseAppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.complete.dialog.ChooseBrandDialog
import com.lanvedex.complete.dialog.ChooseViewModel
import com.lanvedex.complete.entity.ContentEntity
import com.lanvedex.data.entity.home.BrandInfoEntity
import com.lanvedex.data.entity.home.TypeInfoEntity
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.entity.store.UserStoreEntity
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.lib_oss.upload.OssConfig
import com.lanvedex.lib_oss.upload.UploadManager
import com.lanvedex.lib_oss.upload.api.OssApi
import com.lanvedex.lib_oss.upload.listener.UploadListener
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.ext.hideInputMethod
import com.lanvedex.libcommon.helper.GlobalViewHelper
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.network.RetrofitManager
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.isLegalContactName
import com.lanvedex.util.isLegalDetailAddress
import com.lanvedex.util.isLegalMobile
import com.lanvedex.util.isLegalStoreName
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_complete_info.*
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

/**
 * 普通认证页面
 */
@Route(path = "/store/complete")
class CompleteInfoActivity : BaseAppCompatActivity() {

    /**
     * Distinct request codes that onActivityResult uses to tell an album pick from a camera
     * capture.
     */
    companion object {
        const val REQUEST_CODE_PICK_IMAGE = 0x100
        const val REQUEST_CODE_TAKE_PHOTO = 0x101
    }

    /**
     * Filled from the intent extra of the same name by ARouter.getInstance().inject in onCreate;
     * stays false when the extra is missing.
     */
    @JvmField
    @Autowired(name = "isQuickAuthentication")
    var isQuickAuthentication = false

    /**
     * Injected the same way; decides whether a successful submit opens the main page or the
     * location page, and is passed along to the quick-attestation route.
     */
    @JvmField
    @Autowired(name = "isSetLocation")
    var isSetLocation = false

    private var chooseViewModel: ChooseViewModel? = null
    /**
     * Its history map holds the values loaded by showShopInfo under keys such as store_name,
     * owner, mobile, store_address, store_province, store_city, store_zone, licence_pic and
     * main_brand/main_category/main_content; every edit-mode check compares against these.
     */
    var completeViewModel: CompleteViewModel? = null
    private var chooseDialog: ChooseBrandDialog? = null

    /**
     * Rebuilt on each showCityDialog call.
     */
    private var cityPicker: JDCityPicker? = null
    /**
     * Set once a province is picked and never cleared; part of the first-upload enable condition.
     */
    var hasChooseAddress = false
    /**
     * Set when an album or camera result arrives; the first-upload rule requires it, and in edit
     * mode it alone can switch submit on inside updateBtnState.
     */
    var hasChoosePic = false

    // 拍照获取的凭证图片
    private var imageFile: File? = null

    /**
     * Injected from the normal_back extra; stays true when the extra is absent.
     */
    @JvmField
    @Autowired(name = "normal_back")
    var isNormalBack: Boolean = true

    //控制城市选择弹窗显示的级别
    private val jdCityConfig = JDCityConfig.Builder().build()
    //省
    private var strProvince = ""
    //市
    private var strCity = ""
    //区县
    private var strArea = ""
    //省Code
    private var codeProvince = ""
    //市
    private var codeCity = ""
    //区县
    private var codeArea = ""
    //营业执照地址
    private var licenseImageUrl = ""

    /**
     * Local path of the picture to upload: the JPG written by PictureUtils.convertToJpg for an
     * album pick, or the camera file path; submitUserInfo derives the remote file name from it.
     */
    private var imageStr: String = ""
    /**
     * The returned observer has no annotated methods, so no lifecycle events are handled through
     * it.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    /**
     * Cleared by showShopInfo when the store already has a promotion code; after that the
     * quick-attestation button only shows a toast.
     */
    var canGoToQuickComplete: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_info)
        chooseViewModel = ViewModelProviders.of(this).get(ChooseViewModel::class.java)
        completeViewModel = ViewModelProviders.of(this).get(CompleteViewModel::class.java)
        // Page start and end are paired under the same page name here and in onDestroy.
        MobclickAgent.onPageStart("认证页面")
        // Fills the three @Autowired flags from the intent; it runs before initViewAndEvent and
        // initData so their listeners read the injected isSetLocation.
        ARouter.getInstance().inject(this)
        failedHandler = FailedHandler(this)
        initViewAndEvent()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        MobclickAgent.onPageEnd("认证页面")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(applicationContext, "Page_Auth")
    }

    private fun initViewAndEvent() {
        // isFirstUpload still holds its initial true here, so submit starts disabled until the
        // field checks or showShopInfo decide otherwise.
        tv_submit.isEnabled = !isFirstUpload
        chooseDialog = ChooseBrandDialog(context, this)

        iv_back.setOnClickListener {
            finish()
        }

        tv_quick_attestation.setOnClickListener {
            if (canGoToQuickComplete) {
                // Reached only while canGoToQuickComplete is true, that is, before showShopInfo
                // has found a promotion code.
                LBRouter.navigateToQuickAttestation(this@CompleteInfoActivity,isSetLocation)
            } else {
                ViewUtils.showToast("您已经通过快速认证，可通过普通认证修改店铺信息")
            }
        }

        iv_business_license.setOnClickListener {
            showChoosePicDialog()
            // Clearing focus fires the name field's focus listener, so a changed store name is
            // sent for the duplicate check before the picker opens; the region and chooser buttons
            // repeat this pattern.
            if (nameHasFocused) {
                edt_name.clearFocus()
            }
        }

        edt_name.isSingleLine = true
        edt_name.isHorizontalScrollBarEnabled = true //设置水平滚动条是否出现
        edt_name.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // First-upload mode re-evaluates all fields together; in edit mode only this field
                // decides, enabling submit when the trimmed name is legal and differs from history
                // store_name, so each watcher overwrites the state the others set.
                if (isFirstUpload) {
                    updateBtnState()
                } else {
                    val name = edt_name.text.toString().trim()
                    tv_submit.isEnabled = if (name.isLegalStoreName()) name != completeViewModel?.history?.get("store_name") else false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Losing focus with a legal, changed name shows progress and asks the view model to check
        // it; the answer comes back through the isLegal observer in initData, which hides the
        // progress.
        edt_name.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val name = edt_name.text.toString().trim()
                if (name.isLegalStoreName()) {
                    if (name != completeViewModel?.history?.get("store_name")) {
                        showProgress()
                        completeViewModel?.checkStoreName(name)
                    }
                }
            } else {
                // Recorded so the picker and chooser buttons know to clear focus and trigger the
                // check above.
                nameHasFocused = true
            }
        }

        edt_desc_address.isSingleLine = true
        edt_desc_address.isHorizontalScrollBarEnabled = true //设置水平滚动条是否出现
        edt_desc_address.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (isFirstUpload) {
                    updateBtnState()
                } else {
                    // Same rule as the name watcher, with isLegalDetailAddress against history
                    // store_address.
                    val name = edt_desc_address.text.toString().trim()
                    tv_submit.isEnabled = if (name.isLegalDetailAddress()) name != completeViewModel?.history?.get("store_address") else false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        edt_desc_contact.isSingleLine = true
        edt_desc_contact.isHorizontalScrollBarEnabled = true //设置水平滚动条是否出现
        edt_desc_contact.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (isFirstUpload) {
                    updateBtnState()
                } else {
                    // Same rule, with isLegalContactName against history owner.
                    val name = edt_desc_contact.text.toString().trim()
                    tv_submit.isEnabled = if (name.isLegalContactName()) name != completeViewModel?.history?.get("owner") else false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        edt_desc_mobile.isSingleLine = true
        edt_desc_mobile.isHorizontalScrollBarEnabled = true //设置水平滚动条是否出现
        edt_desc_mobile.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (isFirstUpload) {
                    updateBtnState()
                } else {
                    // Same rule, with isLegalMobile against history mobile.
                    val name = edt_desc_mobile.text.toString().trim()
                    tv_submit.isEnabled = if (name.isLegalMobile()) name != completeViewModel?.history?.get("mobile") else false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        tv_zone_desc.setOnClickListener {
            showCityDialog()
            if (nameHasFocused) {
                edt_name.clearFocus()
            }
        }

        tv_desc_brand.setOnClickListener {
            // The chooser opens as type 1 from the brand field, 2 from the category field and 3
            // from the content field.
            showChooseDialog(1)
            if (nameHasFocused) {
                edt_name.clearFocus()
            }
        }

        tv_desc_classification.setOnClickListener {
            showChooseDialog(2)
            if (nameHasFocused) {
                edt_name.clearFocus()
            }
        }

        tv_desc_content.setOnClickListener {
            showChooseDialog(3)
            if (nameHasFocused) {
                edt_name.clearFocus()
            }
        }

        tv_submit.setOnClickListener {

            val builder = AlertDialog.Builder(this)
            val dialog = builder.setTitle("提示")
                .setMessage(R.string.message_complete_store_info)
                .setPositiveButton("提交") { dialog, _ ->
                    dialog.dismiss()
                    // Submission starts only from the positive button of this non-cancelable
                    // confirmation dialog.
                    submitUserInfo()
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }.setCancelable(false).create()
            dialog.show()
        }

    }

    /**
     * Assigned in onCreate; calling sendFiledMessage before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var failedHandler: FailedHandler

    /**
     * Created in onCreate on the main thread, so the no-argument Handler constructor binds it to
     * the main looper and messages sent from background upload callbacks are handled there. Only
     * what == 1 is acted on: progress is hidden and a failure toast shown, each in its own try so
     * an exception in one does not skip the other.
     */
    @SuppressLint("HandlerLeak")
    inner class FailedHandler(activity: BaseActivity) : android.os.Handler() {
        // 弱引用，仅用于判断页面是否仍存在
        var mActivityReference: WeakReference<AppCompatActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val activity = mActivityReference.get()
                if (activity != null) {
                    try {
                        dismissProgress()
                    } catch (ex: Exception) {
                        LLog.e(ex.localizedMessage)
                    }
                    try {
                        ViewUtils.showToast("上传失败")
                    } catch (ex: Exception) {
                        LLog.e(ex.localizedMessage)
                    }
                }
            }
        }
    }


    /**
     * True until showShopInfo finds a licence URL; it selects between the all-fields rule and the
     * changed-field rule in every watcher and in submitUserInfo.
     */
    var isFirstUpload = true
    private fun initData() {

        chooseViewModel?.let { model ->
            model.brandChange.observe(this, Observer<LinkedHashSet<BrandInfoEntity>> {
                // The label falls back to the placeholder when nothing is selected, otherwise
                // shows the view model's joined name; in edit mode submit follows whether
                // uploadBrandId differs from history main_brand.
                if (model.selectedBrands.isEmpty()) {
                    tv_desc_brand.text = "请选择"
                } else {
                    tv_desc_brand.text = chooseViewModel?.uploadBrandName
                }
                if (!isFirstUpload)
                    tv_submit.isEnabled = chooseViewModel?.uploadBrandId != completeViewModel?.history?.get("main_brand")
            })

            model.categoryChange.observe(this, Observer<LinkedHashSet<TypeInfoEntity>> {
                if (model.selectedCategories.isEmpty()) {
                    tv_desc_classification.text = "请选择"
                } else {
                    tv_desc_classification.text = chooseViewModel?.uploadCategoryName
                }
                // Same handling as brands, compared with history main_category.
                if (!isFirstUpload)
                    tv_submit.isEnabled = chooseViewModel?.uploadCategoryId != completeViewModel?.history?.get("main_category")
            })

            model.contentChange.observe(this, Observer<LinkedHashSet<ContentEntity>> {
                if (model.selectedContents.isEmpty()) {
                    tv_desc_content.text = "请选择"
                } else {
                    tv_desc_content.text = chooseViewModel?.uploadContentName
                }
                // Same handling, compared with history main_content.
                if (!isFirstUpload)
                    tv_submit.isEnabled = chooseViewModel?.uploadContentId != completeViewModel?.history?.get("main_content")
            })
        }

        completeViewModel?.let {

            // The view model drives the shared progress indicator through this flag.
            it.showProgress.observe(this, Observer<Boolean> {
                if (it) {
                    showProgress()
                } else {
                    dismissProgress()
                }
            })

            // A true value means the login is no longer valid, so the login-invalid page is
            // opened.
            it.loginInvalidDialog.observe(this, Observer<Boolean> {
                if (it) {
                    LBRouter.navigateToLoginInvalidActivity(this)

                }
            })
            // 我的店铺信息（返回入驻初始数据）
            it.storeDataSource.observe(this, Observer<UserStoreEntity> {
                // Store data arrives here in answer to getUserStoreInfo at the end of initData.
                dismissProgress()
                showShopInfo(it)
            })
            // 店铺信息提交成功
            it.submitSuccess.observe(this, Observer<Boolean> {
                // Any emitted value, true or false, runs the success path.
                showSubmitSuccess()
            })

            //店铺名合法性
            it.isLegal.observe(this, Observer<Boolean> {
                // Reply to checkStoreName: on false submit is disabled and the name field regains
                // focus with the cursor at the end of its text.
                dismissProgress()
                if (!it) {
                    ViewUtils.showToast(R.string.text_store_name_repeat)
                    tv_submit.isEnabled = false

                    edt_name.isFocusable = true
                    edt_name.isFocusableInTouchMode = true
                    edt_name.requestFocus()
                    edt_name.setSelection(edt_name.text.toString().length)
                }
            })
        }
        // Starts the load; the fields stay empty and isFirstUpload stays true until
        // storeDataSource emits.
        completeViewModel?.getUserStoreInfo()
    }

    /**
     * A null entity changes nothing. Each setText below fires its TextWatcher while isFirstUpload
     * still holds its old value, which is why submit is forced off at the end.
     */
    private fun showShopInfo(entity: UserStoreEntity?) {
        entity?.let {
            edt_name.setText(it.storeName)
            completeViewModel?.history?.put("store_name", it.storeName)

            edt_desc_contact.setText(it.ownerName)
            completeViewModel?.history?.put("owner", it.ownerName)

            edt_desc_mobile.setText(it.contactPhone)
            completeViewModel?.history?.put("mobile", it.contactPhone)

            edt_desc_address.setText(it.address)
            completeViewModel?.history?.put("store_address", it.address)

            // A non-empty promotion code closes the quick-attestation route for this page.
            if (it.promotionCode.isNotEmpty()) {
                canGoToQuickComplete = false
            }

            // The region text is shown only when a province name exists, but the region codes are
            // written to history either way.
            if (it.businessProvinceName.isNotEmpty()) {
                tv_zone_desc.text = "${it.businessProvinceName}${it.businessCityName}${it.businessAreaName}"
            }
            completeViewModel?.history?.put("store_city", it.businessCity)
            completeViewModel?.history?.put("store_province", it.businessProvince)
            completeViewModel?.history?.put("store_zone", it.businessArea)

            licenseImageUrl = it.businessLicense
            completeViewModel?.history?.put("licence_pic", it.businessLicense)
            // Shows the stored licence without setting hasChoosePic.
            if (licenseImageUrl.isNotEmpty()) {
                onImageSelected(licenseImageUrl)
            }
            // Copied so an edit-mode submit without a new region pick still sends the stored
            // codes.
            codeProvince = it.businessProvince
            codeCity = it.businessCity
            codeArea = it.businessArea

            if (it.mainBrandList.isNotEmpty()) {
                // Items are marked selected before setBrandList; the uploadBrandName and
                // uploadBrandId read afterwards give the label and the history baseline.
                it.mainBrandList.forEach { b -> b.selected = true }
                chooseViewModel?.setBrandList(it.mainBrandList)
                tv_desc_brand.text = chooseViewModel?.uploadBrandName
                completeViewModel?.history?.put("main_brand", chooseViewModel?.uploadBrandId!!)
            }

            if (it.mainClassifyList.isNotEmpty()) {
                it.mainClassifyList.forEach { c -> c.selected = true }
                chooseViewModel?.setCategoryList(it.mainClassifyList)
                tv_desc_classification.text = chooseViewModel?.uploadCategoryName
                completeViewModel?.history?.put("main_category", chooseViewModel?.uploadCategoryId!!)
            }

            if (it.mainContentList.isNotEmpty()) {
                // Content values are wrapped into ContentEntity objects, each built with true,
                // before being handed to the view model.
                val list = mutableListOf<ContentEntity>()
                it.mainContentList.forEach { b ->
                    list.add(ContentEntity(b, true))
                }
                chooseViewModel?.setContentList(list)
                tv_desc_content.text = chooseViewModel?.uploadContentName
                completeViewModel?.history?.put("main_content", chooseViewModel?.uploadContentId!!)
            }
            // An empty licence URL means nothing was submitted yet, so first-upload mode applies.
            isFirstUpload = it.businessLicense.isEmpty()
            // Overrides whatever the setText calls above triggered in the watchers, so a freshly
            // loaded form starts with submit off.
            tv_submit.isEnabled = false
        }
    }

    private var nameHasFocused = false

    /**
     * Marks the store as under review, posts COMPLETE_STORE as a sticky event so subscribers that
     * register later still receive it, then opens the main page when isSetLocation is true and the
     * location page otherwise.
     */
    private fun showSubmitSuccess() {
        statisticsNormalCompleteSucceed()
        GlobalViewHelper.updateStoreState(StoreStatus.UNDER_REVIEW.code)
        ViewUtils.showToast("提交成功，我们将会在24小时内审核完成，请耐心等待")
        EventBus.getDefault().postSticky(EventMessage(EventMessage.COMPLETE_STORE))
        if (isSetLocation) {
            EventBus.getDefault().post(EventMessage(EventMessage.SHOW_MAIN))
            LBRouter.navigateToMain(0)
        } else {
            LBRouter.navigateToLocation(this)
        }

    }

    private fun statisticsNormalCompleteSucceed() {
        MobclickAgent.onEvent(this, "Event_Auth_Normal_Success")
    }

    /**
     * Hides the keyboard, then offers album at index 0 or camera at index 1; each path requests
     * its permissions first and goes on only when RxPermissions reports every requested permission
     * granted.
     */
    private fun showChoosePicDialog() {
        hideInputMethod()
        val items = arrayOf<CharSequence>(getString(R.string.album), getString(R.string.photograph))
        val alertDialog = android.app.AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.upload_image)
        alertDialog.setItems(items) { _, which ->
            when (which) {
                0 -> {
                    RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe {
                            if (it) {
                                choosePic()
                            } else {
                                ViewUtils.showToast(R.string.please_open_permission_write_sdcard)
                            }
                        }
                }
                1 -> {
                    RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe {
                            if (it) {
                                openCamera()
                            } else {
                                ViewUtils.showToast(R.string.please_open_permission_take_photo)
                            }
                        }
                }
            }
        }
        alertDialog.create().show()
    }

    /**
     * The target file is kept in imageFile because a capture written to EXTRA_OUTPUT returns no
     * image data; onActivityResult reads the path from this field.
     */
    private fun openCamera() {
        imageFile = ImagePathUtils.getPhotoFile()
        val uri = ImagePathUtils.getProvider(this, imageFile!!)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
    }

    /**
     * The picked image's Uri comes back in data.data.
     */
    private fun choosePic() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    /**
     * A fresh picker is built on every call, set to show province, city and district levels.
     */
    private fun showCityDialog() {
        hideInputMethod()
        //设置级别
        jdCityConfig.showType = JDCityConfig.ShowType.PRO_CITY_DIS
        //显示
        cityPicker = JDCityPicker()
        cityPicker?.init(this)
        cityPicker?.setConfig(jdCityConfig)
        cityPicker?.setOnCityItemClickListener(object : OnCityItemClickListener() {
            // Each non-null level overwrites this flag, so the deepest level decides: in edit
            // mode, keeping the stored province and city but picking a new district gives true,
            // while a new province with the stored district gives false. In first-upload mode it
            // is always false and updateBtnState then sets the real state.
            var chooseFlag = false

            override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                if (province != null) {
                    strProvince = province.name
                    codeProvince = province.id
                    // Only a province pick sets hasChooseAddress, which the first-upload rule
                    // requires.
                    hasChooseAddress = true
                    chooseFlag = if (isFirstUpload) false else codeProvince != completeViewModel?.history?.get("store_province")
                }
                if (city != null) {
                    codeCity = city.id
                    strCity = city.name
                    chooseFlag = if (isFirstUpload) false else codeCity != completeViewModel?.history?.get("store_city")
                }
                if (district != null) {
                    codeArea = district.id
                    strArea = district.name
                    chooseFlag = if (isFirstUpload) false else codeArea != completeViewModel?.history?.get("store_zone")
                }
                // A level the picker did not return keeps the name from an earlier pick, or the
                // empty string.
                tv_zone_desc.text = strProvince + strCity + strArea
                tv_submit.isEnabled = chooseFlag
                updateBtnState()
            }

            override fun onCancel() {
            }
        })
        cityPicker?.showCityPicker()
    }

    /**
     * In first-upload mode submit is recomputed from every field plus hasChooseAddress and
     * hasChoosePic; in edit mode it can only switch submit on, once a picture was chosen, never
     * off.
     */
    fun updateBtnState() {
        val name = edt_name.text.toString().trim()
        val address = edt_desc_address.text.toString().trim()
        val contact = edt_desc_contact.text.toString().trim()
        val mobile = edt_desc_mobile.text.toString().trim()
        if (isFirstUpload) {
            tv_submit.isEnabled = (name.isLegalStoreName()
                    && mobile.isLegalMobile()
                    && address.isLegalDetailAddress()
                    && contact.isLegalContactName()
                    && hasChooseAddress
                    && hasChoosePic)
        } else {
            if (hasChoosePic) {
                tv_submit.isEnabled = true
            }
        }
    }

    private fun showChooseDialog(type: Int) {
        chooseDialog?.setChooseType(type)
        chooseDialog?.show()
    }


    /**
     * Both overloads show the image in the licence view with the licence cover as placeholder and
     * error image; this one takes an album Uri, the String one a camera path or the stored licence
     * URL.
     */
    private fun onImageSelected(uri: Uri) {
        val options = RequestOptions()
            .placeholder(R.drawable.icon_cover_business_license)
            .error(R.drawable.icon_cover_business_license)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(this)
            .load(uri)
            .apply(options)
            .into(iv_business_license)
    }

    private fun onImageSelected(imagePath: String) {
        val options = RequestOptions()
            .placeholder(R.drawable.icon_cover_business_license)
            .error(R.drawable.icon_cover_business_license)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(this)
            .load(imagePath)
            .apply(options)
            .into(iv_business_license)
    }


    /**
     * Non-OK results, such as a cancelled pick, leave the current picture and flags unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> {
                data?.data?.let {
                    onImageSelected(it)
                    hasChoosePic = true
                    updateBtnState()
                    // The Uri path with slashes turned into underscores names the converted JPG,
                    // for example /external/images/media/42 becomes _external_images_media_42;
                    // submitUserInfo later derives the upload name from the returned path.
                    imageStr = PictureUtils.convertToJpg(it, AppUtils.getContext(), it.path!!.replace("/", "_"))
                }
            }

            REQUEST_CODE_TAKE_PHOTO -> {
                // A null imageFile skips the result entirely.
                imageFile?.absolutePath?.let {
                    onImageSelected(it)
                    hasChoosePic = true
                    updateBtnState()
                    imageStr = it
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun submitUserInfo() {
        if (isFirstUpload) {
            // The remote object path is built before any network call: the type 1 folder, the
            // login user id and a slash, then the file name.
            var path = OssConfig.getFolderName(type = "1")
            path += AccountManager.getLoginUser()?.id + "/"
            // Example: an imageStr ending in _external_images_media_42_ gives that last segment,
            // loses its trailing underscore and gains .jpg, so the path ends in
            // _external_images_media_42.jpg.
            var imgName = imageStr.split("/").last().removeSuffix("_")
            imgName += ".jpg"
            path += imgName
            showProgress()
            val ossApi = RetrofitManager.createService(OssApi::class.java)
            // Fetches the upload token on an io thread; with no observeOn its callbacks also run
            // off the main thread, which is why failures go through sendFiledMessage.
            val getToken = ossApi.getOssTokenAsync().subscribeOn(Schedulers.io())
            getToken.subscribeBy(
                    onError = {
                        sendFiledMessage()
                    },
                    onComplete = {

                    },
                    onNext = {
                        var uploandmanager = it.data?.let { it1 -> UploadManager(it1) }

                        val lubanOblist: Observable<String> = Observable.create {
                            // Emits imageStr once and never completes, so the chain below
                            // compresses one image.
                            it.onNext(imageStr)
                        }

                        lubanOblist.map {
                            // Luban runs on the io scheduler; the resulting file list is observed
                            // on the main thread and only its first file is uploaded, while an
                            // empty list ends the chain silently.
                            Luban.with(AppUtils.getContext())
                                    .ignoreBy(100) //不压缩的阈值，单位为K
                                    .load(imageStr) //传入要压缩的图片
                                    .get() //启动压缩
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ fileList ->
                                    if (fileList != null && fileList.isNotEmpty()) {
                                        // The path built above becomes the remote name; the
                                        // compressed local file is the source.
                                        uploandmanager?.asyncUploadImage(imageName = path,
                                                fileName = fileList[0].toString(),
                                                uploadListener = object : UploadListener {
                                                    override fun uploadFailed() {
                                                        sendFiledMessage()
                                                    }

                                                    override fun uploadProgress(currentSize: Long, totalSize: Long) {

                                                    }

                                                    // A non-null callback body replaces licenseImageUrl,
                                                    // then the form is sent with the region codes and
                                                    // chooser ids; the view model's submitSuccess then
                                                    // drives showSubmitSuccess.
                                                    override fun uploadSuccess(serverCallbackReturnBody: String?) {

                                                        serverCallbackReturnBody?.let {
                                                            licenseImageUrl = it
                                                        }

                                                        val name = edt_name.text.toString().trim()
                                                        val licencePic = licenseImageUrl
                                                        val contact = edt_desc_contact.text.toString().trim()
                                                        val mobile = edt_desc_mobile.text.toString().trim()
                                                        val address = edt_desc_address.text.toString().trim()
                                                        val mainBrand = chooseViewModel?.uploadBrandId
                                                        val mainCategory = chooseViewModel?.uploadCategoryId
                                                        val mainContent = chooseViewModel?.uploadContentId

                                                        completeViewModel?.submitUserInfo(name,
                                                                licencePic,
                                                                contact,
                                                                mobile,
                                                                codeProvince,
                                                                codeCity,
                                                                codeArea,
                                                                address,
                                                                mainBrand,
                                                                mainCategory,
                                                                mainContent
                                                        )
                                                    }
                                                })
                                    }
                                }, { sendFiledMessage() })
                    })
        } else {
            // Edit mode sends the licence URL loaded by showShopInfo without any upload, together
            // with the current field values and region codes.
            showProgress()
            completeViewModel?.let {
                val name = edt_name.text.toString().trim()
                val licencePic = licenseImageUrl
                val contact = edt_desc_contact.text.toString().trim()
                val mobile = edt_desc_mobile.text.toString().trim()
                val address = edt_desc_address.text.toString().trim()
                val mainBrand = chooseViewModel?.uploadBrandId
                val mainCategory = chooseViewModel?.uploadCategoryId
                it.submitUserInfo(name, licencePic, contact, mobile, codeProvince, codeCity, codeArea, address, mainBrand, mainCategory, chooseViewModel?.uploadContentId)
            }
        }
    }

    // 上传失败的处理函数。
    fun sendFiledMessage() {
        // Posting what = 1 hands the failure to FailedHandler on the main thread, whichever thread
        // reports it.
        val msg = failedHandler.obtainMessage()
        msg.what = 1
        failedHandler.sendMessage(msg)
    }

}
