/*
 * Runs a feedback form where the user picks one feedback type, writes a suggestion, enters a
 * mobile number and attaches images from the gallery or camera before submitting. onCreate gets
 * FeedbackViewModel, inflates the layout, wires the views in initViewAndEvent and then subscribes
 * in initData. That order matters because every listener and observer goes through
 * suggestionViewModel. User actions flow into the view model (addImage, deleteCurrentImage,
 * updateBugType, submit), and its observable results flow back to refill the image grid, type
 * grid, phone fields and progress dialog. The submit button is rechecked by updateBtnClickable
 * after each edit or type choice.
 */
package com.lanvedex.about.suggest

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlatra.base.BaseAppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.feedback.FeedBackType
import com.lanvedex.data.entity.feedback.FeedbackEntity
import com.lanvedex.data.entity.order.evaluate.AddImageItem
import com.lanvedex.data.entity.order.evaluate.ImageShowItem
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.isLegalMobile
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import java.io.File
import q.rorbin.badgeview.DisplayUtil

/**
 * Registered under this ARouter path, so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/setting/suggest")
class FeedbackActivity : BaseAppCompatActivity() {
    /**
     * Nullable and set in onCreate before any view is wired, so the safe calls below reach the
     * view model in normal use.
     */
    var suggestionViewModel: FeedbackViewModel? = null

    /**
     * Typed Any because the grid mixes AddImageItem tiles and ImageShowItem thumbnails, each
     * mapped to its own holder below.
     */
    private val imageAdapter = CommonAdapter<Any>()
    private val bugTypeAdapter = CommonAdapter<FeedBackType>()
    /**
     * Adapter position of the feedback type now selected, or -1 when none is selected; the submit
     * button stays disabled while it is -1.
     */
    var lastSelectedItem = -1

    /**
     * Returns an observer with no annotated callbacks, so it reacts to no lifecycle events.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {

        }
    }

    /**
     * The picked image comes back as a content Uri in onActivityResult under
     * REQUEST_CODE_PICK_IMAGE.
     */
    private fun choosePic() {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE)
    }

    /**
     * Assigned by openCamera and restored from the saved state in onCreate, and read by the
     * take-photo result.
     */
    private lateinit var imageFile: File

    private fun initViewAndEvent() {

        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_toolbar_title).text =
            resources.getString(R.string.feedback)

        imageAdapter.also {
            it.setAdapterConstraint(
                AdapterConstraint.Builder()
                    .putConstraint(AddImageItem::class, AddImageViewHolder::class)
                    .putConstraint(ImageShowItem::class, ImageShowViewHolder::class)
                    .build()
            )

            // Runs on each bind, so a recycled ImageShowViewHolder always gets a close listener
            // for the item it now shows.
            it.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
                override fun onBindHolder(
                    holder: BaseViewHolder<*>,
                    data: Any
                ) {
                    if (holder is ImageShowViewHolder) {
                        holder.imageCloseListener = object : ImageShowViewHolder.ImageCloseListener {
                            override fun imageClose(pos: Int) {
                                // The row is removed from the adapter first, then the view model
                                // drops the image at the same position.
                                imageAdapter.notifyItemRemoved(pos)
                                suggestionViewModel?.deleteCurrentImage(pos)
                            }
                        }
                    }
                }
            })

            // Only the add tile reacts to taps; taps on a shown image are ignored here.
            it.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(
                    adapter: CommonAdapter<Any>,
                    view: View,
                    data: Any,
                    position: Int
                ) {
                    if (data is AddImageItem) {
                        showImageDialog()
                    }
                }
            })
        }

        findViewById<RecyclerView>(R.id.rv_image).also {
            // Three columns with 20dp spacing that also applies at the outer edges.
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.addItemDecoration(
                GridSpacingItemDecoration(
                    spacing = DensityUtils.dp2px(it.context, 20f),
                    includeEdge = true
                )
            )
            it.adapter = imageAdapter
        }

        (findViewById<RecyclerView>(R.id.rv_image).itemAnimator as DefaultItemAnimator).run {
            // This cast relies on RecyclerView's default item animator; turning off change
            // animations stops notifyItemChanged from cross-fading the thumbnails.
            supportsChangeAnimations = false
        }

        findViewById<EditText>(R.id.edt_suggestion).run {
            this.addTextChangedListener(object : TextWatcher {
                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(s: Editable?) {
                    // Unqualified findViewById here resolves against the EditText receiver of run,
                    // which returns itself because its id matches; text_size is looked up through
                    // the activity because it is not inside the edit text.
                    val length = findViewById<EditText>(R.id.edt_suggestion).text
                    if (length.isNullOrEmpty()) {
                        // An empty or null text shows a count of 0 against the fixed 300 in the
                        // label, then still rechecks the button.
                        this@FeedbackActivity.findViewById<TextView>(R.id.text_size).text = "0/300字"
                        updateBtnClickable()
                        return
                    }
                    this@FeedbackActivity.findViewById<TextView>(R.id.text_size).text = "${findViewById<EditText>(R.id.edt_suggestion).text.length}/300字"

                    updateBtnClickable()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
        }

        // Asks the view model to build the first image list; the grid is filled when
        // updateImageResult emits in initData.
        suggestionViewModel?.initImageData()

        findViewById<Button>(R.id.btn_submit).apply {
            // Starts disabled; only updateBtnClickable enables it once all three conditions hold.
            isEnabled = false
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Debounced so a quick double tap sends one submit. The suggestion is sent as typed,
            // and the mobile number is trimmed, matching the check in updateBtnClickable.
            if (DebouncedClickPredictor.shouldDoClick(it)) {
                suggestionViewModel?.submit(
                    suggestion = findViewById<EditText>(R.id.edt_suggestion).text.toString(),
                    mobile = findViewById<EditText>(R.id.user_number).text.toString().trim()
                )
            }
        }

        /*bug类型选择*/
        bugTypeAdapter.also {
            it.setAdapterConstraint(
                AdapterConstraint.Builder()
                    .putConstraint(FeedBackType::class, BugTypeViewHolder::class)
                    .build())

            it.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<FeedBackType> {
                override fun onItemClick(
                    adapter: CommonAdapter<FeedBackType>,
                    view: View,
                    data: FeedBackType,
                    position: Int
                ) {
                    // Tapping the already selected type does nothing, so a selection can't be
                    // cleared by tapping it again.
                    if (data.selected) return

                    if (lastSelectedItem != -1) {
                        // The previous item is selected, so flipping it clears it. For example,
                        // choosing position 0 and then 2 clears 0, sets 2, and leaves
                        // lastSelectedItem at 2.
                        adapter.data[lastSelectedItem].selected = !adapter.data[lastSelectedItem].selected
                        adapter.notifyItemChanged(lastSelectedItem)
                    }

                    data.selected = !data.selected
                    lastSelectedItem = position
                    adapter.notifyItemChanged(position)

                    // The view model is told the new type before the button is rechecked with the
                    // updated lastSelectedItem.
                    suggestionViewModel?.updateBugType(data)
                    updateBtnClickable()
                }
            })
        }

        findViewById<RecyclerView>(R.id.fblayout_bug_type).also {
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.adapter = bugTypeAdapter
            // Three columns with 16dp spacing including the edges, measured with DisplayUtil
            // rather than DensityUtils.
            val spacing = DisplayUtil.dp2px(it.context, 16f)
            val includeEdge = true
            it.addItemDecoration(GridSpacingItemDecoration(spacing, includeEdge))
        }


        //打开拨号盘
        findViewById<TextView>(R.id.tv3).setOnClickListener {
            showDialDialog()
        }

        findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            // Clearing the text fires the watcher below, which hides this icon and disables
            // submit.
            findViewById<EditText>(R.id.user_number).setText("")
        }

        findViewById<EditText>(R.id.user_number).addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Rechecks the button before the icon update; INVISIBLE rather than GONE keeps the
                // icon's space so the field doesn't shift.
                updateBtnClickable()
                s?.let {
                    if (it.isNotEmpty()) {
                        findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_clear).visibility = View.INVISIBLE

                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    private fun openCamera() {
        // A new target file is created on each call and kept in imageFile, because the capture
        // result carries no path and is read from this field.
        imageFile = ImagePathUtils.getPhotoFile()
        // The file is exposed through a provider Uri so the camera app can write the full-size
        // photo to it through EXTRA_OUTPUT.
        val photoUri: Uri = ImagePathUtils.getProvider(this, imageFile)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(captureIntent, REQUEST_CODE_TAKE_PHOTO)
    }

    /**
     * 打开拨号盘
     */
    private fun showDialDialog() {
        // Dials whatever tv3 currently shows, which the feedbackInfo observer sets to serviceTel.
        SystemSkip.skipToDial(this, findViewById<TextView>(R.id.tv3).text.toString())
    }

    /**
     * 图片挑选和拍照
     */
    private fun showImageDialog() {
        // The order of this array sets the indices below: 0 opens the album, 1 opens the camera.
        val option = arrayOf(
            getString(R.string.album),
            getString(R.string.photograph)
        )

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.upload_image)
            .setItems(option) { _, which ->
                when (which) {
                    0 -> {
                        // RxPermissions emits one boolean that is true only when every requested
                        // permission is granted.
                        val rxPermissions = RxPermissions(this)
                        rxPermissions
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
                        val rxPermissions = RxPermissions(this)
                        // The camera path asks for camera and storage write permission together,
                        // and a denial of either shows the toast instead of opening the camera.
                        rxPermissions
                                .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
            .create().show()
    }

    private fun updateBtnClickable() {
        // Enabled only when a type is selected, the suggestion has at least 5 characters and the
        // trimmed mobile passes isLegalMobile. For example, a 4-character suggestion keeps it
        // disabled even with a valid number.
        findViewById<Button>(R.id.btn_submit).isEnabled = lastSelectedItem != -1 && findViewById<EditText>(R.id.edt_suggestion).text.length >= 5 && findViewById<EditText>(R.id.user_number).text.toString().trim().isLegalMobile()
    }

    @SuppressLint("SetTextI18n")
    fun initData() {
        // The request is made before the observers are attached; observing with this activity as
        // owner still delivers the latest value once it is active.
        suggestionViewModel?.getFeedbackInfo_2()

        suggestionViewModel?.let {
            it.dialogState.observe(this, Observer {
                if (it) {
                    showProgress()
                } else {
                    dismissProgress()
                }
            })

            it.updateImageResult.observe(this, Observer<ArrayList<Any>> {
                    t->
                if (t.size > 0) {
                    findViewById<TextView>(R.id.tv_image_count).run {
                        this.text = "${t.filterIsInstance<ImageShowItem>().toMutableList().size}/3张"
                    }
                }
                imageAdapter.setData(t)
                imageAdapter.notifyDataSetChanged()
            })

            it.feedBackSuccess.observe(this, Observer {
                // Only a true value acts: it hides progress, thanks the user and closes the
                // screen.
                if (it) {
                    dismissProgress()
                    ViewUtils.showToast("感谢您提交的反馈信息")
                    finish()
                }
            })

            it.feedbackError.observe(this, Observer {
                // Any error emission only hides the progress dialog and leaves the form filled so
                // the user can retry.
                dismissProgress()
            })

            it.feedbackInfo.observe(this, Observer<FeedbackEntity> {
                // A null or empty type list keeps the current adapter data.
                if (!it.feedBackTypeList.isNullOrEmpty()) {
                    bugTypeAdapter.setData(it.feedBackTypeList)
                }

                it.mobile?.let {
                    // Prefilling fires the mobile watcher, so the clear icon and submit state
                    // update as if typed.
                    findViewById<EditText>(R.id.user_number).setText(it)
                }

                it.serviceTel?.let {
                    findViewById<TextView>(R.id.tv3).run {
                        text = it
                        // Assigning flags replaces every paint flag with underline only, so
                        // anti-aliasing is switched back on on the next line.
                        paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        paint.isAntiAlias = true

                    }
                }
            })
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, so neither a picked nor a captured image is
        // added.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PICK_IMAGE -> data?.let {
                    val uri = it.data
                    uri?.let {
                        suggestionViewModel?.addImage(it)
                    }
                }

                REQUEST_CODE_TAKE_PHOTO -> {
                    // The camera result intent is not read; the photo is at the path stored in
                    // imageFile, which may have been restored in onCreate.
                    suggestionViewModel?.addImage(imageFile.toString())
                }
            }
        }
    }

    companion object {
        /**
         * Distinct request codes let onActivityResult tell a gallery pick from a camera capture.
         */
        const val REQUEST_CODE_PICK_IMAGE = 0x0100
        const val REQUEST_CODE_TAKE_PHOTO = 0x0101
        private const val KEY_IMAGE_FILE = "image_file_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        suggestionViewModel = getViewModel(FeedbackViewModel::class.java)
        // Restores the camera target path if the activity was recreated while the camera app was
        // open, so the later capture result can still find the file.
        savedInstanceState?.getString(KEY_IMAGE_FILE)?.let { imageFile = File(it) }
        setContentView(R.layout.activity_feedback)
        initViewAndEvent()
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because imageFile stays unset until the camera is opened, and reading an unset
        // lateinit property throws.
        if (::imageFile.isInitialized) outState.putString(KEY_IMAGE_FILE, imageFile.path)
    }
}
