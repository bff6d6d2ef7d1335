/*
 * A share dialog that shows two share targets in a horizontal list at the bottom of the screen and
 * reports which one the user tapped. On construction it inflates the layout, fills a fixed
 * two-item list, binds that list to a RecyclerView through the nested adapter, and sizes the
 * window to the full screen width. A tap dismisses the dialog and then calls the matching method
 * on the listener set through setOnItemClickListener. The listener is read at tap time, so it can
 * be set at any point before the user taps.
 */
package com.lanvedex.share

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.share.ShareTypeEntity
import com.lanvedex.databinding.DialogShareBinding
import com.lanvedex.databinding.ItemDialogShareBinding

/**
 *
 * @Description:     分享 Dialog
 */
class ShareDialogX(context: Context) : Dialog(context, R.style.Dialog_General) {

    private lateinit var bd: DialogShareBinding
    private lateinit var mAdapter: RefundReasonAdapter
    private lateinit var mList: ArrayList<ShareTypeEntity>

    private var mListener: OnItemClickListener? = null

    init {
        // The context must be an Activity, or this cast throws. After the cast, context is
        // smart-cast to Activity, which is what lets it be passed to init(Activity).
        ownerActivity = context as Activity
        init(context = context)
    }

    fun init(context: Activity) {
        bd = DataBindingUtil.bind(layoutInflater.inflate(R.layout.dialog_share, null, false))!!
        setContentView(bd.root)

        mList = ArrayList()
        // The first argument is the type code that the click handler below matches on: 0 for the
        // session share and 1 for the timeline share.
        val wechat = ShareTypeEntity(0, context.resources.getString(R.string.title_share_wechat), R.drawable.icon_share_wechat)
        val moment = ShareTypeEntity(1, context.resources.getString(R.string.title_share_moment), R.drawable.icon_share_moment)
        mList.add(wechat)
        mList.add(moment)

        bd.rvShare.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = RefundReasonAdapter(context, mList)
        bd.rvShare.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ShareTypeEntity> {
            override fun onItemClick(position: Int, data: ShareTypeEntity) {
                // Because dismiss runs before the listener is called, the dialog closes even when
                // no listener is set or the code is neither 0 nor 1.
                dismiss()

                // 0: 微信好友, 1: 朋友圈
                when (data.itemTpe) {
                    0 -> {
                        mListener?.onWXSceneSession()
                    }
                    1 -> {
                        mListener?.onWXSceneTimeline()
                    }
                }
            }
        })

        // 基本自定义属性设置
        val window = window
        // Setting the decor view's padding to zero and the layout width to the screen width lets
        // the dialog span edge to edge.
        window!!.decorView.setPadding(0, 0, 0, 0)

        window.setGravity(Gravity.BOTTOM)
        val dm = DisplayMetrics()
        (context.windowManager).defaultDisplay.getMetrics(dm) //获得屏幕的分辨率大小
        window.setLayout(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(R.style.Animations_SlideInFromBottom_OutToBottom)
    }


    class RefundReasonAdapter(context: Context?, dataList: ArrayList<ShareTypeEntity>) : BaseRecyclerViewAdapter<ShareTypeEntity>(context, dataList) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = getBinding<ItemDialogShareBinding>(R.layout.item_dialog_share, parent)
            return ViewHolder(binding)
        }

        /**
         * Loads the icon resource with Glide and sets the label text. executePendingBindings
         * applies the binding changes immediately instead of on the next frame.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as ViewHolder

            val item = getData(position)

            Glide.with(holder.bd.root)
                    .load(item.icon)
                    .into(holder.bd.ivShareIcon)

            holder.bd.tvItemName.text = item.name
            super.setOnItemClickListener(holder.itemView, position)

            holder.bd.executePendingBindings()
        }

        class ViewHolder(var bd: ItemDialogShareBinding) : RecyclerView.ViewHolder(bd.root)
    }

    interface OnItemClickListener {
        fun onWXSceneSession()

        fun onWXSceneTimeline()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }
}
