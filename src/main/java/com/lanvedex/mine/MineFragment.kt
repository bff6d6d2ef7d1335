/*
 * Shows the user's page and turns taps into navigation or presenter calls, while handling avatar
 * changes itself. Tapping the avatar opens a bottom sheet. Album starts an image picker.
 * Photograph requests camera and storage permissions, then openCamera points the camera at a fresh
 * DCIM file kept in avatarFile. onActivityResult hands the picked Uri or the photo's path to the
 * presenter, which fills the page back in through the setters here. avatarFile is kept in the
 * saved-instance bundle, so a camera result reaching a recreated fragment still finds its path.
 */
package com.lanvedex.mine

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ligl.android.widget.iosdialog.LBSheetDialog
import com.ligl.android.widget.iosdialog.LBSheetDialog.SheetItem
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.functions.Consumer

import java.io.File

class MineFragment : BaseFragment(), MineContract.View {

  /**
   * Built with this fragment as its view, so the presenter can call the setters below.
   */
  override var presenter: MineContract.Present = MinePresent(this)

  /**
   * Cached inflated layout: onCreateView returns it again instead of inflating anew, so a
   * returning fragment keeps the text already set.
   */
  private var root: View? = null

  companion object {
    fun newInstance() = MineFragment()
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    const val REQUEST_CODE_PICK_IMAGE = 0x100
    const val REQUEST_CODE_TAKE_PHOTO = 0x101
    const val USER_AVATAR = 0x111
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    if (root == null) {
      root = inflater.inflate(R.layout.fragment_mine, container, false)
    }

    return root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Restores the camera target path; without it, a photo result arriving after recreation would
    // read an uninitialized lateinit.
    savedInstanceState?.getString("avatar_file")?.let { avatarFile = File(it) }
    initView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Guarded because avatarFile is lateinit and is set only once the camera has been opened.
    if (::avatarFile.isInitialized) outState.putString("avatar_file", avatarFile.absolutePath)
  }

