/*
 * Builds a dialog that lists gift coupons from a HomePopup over a background image. onCreate
 * inflates the binding, sizes and animates the window, and creates the list and the adapter that
 * shows it. setData then loads the image, title and coupons into them. Because bd, mList and
 * mAdapter are lateinit and assigned only in onCreate, setData must run after the dialog has been
 * shown, or it throws. The receive button closes the dialog and opens the coupon center from the
 * owner activity.
 */
package com.lanvedex.main.gift

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.R
import com.lanvedex.couponCenter.ReceiveCouponCenterActivity
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.home.HomePopup
import com.lanvedex.databinding.CouponGiftDialogBinding
import java.util.ArrayList

class CouponGiftDialog(context: Context) : Dialog(context, R.style.Dialog_Layout_Transparent) {
    private var mListener: OnItemClickListener? = null
    private lateinit var bd: CouponGiftDialogBinding
    private lateinit var mList: ArrayList<CouponBean>
    private lateinit var mAdapter: CouponGiftAdapter

    init {
        // The context must be an Activity; any other Context makes this cast throw.
        ownerActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bd = DataBindingUtil.bind<CouponGiftDialogBinding>(layoutInflater.inflate(R.layout.coupon_gift_dialog, null, false))!!
        setContentView(bd.root)
        val window = this.window!!
        // Zeroing the decor padding lets the content fill the whole window area set below.
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.CENTER)
        // The window gets fixed width and height values of 300 and 450, passed through
        // DeviceInfoUtil.dp2px.
        window.setLayout(DeviceInfoUtil.dp2px(context, 300f), DeviceInfoUtil.dp2px(context, 450f))
        window.setWindowAnimations(R.style.Animations_SlideInFromBottom_OutToBottom)
        mList = ArrayList()
        bd.rcvCoupon.layoutManager = LinearLayoutManager(context)
        // The adapter receives mList itself, which setData later clears and refills in place.
        mAdapter = CouponGiftAdapter(context, mList)
        bd.rcvCoupon.adapter = mAdapter
        bd.viewClose.setOnClickListener { dismiss() }
        bd.tvReceive.setOnClickListener {
            dismiss()
            ownerActivity?.startActivity(Intent(ownerActivity, ReceiveCouponCenterActivity::class.java))
        }

        // Clears any drawable on the background view until setData loads the popup image.
        bd.viewBg.setImageDrawable(null)
    }

    fun setData(t: HomePopup) {
        // DiskCacheStrategy.ALL makes Glide cache both the original image and its transformed
        // result on disk.
        val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(ownerActivity).load(t.popupBgPic).apply(options).into(bd.viewBg)
        bd.tvTitle.text = t.popupTitle
        mList.clear()
        mList.addAll(t.couponList)
        // A full refresh is used because the whole list content is replaced at once.
        mAdapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(mListener: OnItemClickListener?) {
        mListener?.let {
            this.mListener = mListener
        }
    }

    interface OnItemClickListener {
        fun onClickOk(s: String)

        fun onClickCancel()
    }
}
