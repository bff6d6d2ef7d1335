/*
 * Keeps one loading dialog for the whole process, whose image spins while it is shown and which
 * cannot be cancelled. init inflates the content view once from the application context and puts
 * it in a new Dialog for the given context. show(context) builds the dialog, or rebuilds it when
 * the context changes, and then starts the spin. dismiss stops the spin, detaches the shared view
 * and clears the dialog, so the next show(context) builds a new one.
 */
package com.lanvedex.lib_common_ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.lanvedex.common.R

@SuppressLint("StaticFieldLeak")
object ProgressDialog {
    private var dialog: Dialog? = null
    private lateinit var rootView: View
    private lateinit var progressIv: ImageView

    /**
     * Loaded once, from the context of whichever dialog exists when it is first used, and then
     * reused for every later dialog.
     */
    private val rotateAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(dialog?.context, R.anim.rotate_infinite)
    }

    private fun showDialog() {
        dialog?.let {
            if (!it.isShowing) {
                dialog?.show()
                progressIv.startAnimation(rotateAnimation)
            }
        }
    }

    fun dismiss() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                progressIv.clearAnimation()
                rotateAnimation.reset()
            }
            // A view can have only one parent, so it is detached here for the next init to reuse,
            // even when the dialog was not showing.
            if (rootView.parent != null) {
                (rootView.parent as ViewGroup).removeView(rootView)
            }
            dialog = null
        }
    }

    fun init(context: Context) {
        // The view is inflated only on the first call, and later calls reuse the same view and
        // image.
        if (!ProgressDialog::rootView.isInitialized) {
            rootView = LayoutInflater.from(context.applicationContext)
                .inflate(R.layout.dialog_progress, null)
            progressIv = rootView.findViewById(R.id.iv_progress)
        }

        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setBackgroundDrawable(ColorDrawable(0))
            }
            setCancelable(false)
            setContentView(rootView)
            dialog = this
        }
    }

    /**
     * Returns null when no dialog exists, which differs from false for a dialog that exists but is
     * hidden.
     */
    fun isShow(): Boolean? {
        dialog?.let {
            return it.isShowing
        }
        return null
    }

    fun show(context: Context) {
        val current = dialog
        if (current == null) {
            init(context)
        } else if ((current.context as? ContextWrapper)?.baseContext !== context) {
            // The existing dialog belongs to another context; close it while its activity lives,
            // and move the view to a new dialog.
            if (current.ownerActivity?.isDestroyed == false) current.dismiss()
            (rootView.parent as? ViewGroup)?.removeView(rootView)
            init(context)
        }
        showDialog()
    }

    fun show() {
        // Needs a dialog from an earlier init or show(context), and throws after dismiss.
        if (dialog == null) throw RuntimeException("dialog is null")
        showDialog()
    }
}
