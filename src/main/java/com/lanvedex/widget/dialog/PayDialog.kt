package com.lanvedex.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvedex.R

/**
 * 选择支付方式: a bottom sheet with WeChat, Alipay and bank-card rows. A tap on a row is passed to
 * the PayClickListener, which decides whether the sheet closes.
 */
class PayDialog : BottomSheetDialogFragment() {

    interface PayClickListener {
        fun weixinPayClick()
        fun aliPayClick()
        fun bankPayClick()
    }

    private var payClickListener: PayClickListener? = null

    fun setPayClickListener(listener: PayClickListener) {
        payClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_pay_weixin).setOnClickListener { payClickListener?.weixinPayClick() }
        view.findViewById<TextView>(R.id.tv_pay_ali).setOnClickListener { payClickListener?.aliPayClick() }
        view.findViewById<TextView>(R.id.tv_pay_bank).setOnClickListener { payClickListener?.bankPayClick() }
        view.findViewById<TextView>(R.id.tv_pay_cancel).setOnClickListener { dismiss() }
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        try {
            // Removes this instance from any earlier add first, so showing it again does not fail
            // as already added. Committing after the state is saved throws; then nothing shows.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