  private fun initView() {
    // Sheet items are ordered album then photograph, so which 0 picks from the gallery and which 1
    // takes a photo; the back item is added separately as cancel.
    view!!.findViewById<CircleImageView>(R.id.civ_avatar).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        LBSheetDialog.Builder(activity)
            .setTitle(SheetItem(getString(R.string.upload_image), ContextCompat.getColor(activity?.applicationContext ?: throw NullPointerException(), R.color.text_dialog_title), 12.toFloat()))
            .setData(arrayOf(SheetItem(getString(R.string.album),
                ContextCompat.getColor(activity?.applicationContext ?: throw NullPointerException(), R.color.text_title), 19.toFloat()), SheetItem(getString(R.string.photograph), ContextCompat.getColor(activity?.applicationContext ?: throw NullPointerException(), R.color.text_title), 19.toFloat())), DialogInterface.OnClickListener { dialog, which ->
              if (which == 0) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
              } else if (which == 1) {
                // Write-storage permission is requested with camera because the photo file lives
                // in the public DCIM directory.
                RxPermissions(this@MineFragment)
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(object : Consumer<Boolean> {
                      override fun accept(t: Boolean?) {
                        if (t == true) {
                          openCamera()
                        } else {
                          ViewUtils.showToast(R.string.can_not_take_a_photo)
                        }
                      }
                    })

              }
            })
            .setCancel(SheetItem(getString(R.string.back), ContextCompat.getColor(activity?.applicationContext ?: throw NullPointerException(), R.color.colorPrimary), 19.toFloat()))
            .show()
      }
    })

    view!!.findViewById<ImageView>(R.id.iv_settings).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        // Passes the nickname currently displayed, i.e. whatever setNickName last wrote.
        LBRouter.navigateToSettings(activity ?: throw NullPointerException(), view!!.findViewById<TextView>(R.id.tv_nick_name).text.toString())
      }
    })

    view!!.findViewById<LinearLayout>(R.id.ll_steps).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        presenter.openSteps()
      }
    })

    view!!.findViewById<LinearLayout>(R.id.ll_favorite).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        presenter.openFavorite()
      }
    })

    view!!.findViewById<LinearLayout>(R.id.ll_follow_store).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        presenter.openFollowStore()
      }
    })

    view!!.findViewById<FrameLayout>(R.id.flayout_order).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        presenter.openOrder()
      }
    })

    // Status shortcuts open the order screen at 1 to 4, while the whole order area goes through
    // the presenter to showOrder, which uses 0.
    view!!.findViewById<TextView>(R.id.tv_obligation).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        LBRouter.navigateToOrder(1)
      }
    })

    view!!.findViewById<TextView>(R.id.tv_pending_delivery).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        LBRouter.navigateToOrder(2)
      }
    })
    view!!.findViewById<TextView>(R.id.tv_dispatche).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        LBRouter.navigateToOrder(3)
      }
    })

    view!!.findViewById<TextView>(R.id.tv_comment).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        LBRouter.navigateToOrder(4)
      }
    })
  }

  /**
   * Starts the system camera, writing the photo to a new file in DCIM.
   */
  private fun openCamera() {
    // photoFile builds a new name on every read, so it is read once and kept in avatarFile, where
    // onActivityResult later finds the photo.
    avatarFile = photoFile
    val uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          val authority = activity?.application?.packageName + ".fileprovider"

          FileProvider.getUriForFile(activity ?: throw NullPointerException(), authority, avatarFile)
        } else {
          Uri.fromFile(avatarFile)
        }
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
    startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled or failed results are ignored, so the path of a cancelled capture is never passed
    // on.
    if (resultCode != Activity.RESULT_OK) return

    when (requestCode) {
      // A pick result without a data Uri is dropped silently.
      REQUEST_CODE_PICK_IMAGE -> data?.data?.let { presenter.onImageSelected(it) }

      // The path comes from avatarFile rather than data, because the camera wrote to the Uri given
      // in EXTRA_OUTPUT.
      REQUEST_CODE_TAKE_PHOTO -> presenter.onImageSelected(avatarFile.absolutePath)

      else -> {
      }
    }
  }

  /**
   * Target of the latest camera capture; set in openCamera and restored in onViewCreated.
   */
  private lateinit var avatarFile: File

  private val photoFile: File
    get() {
      val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
      // The name is LB plus the current milliseconds with no extension, so captures made in
      // different milliseconds get different files.
      val fileName = "LB" + System.currentTimeMillis()
      return File(path, fileName)
    }

  override fun showSettings() {

  }

  /**
   * Requests the same permission pair as the avatar sheet; RxPermissions emits true only when both
   * are granted, and otherwise a toast is shown.
   */
  override fun requestCameraPermission(granted: () -> Unit) {
    RxPermissions(this)
        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(object : Consumer<Boolean> {
          override fun accept(t: Boolean?) {
            if (t == true) {
              granted.invoke()
            } else {
              ViewUtils.showToast(R.string.can_not_take_a_photo)
            }
          }
        })
  }

  override fun isCameraPermissionGranted(): Boolean {
    // Checks only the camera permission, not storage; when the fragment is detached the comparison
    // yields false.
    return activity != null && activity?.packageManager
        ?.checkPermission(Manifest.permission.CAMERA, activity?.packageName) ==
        PackageManager.PERMISSION_GRANTED
  }

  /**
   * This setter, like the other view setters here, dereferences view!!, so the presenter may call
   * it only while the fragment's view exists.
   */
  override fun setNickName(nickName: String) {
    view!!.findViewById<TextView>(R.id.tv_nick_name).text = nickName
  }

  override fun setDescription(description: String) {

  }

  override fun setFavoriteCount(favoriteCount: Int) {
    view!!.findViewById<TextView>(R.id.tv_favorite).text = favoriteCount.toString()
  }

  override fun setFollowStoreCount(followStoreCount: Int) {
    view!!.findViewById<TextView>(R.id.tv_follow_store).text = followStoreCount.toString()
  }

  override fun setStepsCount(stepsCount: Int) {
    view!!.findViewById<TextView>(R.id.tv_steps).text = stepsCount.toString()
  }

  override fun showFavorite() {
    // Navigation needs a context, so this throws if called while the fragment is detached.
    LBRouter.navigateToFavorite(context ?: throw NullPointerException())
  }

  override fun showFollowStore() {
    LBRouter.navigateToFollowStore(context ?: throw NullPointerException())
  }

  override fun showSteps() {
    LBRouter.navigateToSteps(context ?: throw NullPointerException())
  }

  override fun showOrder() {
    LBRouter.navigateToOrder(0)
  }

  override fun setAvatar(avatarUrl: String) {
    // The URL is logged only when LLog.isDebug is set.
    if (LLog.isDebug) LLog.d("Set avatar : $avatarUrl")

    GlideUtils.loadImage(this, avatarUrl, view!!.findViewById<CircleImageView>(R.id.civ_avatar))
  }

  override fun setAvatar(avatarUrl: Uri) {
    GlideUtils.loadImage(this, avatarUrl, view!!.findViewById<CircleImageView>(R.id.civ_avatar))
  }
}
