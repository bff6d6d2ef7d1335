/*
 * Runs the review screen for one good. It reads an EvaluateGoodItem from the launching intent,
 * hands it to the presenter, and shows the good's name and cover above a three-column grid of
 * images. The grid mixes an add tile with image tiles. Tapping the add tile opens a sheet offering
 * the album (request 256) or the camera (request 257, only after the camera and storage
 * permissions are granted). Either result goes to the presenter, and the image list comes back
 * through showImage. Submitting sends the anonymity flag, the rating and the comment;
 * evaluateSuccess then shows a toast and closes the screen.
 */
package com.lanvedex.mine.order.evaluate.goodevaluate

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import android.view.View

import com.ligl.android.widget.iosdialog.LBSheetDialog
import com.ligl.android.widget.iosdialog.LBSheetDialog.SheetItem
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.mine.order.evaluate.entity.AddImageItem
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem
import com.lanvedex.mine.order.evaluate.entity.ImageShowItem
import com.lanvedex.mine.order.evaluate.mulit.viewholder.AddImageViewHolder
import com.lanvedex.mine.order.evaluate.mulit.viewholder.ImageShowViewHolder
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration

import java.io.File

import kotlinx.android.synthetic.main.activity_good_valuate.*

class GoodEvaluateActivity : BaseAppCompatActivity(), GoodEvaluateContract.View {

    override lateinit var presenter: GoodEvaluateContract.Present
    private val imageAdapter = CommonAdapter<Any>()
    private lateinit var goodEvaluate: EvaluateGoodItem
    private lateinit var avatarFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created before anything else in onCreate, so it already exists when
        // initBundleData and initViewAndEvent call it.
        presenter = GoodEvaluatePresent(this)
        super.onCreate(savedInstanceState)
        // Restores the camera output path written by onSaveInstanceState, so a 257 result that
        // arrives after the activity is recreated can still read avatarFile.
        savedInstanceState?.getString("avatar_file")?.let { avatarFile = File(it) }
        setContentView(R.layout.activity_good_valuate)
        initBundleData()
        initViewAndEvent()
    }

    override fun evaluateSuccess() {
        ViewUtils.showToast(R.string.evaluate_success)
        finish()
    }

    private fun initBundleData() {
        // The cast is to a non-null type, so a missing "evaluate_good" extra throws here instead
        // of leaving goodEvaluate unset.
        goodEvaluate = intent.extras?.getSerializable("evaluate_good") as EvaluateGoodItem
        presenter.initData(goodEvaluate)
    }

    private fun initViewAndEvent() {
        iv_trash.visibility = View.INVISIBLE
        tv_toolbar_title.setText(R.string.title_evaluate_good)
        iv_back.setOnClickListener { finish() }
        tv_good_name.text = goodEvaluate.goodName
        GlideUtils.loadImage(this, goodEvaluate.goodPic, riv_good_cover)
        imageAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(AddImageItem::class, AddImageViewHolder::class)
                .putConstraint(ImageShowItem::class, ImageShowViewHolder::class)
                .build())
        // Every bind of an image tile replaces its close listener, so a delete reaches the
        // presenter with the position the holder passes in.
        imageAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is ImageShowViewHolder) {
                    holder.imageCloseListener = object : ImageShowViewHolder.ImageCloseListener {
                        override fun imageClose(position: Int) {
                            presenter.deleteImage(position)
                        }
                    }
                }
            }
        })
        imageAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Only the add tile reacts to taps; a tap on a shown image does nothing.
                when (data) {
                    is AddImageItem -> showChooseImageDialog()
                    is ImageShowItem -> return
                }
            }
        })
        rv_image.addItemDecoration(GridSpacingItemDecoration(DensityUtils.dp2px(this, 16f), true))
        rv_image.layoutManager = GridLayoutManager(this, 3)
        rv_image.adapter = imageAdapter
        // Runs after the adapter is attached to rv_image, so any list the presenter sends through
        // showImage lands in a configured grid.
        presenter.initAddImage()
        tv_issue.setOnClickListener {
            // Anonymity is sent as the string "1" when the box is checked and "0" otherwise.
            val isAnonymity = if (cb_anonymity.isChecked) "1" else "0"
            presenter.submitEvaluate(isAnonymity, rating_good_desc.rating, edt_comment.text.toString())
        }
    }

    private fun showChooseImageDialog() {
        val redColor = ContextCompat.getColor(this, R.color.text_dialog_title)
        val itemColor = ContextCompat.getColor(this, R.color.text_title)
        LBSheetDialog.Builder(this)
                .setTitle(SheetItem(getString(R.string.upload_image), redColor, 12f))
                .setData(arrayOf(
                        SheetItem(getString(R.string.album), itemColor, 19f),
                        SheetItem(getString(R.string.photograph), itemColor, 19f)
                ))
                { _, which ->
                    when (which) {
                        // Indices follow the setData order: 0 is the album entry and 1 is the
                        // camera entry.
                        0 -> {
                            val imageIntent = Intent(Intent.ACTION_PICK)
                            imageIntent.type = "image/*"
                            // 256: pick from album
                            startActivityForResult(imageIntent, 256)
                        }
                        1 -> {
                            //请求相机权限
                            RxPermissions(this)
                                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe { granted ->
                                        if (granted)
                                            openCamera()
                                        else
                                            ViewUtils.showToast(R.string.can_not_take_a_photo)
                                    }
                        }
                    }
                }
                .setCancel(SheetItem(getString(R.string.back),
                        ContextCompat.getColor(this, R.color.colorPrimary), 19f))
                .show()
    }

    private fun openCamera() {
        // A new file is chosen on every camera launch, named "LB" plus the current time in
        // milliseconds, with no extension, in the public DCIM directory.
        avatarFile = getPhotoFile()
        val photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(this, "$packageName.fileprovider", avatarFile)
        else
            Uri.fromFile(avatarFile)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // 257: take a picture with the camera
        startActivityForResult(intent, 257)
    }

    private fun getPhotoFile(): File {
        val storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        return File(storageDirectory.path, "LB${System.currentTimeMillis()}")
    }

    override fun showImage(data: ArrayList<Any>) {
        imageAdapter.setData(data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path is saved only after the camera has been opened, since reading an uninitialized
        // lateinit property would throw.
        if (::avatarFile.isInitialized) outState.putString("avatar_file", avatarFile.absolutePath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks and captures are dropped for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // The album returns the chosen image as data.data; a null intent or null URI is
            // ignored.
            256 -> {
                if (data != null) {
                    val imageUri = data.data
                    if (imageUri != null) {
                        presenter.onImageSelected(imageUri)
                    }
                }
            }
            // The camera result carries no image; the photo was written to avatarFile, so its path
            // is reported instead.
            257 -> presenter.onImageSelected(avatarFile.absolutePath)
        }
    }

}
