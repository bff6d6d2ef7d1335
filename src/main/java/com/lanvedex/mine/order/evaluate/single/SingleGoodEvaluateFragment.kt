/*
 * Builds the screen for rating and reviewing a single order, with an image grid whose contents the
 * presenter supplies through showImage. The order arrives as a parcelable argument in onCreate and
 * is handed to the presenter before the views are wired. The add-image tile opens a sheet that
 * either picks from the album or captures with the camera. Both return through onActivityResult
 * and are forwarded to presenter.onImageSelected. The submit button gathers the four ratings, the
 * comment text and the anonymity flag into one presenter.submitEvaluate call.
 */
package com.lanvedex.mine.order.evaluate.single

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
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.ligl.android.widget.iosdialog.LBSheetDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseFragment
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.mine.order.evaluate.entity.AddImageItem
import com.lanvedex.mine.order.evaluate.entity.ImageShowItem
import com.lanvedex.mine.order.evaluate.mulit.viewholder.AddImageViewHolder
import com.lanvedex.mine.order.evaluate.mulit.viewholder.ImageShowViewHolder
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.imageview.RoundImageView
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration

import java.io.File

import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Bundle key under which newInstance stores the order and onCreate reads it back.
 */
private const val ORDER_DETAIL = "order_detail"

class SingleGoodEvaluateFragment : BaseFragment(), SingleGoodEvaluateContract.View {

    companion object {
        fun newInstance(param: OrderDetailEntity) =
                SingleGoodEvaluateFragment().apply {
                    arguments = Bundle().apply { putParcelable(ORDER_DETAIL, param) }
                }
    }

    override lateinit var presenter: SingleGoodEvaluateContract.Present
    /**
     * Holds a mixed list of AddImageItem and ImageShowItem entries, and its contents are replaced
     * wholesale by showImage.
     */
    private val imageAdapter = CommonAdapter<Any>()

    private lateinit var orderDetailEntity: OrderDetailEntity
    /**
     * Target file for a camera capture. It is set only in openCamera or restored from saved state,
     * so it must be checked before any other read.
     */
    private lateinit var avatarFile: File

