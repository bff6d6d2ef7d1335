/*
 * Binds one ProductEntity to a product row: name, sale tag, price with unit, stock, order-limit
 * text and selected amount. Add, reduce and amount taps go to the ClickNumberListener that the
 * owner passes to setClickNumberListener. Until a listener is set, those taps do nothing.
 */
package com.lanvedex.widget.dialog.product

import android.annotation.SuppressLint
import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.util.formatPrice
import kotlinx.android.synthetic.main.item_good_detail_product.*

class ProductItemViewHolder(itemView: View) :
    BaseViewHolder<ProductEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_good_detail_product
    }

    private lateinit var amountCalculateListener: AmountCalculateListener
    private lateinit var clickNumberListener: ClickNumberListener

    fun setAmountCalculateListener(listener: AmountCalculateListener) {
        amountCalculateListener = listener
    }

    fun setClickNumberListener(listener: ClickNumberListener) {
        clickNumberListener = listener
    }

    @SuppressLint("CheckResult")
    override fun bind(element: ProductEntity) {

        tv_product_name.text =element.model

        // Either flag equal to the string "1" shows the sale tag. Any other value, including null,
        // hides it.
        if (element.isHaveActivities == "1" || element.isHaveSalesActivity == "1") {
            iv_sale_tag.visibility = View.VISIBLE
        } else {
            iv_sale_tag.visibility = View.GONE
        }
        // A promotion price below zero is shown alone, with no unit, in both branches. Otherwise
        // activity items show the promotion price and other items the original price, each
        // followed by "/" and the unit. For example, promotionPrice 9.9 with unit "box" gives the
        // formatted 9.9 followed by "/box".
        if (element.isHaveActivities=="1") {
            if(element.promotionPrice<0){
                tv_unit.text  = formatPrice(element.promotionPrice)
            }else{
                tv_unit.text  = formatPrice(element.promotionPrice)+"/"+element.unit
            }

        } else {
            if(element.promotionPrice<0){
                tv_unit.text  = formatPrice(element.promotionPrice)
            }else{
                tv_unit.text  = formatPrice(element.originalPrice)+"/"+element.unit
            }

        }
        tv_add.setOnClickListener {

        }
        tv_reduce.setOnClickListener {

        }

        tv_stock.text = "库存:${element.enableStore}"

        // The line has a minimum-order part when minimumOrderQuantity is above zero. It has a
        // restriction part, prefixed by " | ", when isHavingRestrict is "1". For minimum 5,
        // restrictNum 10 and unit "kg", it reads 5kg, the minimum label, " | ", the limit label,
        // then 10kg.
        val descStringBuilder = StringBuilder()
        if (element.minimumOrderQuantity > 0) {
            descStringBuilder.append(element.minimumOrderQuantity)
            descStringBuilder.append(element.unit)
            descStringBuilder.append("起订")
        }
        if (element.isHavingRestrict == "1") {
            descStringBuilder.append(" | ")
            descStringBuilder.append("限购")
            descStringBuilder.append(element.restrictNum)
            descStringBuilder.append(element.unit)
        }

        // tv_desc is written when there is text; otherwise it is cleared.
        if (descStringBuilder.isNotEmpty()) {
            tv_desc.text=  descStringBuilder.toString()
          } else {
            tv_desc.text = ""
          }
        // These listeners are set on every bind, so each captures the element now shown and a
        // recycled row never reports its previous product. The isInitialized checks prevent the
        // throw from reading an unset lateinit.
        tv_add.setOnClickListener { if (::clickNumberListener.isInitialized) clickNumberListener.onClickAdd(element) }
        tv_reduce.setOnClickListener { if (::clickNumberListener.isInitialized) clickNumberListener.onClickReduce(element) }
        tv_amount.text = element.selectedNumber.toString()
        tv_amount.setOnClickListener { if (::clickNumberListener.isInitialized) clickNumberListener.inputAmount(element) }
    }


    interface ClickNumberListener {
        fun onClickAdd(product:ProductEntity)
        fun onClickReduce(product:ProductEntity)
        fun inputAmount(product:ProductEntity)
    }

    interface AmountCalculateListener{
        fun onCalculateAmount()
    }
}
