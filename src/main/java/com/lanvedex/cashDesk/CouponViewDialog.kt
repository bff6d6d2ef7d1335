/*
 * A centered coupon dialog on the AppCommonDialog theme. Its content is inflated and bound in
 * onCreate, which Dialog runs on the first show, so the views and click handlers exist only after
 * that.
 */
package com.lanvedex.cashDesk

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lanvedex.R
import com.lanvedex.databinding.DialogPaySucceedCouponBinding

/**
 * 支付成功后的领取优惠券弹窗. The ok button reports through OnResultListener and leaves dismissing
 * to the listener; the close button only dismisses.
 */
class CouponViewDialog(context: Context) : Dialog(context, R.style.AppCommonDialog) {

    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var bd: DialogPaySucceedCouponBinding
    /**
     * Read when ok is clicked, so it may be set before or after show; while it is null, ok does
     * nothing.
     */
    private var mListener: OnResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bd = DataBindingUtil.bind<ViewDataBinding>(layoutInflater.inflate(R.layout.dialog_pay_succeed_coupon, null, false))!!
                as DialogPaySucceedCouponBinding
        setContentView(bd.root)
        window?.setGravity(Gravity.CENTER)

        bd.btnOk.setOnClickListener {
            mListener?.onResult()
        }

        bd.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnResultListener(mListener: OnResultListener?) {
        this.mListener = mListener
    }

    interface OnResultListener {
        fun onResult()
    }
}
