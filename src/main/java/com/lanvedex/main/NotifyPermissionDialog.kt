/*
 * Shows a fixed-size centered dialog with allow and cancel buttons and forwards each tap to an
 * optional listener after closing itself.
 */
package com.lanvedex.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.R
import com.lanvedex.databinding.DialogNotifyPermissionBinding

class NotifyPermissionDialog(context: Context) : Dialog(context, R.style.Dialog_General) {

    private lateinit var bd: DialogNotifyPermissionBinding
    private var mListener: OnItemClickListener? = null

    init {
        // The constructor casts context to Activity, so passing any other Context throws
        // ClassCastException.
        this.ownerActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The inflated layout is bound and cast to its generated binding class; the !! throws if
        // binding returns null.
        bd = DataBindingUtil.bind<ViewDataBinding>(layoutInflater.inflate(R.layout.dialog_notify_permission, null, false))!!
                as DialogNotifyPermissionBinding
        setContentView(bd.root)

        val window = this.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.CENTER)
        // Sizes the window to 300 by 320 dp, converted to pixels for the current device.
        window.setLayout(DeviceInfoUtil.dp2px(context, 300f), DeviceInfoUtil.dp2px(context, 320f))

        bd.btnAllow.setOnClickListener {
            dismiss()
            mListener?.onClickOk()
        }

        bd.btnCancel.setOnClickListener {
            dismiss()
            mListener?.onClickCancel()
        }
    }

    fun setOnItemClickListener(mListener: OnItemClickListener?) {
        // A null argument is ignored, so an already set listener cannot be cleared this way.
        if (mListener != null) this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickOk()
        fun onClickCancel()
    }
}
