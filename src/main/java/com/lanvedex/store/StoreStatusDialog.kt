/*
 * Shows a non-cancelable alert describing a store's review status and tells a listener when the
 * user closes it. init picks the message from the status code, then builds and shows a separate
 * dialog through Builder rather than showing this instance. Under review gets only a confirm
 * button; any other status also opens the store-info form on confirm and offers cancel. The
 * listener only receives onFinish if setOnResultListener was called before a button is tapped.
 */
package com.lanvedex.store

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lanvedex.R
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.util.LBRouter

class StoreStatusDialog(context: Context) : AlertDialog(context) {
    private var mListener: OnResultListener? = null

    fun init(context: Context, storeStatus: String){
        var msg: String? = null
        if (storeStatus == StoreStatus.NOT_SUBMIT.code) {
            msg = context.resources.getString(R.string.text_not_complete)
        } else if (storeStatus == StoreStatus.REVIEW_FAILED.code) {
            msg = context.resources.getString((R.string.review_failed))
        } else if (storeStatus == StoreStatus.UNDER_REVIEW.code) {
            msg = context.resources.getString(R.string.text_under_review)
        } else {
            // Unmatched status codes still reach the else branch below, so they also lead to the
            // store-info form.
            msg = "未知审核状态"
        }
        val builder = Builder(context)
        builder.setTitle("提示")
        builder.setMessage(msg)
        builder.setCancelable(false)
        if (storeStatus == StoreStatus.UNDER_REVIEW.code) { //审核中

            builder.setPositiveButton(
                "确定"
            ) { di, i ->
                di?.dismiss()
                if (mListener != null) {
                    mListener!!.onFinish()
                }
            }
            builder.create().show()

        } else { //未提交，或者审核失败
            builder.setPositiveButton(
                "确定"
            ) { di, i ->

                val loginUser = AccountManager.getLoginUser()
                // Each flag is true only when its field equals "1", so a null login user passes
                // false for both.
                LBRouter.navigateToCompleteStoreInfo(
                    false,
                    loginUser?.isFastAuthentication == "1",
                    loginUser?.isSetLocation == "1")

                // Navigation starts before this dialog is dismissed and the listener notified.
                di?.dismiss()
                if (mListener != null) {
                    mListener!!.onFinish()
                }
            }
            builder.setNegativeButton(
                "取消"
            ) { di, i ->
                di?.dismiss()
                if (mListener != null) {
                    mListener!!.onFinish()
                }
            }
            builder.create().show()
        }
    }

    fun setOnResultListener(mListener: OnResultListener){
        this.mListener = mListener
    }

    interface OnResultListener{

        fun onFinish()

    }

}
