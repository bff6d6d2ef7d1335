/*
 * Shows a bottom-anchored, full-width trade-success dialog with three actions: close, return to
 * the main screen, or go to order evaluation. The init block inflates the layout and sets up the
 * window. onCreate then wires the button listeners onto that inflated root.
 */
package com.lanvedex.widget.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.lanvedex.R
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.util.LBRouter

import org.greenrobot.eventbus.EventBus

class SuccessTradeDialog(context: Context, activity: AppCompatActivity) : AlertDialog(context, R.style.AppCommonDialog) {
    var root: View? = null
    var activity: AppCompatActivity = activity
    /**
     * These are read only when the evaluate button is tapped, so callers should set them before
     * the dialog is shown.
     */
    var orderId = ""
    var cover: String = ""

    init {
        this.root = View.inflate(context, R.layout.dialog_success_trade, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView(this.root)
        // A transparent background and zero decor padding let the inflated layout fill the
        // bottom-anchored window edge to edge.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        val p = window?.attributes
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        p?.gravity = Gravity.BOTTOM
    }

    private fun initViewAndEvent() {
        root?.findViewById<ImageView?>(com.lanvedex.android.R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        root?.findViewById<TextView?>(com.lanvedex.android.R.id.tv_back_main)?.setOnClickListener {
            // A SHOW_MAIN event is broadcast on the default EventBus before navigating to main
            // with 0, and the dialog is then dismissed.
            EventBus.getDefault().post(EventMessage(EventMessage.SHOW_MAIN))
            LBRouter.navigateToMain(0)
            dismiss()
        }
        root?.findViewById<TextView?>(com.lanvedex.android.R.id.tv_evaluate)?.setOnClickListener {
            // This passes the stored orderId and cover, with an empty string for the middle
            // argument.
            LBRouter.navigateToEvaluateDetail(context, orderId, "",cover)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are attached here, after the AlertDialog's own creation, using the root view
        // inflated in init.
        initViewAndEvent()
    }
}
