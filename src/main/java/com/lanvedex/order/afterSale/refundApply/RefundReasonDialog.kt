/*
 * A full-width dialog anchored to the bottom of the screen that lists refund reasons in a
 * RecyclerView with single selection. The owner calls setData after show to fill the list and
 * preselect the current reason. Tapping a row marks it selected, passes its text to
 * OnItemClickListener.onClickOk and dismisses. The dialog and the adapter share one ArrayList, so
 * setData refills it in place and then notifies the adapter. onCreate must run before setData,
 * because the list and the adapter are created there.
 */
package com.lanvedex.order.afterSale.refundApply

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.R
import com.lanvedex.databinding.RefundApplyReasonAdapterBinding
import com.lanvedex.databinding.RefundApplyReasonDialogBinding
import com.lanvedex.util.ViewUtils

import android.app.Dialog

class RefundReasonDialog(context: Context) : Dialog(context, R.style.Dialog_General) {

    private lateinit var bd: RefundApplyReasonDialogBinding

    private var mListener: OnItemClickListener? = null

    private lateinit var mAdapter: RefundReasonAdapter
    private lateinit var mList: ArrayList<String>

    init {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        ownerActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bd = DataBindingUtil.bind(layoutInflater.inflate(R.layout.refund_apply_reason_dialog, null, false))!!
        setContentView(bd.root)
        val w = window!!
        // Removing the decor padding lets the window span the full screen width set below.
        w.decorView.setPadding(0, 0, 0, 0)
        w.setGravity(Gravity.BOTTOM)
        w.setLayout(DeviceInfoUtil.getMetrics(context).widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        w.setWindowAnimations(R.style.Animations_SlideInFromBottom_OutToBottom)

        // This same instance is handed to the adapter, which is why setData clears and refills it
        // instead of replacing it.
        mList = ArrayList()
        bd.rcv.layoutManager = LinearLayoutManager(context)
        mAdapter = RefundReasonAdapter(context, mList)
        bd.rcv.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String> {
            override fun onItemClick(position: Int, item: String) {
                // 选择原因
                mAdapter.selected = position
                mAdapter.notifyDataSetChanged()
                if (mAdapter.selected == -1) ViewUtils.showToast("请选择退款原因")
                // The reason is read back from the adapter's list at the tapped index and handed
                // to the owner before the dialog closes.
                mListener?.onClickOk(mAdapter.list[mAdapter.selected])
                dismiss()
            }
        })

        // This only dismisses the dialog, and the listener is not notified.
        bd.btnOk.setOnClickListener {
            dismiss()
        }
    }

    fun setData(reasonList: Array<String>, selectReason: String) {
        mList.clear()
        for (s in reasonList) {
            mList.add(s)
        }
        // When several entries match, the last one wins. For example, [A, B, A] with A gives
        // selected = 2. With no match, selected keeps its previous value, which starts at -1.
        for ((index, s) in reasonList.withIndex()) {
            if (s == selectReason) mAdapter.selected = index
        }
        mAdapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // A null listener is ignored and the previous one is kept.
        if (null != listener) mListener = listener
    }

    class RefundReasonAdapter(context: Context?, dataList: ArrayList<String>)
        : BaseRecyclerViewAdapter<String>(context, dataList) {

        /**
         * -1 means that no row is selected.
         */
        var selected = -1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as ViewHolder
            val entity = getData(position)

            vh.bd.tvReason.text = entity
            // Only the row whose position equals selected is highlighted. Rebinding after
            // notifyDataSetChanged moves the highlight.
            vh.bd.viewSelect.isSelected = position == selected

            // The click handler is attached again on every bind, so it always reports the row's
            // current position.
            super.setOnItemClickListener(holder.itemView, position)
            vh.bd.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val bd = getBinding(R.layout.refund_apply_reason_adapter, parent) as RefundApplyReasonAdapterBinding
            return ViewHolder(bd)
        }

        class ViewHolder(var bd: RefundApplyReasonAdapterBinding) : RecyclerView.ViewHolder(bd.root)
    }

    interface OnItemClickListener {
        fun onClickOk(s: String)
        fun onClickCancel()
    }

}
