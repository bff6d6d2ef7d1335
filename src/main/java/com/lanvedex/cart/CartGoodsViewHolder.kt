/*
 * Binds one cart goods entry into a row view and turns taps on that row into listener callbacks.
 * bind fills in the image, price, count, title, check mark and option text, then attaches click
 * handlers for the option label, minus, plus and check mark. The minus and plus handlers read the
 * current count from the count text view, not from the entry, so the shown text carries the
 * running count between taps. Each handler calls its listener only when that lateinit listener has
 * been assigned. showProgress and dismissProgress forward to ProgressDialog.
 */
package com.lanvedex.cart

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.base.IProgressView
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.utils.DataParser
import com.lanvedex.widget.ProgressDialog

class CartGoodsViewHolder(itemView: View) : BaseViewHolder<CartGoods>(itemView), IProgressView {
    /**
     * Reassigned to the row's check mark view on every bind, so it is unset until the first bind.
     */
    lateinit var cbGoods: ImageView
    override fun bind(element: CartGoods) {
        val list = DataParser.parseImage(element.pic)
        val iv_avatar = containerView.findViewById<ImageView>(R.id.iv_avatar)
        // Only the first parsed image is loaded.
        Glide.with(iv_avatar).load(
                if (list.size > 0) list[0] else ""
        ).into(iv_avatar)
        val tvPrice = containerView.findViewById<TextView>(R.id.tv_price)
        tvPrice.text = itemView.resources.getString(R.string.format_price,
                element.cost)
        val tvCount = containerView.findViewById<TextView>(R.id.tv_count)
        tvCount.text = element.num.toString()
        val tvGoodsTitle = containerView.findViewById<TextView>(R.id.tv_goods_title)
        tvGoodsTitle.text = element.goodsTitle
        val cbGoods = containerView.findViewById<ImageView>(R.id.cb_goods)
        // The mark is selected only when isCheck is exactly "1"; any other value shows it
        // unchecked.
        cbGoods.isSelected = element.isCheck == "1"
        this.cbGoods = containerView.findViewById<ImageView>(R.id.cb_goods)
        setGoodsProduct(element)
        //分类
        val spinnerGoods = containerView.findViewById<TextView>(R.id.spinner_goods)
        spinnerGoods.setOnClickListener {
            if (this::onGoodsCategoryClickListener.isInitialized) {
                onGoodsCategoryClickListener.onGoodsCategoryClickListener(element, adapterPosition)
            }

        }
        //减少数量
        val tvMinus = containerView.findViewById<TextView>(R.id.tv_minus)
        tvMinus.setOnClickListener {
            // The count comes from the view's text, so repeated taps build on the last shown value
            // rather than element.num; text that is not an integer makes parseInt throw.
            var currentCount = Integer.parseInt(
                    containerView.findViewById<TextView>(R.id.tv_count).text.toString()
            )
            --currentCount
            // The count never drops below 1: tapping minus at 1 gives 0, which is raised back to
            // 1, and the listener is still called with 1.
            if (currentCount <= 1) {
                currentCount = 1
            }
            containerView.findViewById<TextView>(R.id.tv_count).text = currentCount.toString()
            if (this::onGoodsCountChangeListener.isInitialized) onGoodsCountChangeListener.onGoodsCountChanged(currentCount,element)
        }
        val tvPlus = containerView.findViewById<TextView>(R.id.tv_plus)
        //增加数量
        tvPlus.setOnClickListener {
            var currentCount = Integer.parseInt(
                    containerView.findViewById<TextView>(R.id.tv_count).text.toString()
            )
            if (currentCount == Int.MAX_VALUE - 1) {
                currentCount = Int.MAX_VALUE
            } else {
                ++currentCount
            }
            containerView.findViewById<TextView>(R.id.tv_count).text = currentCount.toString()
            if (this::onGoodsCountChangeListener.isInitialized) onGoodsCountChangeListener.onGoodsCountChanged(currentCount,element)
        }
        //切换勾选状态
        val goodsChecked = containerView.findViewById<ImageView>(R.id.cb_goods)
        goodsChecked.setOnClickListener {
            // Flips the mark's selected state and passes the new state to the listener, so the
            // view, not element.isCheck, holds the current choice until the next bind.
            containerView.findViewById<ImageView>(R.id.cb_goods).isSelected =
                    !containerView.findViewById<ImageView>(R.id.cb_goods).isSelected
            if (this::mOnGoodsCheckChangedListener.isInitialized) mOnGoodsCheckChangedListener.onGoodsCheckChanged(
                    containerView.findViewById<ImageView>(R.id.cb_goods).isSelected, element)
        }
    }

    /**
     * Joins the non-empty m1 to m4 with spaces. For example, m1 "Red", m2 empty and m3 "XL" give
     * "Red XL " with a trailing space, while m4 is appended with no space. If all four are empty,
     * the label is cleared.
     */
    private fun setGoodsProduct(element: CartGoods) {
        val spinnerGoods = containerView.findViewById<TextView>(R.id.spinner_goods)
        var mulproduct = ""
        if (!TextUtils.isEmpty(element.m1)) {
            mulproduct += element.m1 + " "
        }
        if (!TextUtils.isEmpty(element.m2)) {
            mulproduct += element.m2 + " "
        }
        if (!TextUtils.isEmpty(element.m3)) {
            mulproduct += element.m3 + " "
        }
        if (!TextUtils.isEmpty(element.m4)) {
            mulproduct += element.m4
        }
        spinnerGoods.text = mulproduct
    }

    override fun showProgress() {
        ProgressDialog.show(itemView.context)
    }

    override fun dismissProgress() {
        ProgressDialog.dismiss()
    }
    interface OnGoodsCategoryClickListener {
        fun onGoodsCategoryClickListener(cartGoods: CartGoods, adapterPosition: Int)
    }

    interface OnGoodsCountChangeListener {
        fun onGoodsCountChanged(count: Int, cartGoods: CartGoods)
    }

    interface OnGoodsCheckChangedListener {
        fun onGoodsCheckChanged(isChecked: Boolean, cartGoods: CartGoods)
    }
    /**
     * The owner assigns these; every handler in bind checks isInitialized first, so an unset
     * listener just drops its event.
     */
    lateinit var mOnGoodsCheckChangedListener : OnGoodsCheckChangedListener
    lateinit var onGoodsCategoryClickListener: OnGoodsCategoryClickListener
    lateinit var onGoodsCountChangeListener: OnGoodsCountChangeListener

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_cart_goods
    }
}
