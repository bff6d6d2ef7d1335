/*
 * Renders a cart entry in its unavailable state. bind hands the item view to initGoodInfo, which
 * fills in the image, title and chosen model, hides selection and price, and shows the item's
 * failure description. Delete taps and whole-item taps go to listeners the adapter assigns after
 * construction. Each tap is dropped unless that listener is set and the debounce check passes.
 * showProgress and dismissProgress forward to the shared ProgressDialog.
 */
package com.lanvedex.main.cart.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.libcommon.base.IProgressView
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.main.cart.listener.CollectGoodsListener
import com.lanvedex.main.cart.listener.DeleteDisableListener
import com.lanvedex.util.GlideUtils
import com.lanvedex.widget.imageview.RoundImageView

/**
 * 购物车商品item
 */
class CartGoodsViewHolder(itemView: View) : BaseViewHolder<CartGoods>(itemView), IProgressView {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_cart_goods_product
    }
    lateinit var onGoodsCountChangeListener: OnGoodsCountChangeListener
    lateinit var onGoodsCategoryClickListener: OnGoodsCategoryClickListener
    lateinit var collectGoodsListener: CollectGoodsListener
    /**
     * These are lateinit and may never be assigned; reading one unset throws, so the click
     * handlers below test isInitialized first.
     */
    lateinit var deleteGoodsListener: DeleteDisableListener
    lateinit var onGoodsClickListener: OnGoodsClickListener
    /**
     * Looks up every child view on each call and sets each visibility explicitly. Because holders
     * are recycled, no state left by a previously bound item survives.
     */
    private fun initGoodInfo(c: CartGoods, b: View) {
        val cbGoods = b.findViewById<ImageView>(R.id.cb_goods)
        val goodImage = b.findViewById<RoundImageView>(com.lanvedex.android.R.id.iv_avatar)
        val layoutImageMask =  b.findViewById<TextView>(R.id.layout_image_mask)
        val layoutPrice =  b.findViewById<RelativeLayout>(R.id.layout_price)
        val tvGoodStatus = b.findViewById<TextView>(R.id.tv_good_status)
        val tvFollow = b.findViewById<TextView>(com.lanvedex.android.R.id.tv_follow)
        val layoutPromptTag =  b.findViewById<FlexboxLayout>(com.lanvedex.android.R.id.layout_prompt_tag)
        val tvLimitNumber = b.findViewById<TextView>(R.id.tv_limit_number)
        GlideUtils.loadImage(b, c.modelPictures, goodImage)
        val goodsTitleView =  b.findViewById<TextView>(com.lanvedex.android.R.id.tv_goods_title)
        goodsTitleView.text = c.goodsTitle
        val spinnerGoods = b.findViewById<TextView>(R.id.spinner_goods)
        // Fills the text_format_good_attr template with the item's chooseModel.
        spinnerGoods.text = itemView.resources.getString(R.string.text_format_good_attr,c.chooseModel)
        tvFollow.visibility = View.GONE
        cbGoods.isSelected = false
        cbGoods.visibility = View.GONE
        goodImage.visibility = View.VISIBLE
        layoutImageMask.visibility = View.VISIBLE
        // INVISIBLE keeps the tag and limit rows' space in the layout, while GONE on price below
        // collapses it.
        layoutPromptTag.visibility = View.INVISIBLE
        tvLimitNumber.visibility = View.INVISIBLE
        layoutPrice.visibility = View.GONE
        tvGoodStatus.visibility = View.VISIBLE
        tvGoodStatus.text = c.failedDesc
        val tvFlagProtect = b.findViewById<TextView>(com.lanvedex.android.R.id.tv_flag_protect)
        // The protect flag uses INVISIBLE rather than GONE, so the row keeps the same height
        // whether or not isAreaProtect is set.
        if (c.isAreaProtect) {
            tvFlagProtect.visibility = View.VISIBLE
        } else {
            tvFlagProtect.visibility = View.INVISIBLE
        }

        // The listener is replaced on every bind so it captures the current item c.
        // adapterPosition is read at tap time, not bind time.
        b.findViewById<TextView>(com.lanvedex.android.R.id.tv_delete).setOnClickListener { if (this::deleteGoodsListener.isInitialized &&  DebouncedClickPredictor.shouldDoClick(b.findViewById<View>(com.lanvedex.android.R.id.tv_delete))) deleteGoodsListener.deleteDisableGoods(adapterPosition, c) }
        // An item tap passes only goodsId, not the whole CartGoods.
        b.findViewById<LinearLayout>(R.id.layout_item).setOnClickListener { if (this::onGoodsClickListener.isInitialized && DebouncedClickPredictor.shouldDoClick(b.findViewById<View>(R.id.layout_item))) onGoodsClickListener.onGoodsClick(c.goodsId) }
    }

    override fun dismissProgress() {
        ProgressDialog.dismiss()
    }

    override fun showProgress() {

        ProgressDialog.show(itemView.context)
    }

    override fun bind(element: CartGoods) {
        initGoodInfo(element, itemView)
    }

    /**
     * Declares two overloads, distinguished by parameter order and whether a position is included.
     */
    interface OnGoodsCheckChangedListener {
        fun onGoodsCheckChanged(data: CartGoods, adapterPosition: Int, isChecked: Boolean)
        fun onGoodsCheckChanged(isChecked: Boolean, cartGoods: CartGoods)
    }

    interface OnGoodsCountChangeListener {
        fun onGoodsCountChanged(count: Int, cartGoods: CartGoods)
    }

    interface OnGoodsCategoryClickListener {
        fun onGoodsCategoryClickListener(product: ProductEntity, cartGoods: CartGoods, adapterPosition: Int)
    }

    interface OnGoodsClickListener {
        fun onGoodsClick(goodsId: String)
    }
}