    /**
     * Called back by the presenter after a submission; it only shows a toast.
     */
    override fun evaluateSuccess() {
        ViewUtils.showToast(R.string.evaluate_success)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_single_evaluate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter receives the order before initViewAndEvent calls presenter.initAddImage.
        presenter.attachData(orderDetailEntity)
        initViewAndEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built through newInstance; a missing argument yields null, and the
        // cast to the non-null type then throws.
        orderDetailEntity = arguments?.getParcelable<OrderDetailEntity>(ORDER_DETAIL) as OrderDetailEntity
        // Restores the capture path so a result arriving after recreation can still be read in
        // onActivityResult.
        savedInstanceState?.getString("avatar_file")?.let { avatarFile = File(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The check avoids reading the lateinit field when no photo was ever started, which would
        // throw.
        if (::avatarFile.isInitialized) outState.putString("avatar_file", avatarFile.absolutePath)
    }


    private fun initViewAndEvent() {
        view!!.findViewById<TextView>(R.id.tv_good_name).text = orderDetailEntity.storeName
        GlideUtils.loadImage(this, orderDetailEntity.storeLogo, view!!.findViewById<RoundImageView>(R.id.riv_good_cover))
        // Maps each item class to the holder class that renders it, so one adapter can show both
        // tiles and images.
        imageAdapter.adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(AddImageItem::class, AddImageViewHolder::class)
                .putConstraint(ImageShowItem::class, ImageShowViewHolder::class)
                .build()
        imageAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                // Only image holders get a close listener, and the position they report is passed
                // straight to presenter.deleteImage.
                if (holder is ImageShowViewHolder) {
                    holder.imageCloseListener = object : ImageShowViewHolder.ImageCloseListener {
                        override fun imageClose(position: Int) {
                            presenter.deleteImage(position)
                        }
                    }
                }
            }
        })
        // Tapping the add tile opens the source chooser, while tapping a shown image does nothing.
        imageAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                when (data) {
                    is AddImageItem -> {
                        showChooseImageDialog()
                    }
                    is ImageShowItem -> {
                    }
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.rv_image).run {
            // Three columns, with 16dp spacing converted to pixels for the current density.
            val gridLayoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingItemDecoration(DensityUtils.dp2px(context, 16f), true))
            layoutManager = gridLayoutManager
            adapter = imageAdapter
        }

        // This runs after the adapter is attached, so the initial list the presenter pushes
        // through showImage lands in a live RecyclerView.
        presenter.initAddImage()
        view!!.findViewById<TextView>(R.id.tv_issue).run {
            setOnClickListener {
                // The anonymity checkbox is sent as the string "1" when checked and "0" otherwise.
                val ymNickname = if (view!!.findViewById<CheckBox>(R.id.cb_anonymity).isChecked) "1" else "0"
                val evaluateContent = view!!.findViewById<EditText>(R.id.edt_comment).text.toString()
                val float = view!!.findViewById<MaterialRatingBar>(R.id.rating_good_desc).rating
                // The good rating goes through as a Float, while the store, logistics and service
                // ratings are converted to strings, for example 4.5 becomes "4.5".
                presenter.submitEvaluate(float, evaluateContent,
                        view!!.findViewById<MaterialRatingBar>(R.id.rating_store_desc).rating.toString(),
                        view!!.findViewById<MaterialRatingBar>(R.id.rating_bar_logist).rating.toString(),
                        view!!.findViewById<MaterialRatingBar>(R.id.rating_bar_service).rating.toString(),
                        ymNickname)
            }
        }
    }

    private fun showChooseImageDialog() {
        // Shared by both sheet options so they look alike.
        val itemTextColor = ContextCompat.getColor(context!!, R.color.text_title)

        LBSheetDialog.Builder(context)
                .setTitle(LBSheetDialog.SheetItem(getString(R.string.upload_image),
                        ContextCompat.getColor(context!!, R.color.text_dialog_title),
                        12f))
                .setData(
                        arrayOf(
                                LBSheetDialog.SheetItem(getString(R.string.album), itemTextColor, 19f),
                                LBSheetDialog.SheetItem(getString(R.string.photograph), itemTextColor, 19f)
                        )
                ) { di, i ->
                    when (i) {
                        // Indices follow the order of the array above: 0 is the album and 1 is the
                        // camera.
                        0 -> {
                            // Any image type can be picked, and the chosen content Uri comes back
                            // under request code 256.
                            val intent = Intent(Intent.ACTION_PICK)
                            intent.type = "image/*"
                            // request code for picking from the album
                            startActivityForResult(intent, 256)
                        }
                        1 -> {
                            // Camera and storage permissions are requested together. The emitted
                            // boolean is true only if both are granted, and otherwise a toast
                            // explains why no photo can be taken.
                            RxPermissions(this@SingleGoodEvaluateFragment)
                                    .request(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe {
                                        if (it) {
                                            openCamera()
                                        } else {
                                            ViewUtils.showToast(R.string.can_not_take_a_photo)
                                        }
                                    }
                        }
                    }
                }.setCancel(LBSheetDialog.SheetItem(getString(R.string.back),
                ContextCompat.getColor(context!!, R.color.colorPrimary),
                19f)).show()
    }

    private fun openCamera() {
        avatarFile = getPhotoFile()
        val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                    context!!,
                    activity!!.application?.packageName + ".fileprovider",
                    avatarFile
            )
        } else {
            Uri.fromFile(avatarFile)
        }

        // With EXTRA_OUTPUT the camera writes the full image to imageUri instead of returning it
        // in the result, which is why request 257 reads avatarFile.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).run {
            putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            // request code for taking a photo
            startActivityForResult(this, 257)
        }
    }

    private fun getPhotoFile(): File {
        // Uses the shared public DCIM folder, which is why the camera option also requests
        // WRITE_EXTERNAL_STORAGE.
        val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
        // The millisecond timestamp makes each capture name distinct, giving "LB" followed by the
        // current time in milliseconds.
        val fileName = "LB" + System.currentTimeMillis()
        return File(filePath, fileName)
    }

    /**
     * Called by the presenter whenever the image list changes, replacing the whole adapter list.
     */
    override fun showImage(data: ArrayList<Any>) {
        imageAdapter.setData(data)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks are ignored, leaving the presenter's list untouched.
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            // The album result delivers a content Uri in data, and a missing Uri is silently
            // skipped.
            256 -> data?.data?.let { presenter.onImageSelected(it) }
            // A capture launched with EXTRA_OUTPUT writes to that Uri and may return no data, so
            // the path comes from avatarFile. That field is assigned in openCamera and restored
            // from the saved state when the fragment is recreated.
            257 -> {
                presenter.onImageSelected(avatarFile.absolutePath)
            }
        }
    }
}
