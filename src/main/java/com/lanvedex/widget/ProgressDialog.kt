/*
 * Keeps one shared progress dialog with a spinning icon. The content view is inflated once from
 * the application context and reused, but each init call builds a new Dialog around it.
 * show(context) builds the dialog when needed, while show() needs an earlier init. dismiss() stops
 * the animation, detaches the shared view and clears the dialog, so the next show(context) builds
 * it again.
 */
package com.lanvedex.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.lanvedex.R
import com.lanvedex.util.AppUtils

@SuppressLint("StaticFieldLeak")
object ProgressDialog{

    private var dialog: Dialog? = null
    private val rotateAnimation: Animation by lazy {AnimationUtils.loadAnimation(AppUtils.context,R.anim.rotate_infinite)}
    private lateinit var rootView: View
    private lateinit var progressIv: ImageView

    fun init(context: Context ){
        // Inflation only happens on the first init, so later calls reuse the same view and image
        // view.
        if (!::rootView.isInitialized){
            rootView = LayoutInflater.from(context.applicationContext).inflate(R.layout.dialog_progress, null)
            progressIv = rootView.findViewById(R.id.iv_progress)
        }
        // The Dialog uses the caller's context, which must be able to host a window, while the
        // reused view holds only the application context.
        dialog = Dialog(context)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.setContentView(rootView)
    }

    fun show(context: Context) {
        if (dialog == null) init(context)
        showDialog()
    }

    private fun showDialog() {
        // Skipping a dialog that is already showing keeps a repeated show from restarting the
        // rotation.
        if (dialog != null && dialog?.isShowing != true) {
            dialog?.show()
            progressIv.startAnimation(rotateAnimation)
        }
    }

    fun show() {
        if (dialog != null) {
            showDialog()
        } else {
            // This is reached when init was never called or when dismiss has since cleared the
            // dialog.
            throw RuntimeException("dialog is null")
        }
    }

    fun isShow() = dialog?.isShowing

    fun dismiss() {
        if (dialog != null) {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
                progressIv.clearAnimation()
                rotateAnimation.reset()
            }
            // The content view is shared between dialogs, so detach it before the next one reuses it
            if (rootView.parent != null) {
                (rootView.parent as ViewGroup).removeView(rootView)
            }
            // Clearing the reference makes a later show(context) call init and build a fresh
            // dialog.
            dialog = null
        }
    }
}
