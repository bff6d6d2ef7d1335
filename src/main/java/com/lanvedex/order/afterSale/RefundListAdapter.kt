/*
 * Binds each RefundEntity to a row showing the shop name, its goods list, a refund status label
 * and colour, and click targets. refundStatus is a string that is parsed to an index, so it must
 * be "0", "1" or "2". The detail button and the whole row open one of two detail screens, chosen
 * by refundStatus, and pass id and shopName to it.
 */
package com.lanvedex.order.afterSale

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.order.RefundEntity
import com.lanvedex.databinding.RefundApplyOrderAdapterBinding
import com.lanvedex.order.afterSale.detail.RefundDetailActivity
import com.lanvedex.order.afterSale.detail.RefundDetailActivity2
import com.lanvedex.util.LBRouter

import java.util.ArrayList

class RefundListAdapter( context: Context?,dataList: ArrayList<RefundEntity>) :
    BaseRecyclerViewAdapter<RefundEntity>(
        context,
        dataList
    ) {
    /**
     * status and mColor are parallel arrays indexed by refundStatus. For example, "2" picks the
     * third label and the third colour.
     */
    val status = arrayOf("退款中","退款成功","退款失败")
    var selected = -1
    private val mColor = arrayOf(Color.parseColor("#808080"), Color.parseColor("#B58944"), Color.parseColor("#DE5E5E"))
    class ViewHolder(var bd: RefundApplyOrderAdapterBinding) :
        RecyclerView.ViewHolder(bd.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = getBinding(R.layout.refund_apply_order_adapter, parent) as RefundApplyOrderAdapterBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        // Listeners are set again on every bind and capture b, so a recycled holder always acts on
        // the item now shown in it.
        val b = getData(position)
        holder.bd.tvStoreName.text =b.shopName
        GoodListHelper.setGoodList(context,holder.bd.layoutGoodList,b.orderItemAndPresentList,b.orderItemCount,b.orderId,b.orderSn)
        holder.bd.tvRefundState.text = status[b.refundStatus.toInt()]
        holder.bd.tvRefundState.setTextColor(mColor[b.refundStatus.toInt()])
        holder.bd.layoutStore.setOnClickListener {  LBRouter.navigateToStoreDetail(b.shopId) }

        // Refunds still in progress ("0") open a different detail screen
        holder.bd.btnSeeDetail.setOnClickListener { if ("0" == b.refundStatus) {
            context.startActivity(Intent(context, RefundDetailActivity::class.java)
                .putExtra("id", b.id)
                .putExtra("shopName", b.shopName))
            return@setOnClickListener
        }else{
            context.startActivity(Intent(context, RefundDetailActivity2::class.java)
                .putExtra("id", b.id)
                .putExtra("shopName", b.shopName))
        }}
        // Tapping anywhere on the row routes the same way as the detail button.
        holder.itemView.setOnClickListener { if ("0" == b.refundStatus) {
            context.startActivity(Intent(context, RefundDetailActivity::class.java)
                .putExtra("id", b.id)
                .putExtra("shopName", b.shopName))
            return@setOnClickListener
        }else {
            context.startActivity(Intent(context, RefundDetailActivity2::class.java)
                .putExtra("id", b.id)
                .putExtra("shopName", b.shopName))
        }}

        super.setOnItemClickListener(holder.itemView, position)
        // Applies pending binding changes now rather than at the next frame, so the row is laid
        // out with its new content.
        holder.bd.executePendingBindings()
    }
}
