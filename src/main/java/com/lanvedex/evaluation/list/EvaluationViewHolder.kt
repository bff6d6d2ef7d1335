/*
 * Binds one EvaluationEntity into a recycled item_evaluation row and wires its clicks. The
 * hasComment flag picks between an evaluated layout (rating bar, optional marker, no price or
 * model) and a pending layout (price, model, bottom action area). The shop, product, thumbnail and
 * order total are filled the same way for both. Store and evaluate taps go to an
 * EvaluationClickListener that the owner assigns after creation.
 */
package com.lanvedex.evaluation.list

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.evaluate.EvaluationEntity
import com.lanvedex.libcommon.ext.hide
import com.lanvedex.libcommon.ext.invisible
import com.lanvedex.libcommon.ext.visible
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.formatPrice
import com.lanvedex.widget.rating.BaseRatingBar

import kotlinx.android.synthetic.main.item_evaluation.view.*

class EvaluationViewHolder(itemView: View) : BaseViewHolder<EvaluationEntity>(itemView) {
    companion object {
        /**
         * Layout resource the adapter inflates for this holder.
         */
        const val LAYOUT = R.layout.item_evaluation
    }

    // Optional; the click handlers check isInitialized, so taps are ignored until the owner
    // assigns it.
    lateinit var evaluationClickListener: EvaluationClickListener
    override fun bind(element: EvaluationEntity) {
        val tvStoreName = containerView.tv_store_name
        val layoutBottom = containerView.layout_bottom
        // Cast once so setRating can be called on the custom bar type.
        val ratingBar = containerView.rating_bar as BaseRatingBar
        tvStoreName.text = element.shopInfo.shopName
        // Only the exact string "1" counts as evaluated; null or any other value takes the pending
        // branch. Each branch sets every toggled view both ways, because a recycled row keeps the
        // previous row's visibility.
        if(element.hasComment == "1"){
            /*已评价*/
            layoutBottom.hide()
            ratingBar.visible()
            containerView.textView29.visible()
            containerView.tv_modle.invisible()
            containerView.tv_price.invisible()
            containerView.tv_order_status.text = "已评价"
            // Colour differs per state: text_money here, ui_main for pending.
            containerView.tv_order_status.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_money))
            val itemVo = element.itemVo
            // With no itemVo, the rating bar and textView32 keep whatever the recycled row last
            // showed.
            if(itemVo != null){
                // The rating is cleared first and set only when orderGrade is non-null.
                ratingBar.setRating(0f)
                itemVo.orderGrade?.run {
                    // For example, orderGrade 4 becomes a rating of 4.0f.
                    val rating = this.toFloat()
                    containerView.rating_bar.setRating(rating)
                }
                // textView32 is shown only when commentType is exactly "0".
                if(itemVo.commentType == "0"){
                    containerView.textView32.visible()
                } else{
                    containerView.textView32.invisible()
                }
            }
        }else {
            /*待评价*/
            containerView.tv_price.visible()
            containerView.tv_modle.visible()
            containerView.textView29.invisible()
            containerView.textView32.invisible()
            layoutBottom.visible()
            ratingBar.invisible()
            containerView.tv_order_status.text = "待评价"
            containerView.tv_order_status.setTextColor(ContextCompat.getColor(itemView.context, R.color.ui_main))
        }
        //获取图片
        GlideUtils.loadImage(itemView.context, element.itemVo?.modelPictures, containerView.iv_thumbnail)
        // itemVo or modelPictures may be null in the response, so they are read with safe
        // calls; a null picture shows the error image instead of the previous row's.
        containerView.tv_title.text = element.itemVo?.goodsTitle
        // A null itemVo or price leaves the text null.
        containerView.tv_price.text = element.itemVo?.price?.formatPrice()
        containerView.tv_modle.text = "规格:"+ element.itemVo?.chooseModel
        // Builds the total line as "共", the purchase count plus "件" coloured #d3ae6c, then "商品
        // 合计:".
        SpanUtils.with(containerView.textView10)
            .append("共")
            .append(element.countBuyNumber.toString() +"件")
            .setForegroundColor(Color.parseColor("#d3ae6c"))
            .append("商品 合计:")
            .create()
        // The amount sits in a separate view beside that line.
        containerView.textView12.text = element.actualPayment?.formatPrice()

        // Handlers are replaced on every bind, so each one uses the element currently in this row.
        containerView.layout_store.setOnClickListener {
            if(::evaluationClickListener.isInitialized){
                evaluationClickListener.onStoreNameClick(element.shopInfo.shopId)
            }
        }

        containerView.tv_evaluate.setOnClickListener {
            if(::evaluationClickListener.isInitialized){
                // Passes both ids; either may be null and the listener must accept that.
                evaluationClickListener.onEvaluate(element.orderId, element.orderCommentId)
            }
        }
    }

    interface EvaluationClickListener{
        fun onEvaluate(orderId:String?, evaluationId:String?)
        fun onStoreNameClick(storeId:String?)
    }
}
