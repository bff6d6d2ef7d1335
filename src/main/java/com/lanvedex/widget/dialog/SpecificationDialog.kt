/*
 * Shows a bottom sheet where the user picks one specification from a list and sets a purchase
 * quantity for it. setProductList must run before show: it builds one selectable TextView per
 * entry, chooses currentProduct, then calls initGoodsCount to wire the minus and plus buttons and
 * a debounced watcher on tv_count. All three change currentProduct.num directly, and the shared
 * click flag tells the watcher to skip checking text that the code itself just wrote. Tapping
 * confirm passes currentProduct to onConfirmClickListener, if one is set, and then dismisses.
 */
package com.lanvedex.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.widget.RxTextView
import com.lanvedex.R
import com.lanvedex.data.utils.DataParser
import com.lanvedex.libcommon.ext.hideInputMethod
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.main.cart.entity.Specification
import com.lanvedex.util.CenterAlignImageSpan
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.formatPrice
import com.lanvedex.util.ViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.dialog_goods_specification.*

import java.util.concurrent.TimeUnit

import kotlin.math.min

/**
 *          Description:规格参数挑选
 */
class SpecificationDialog(context: Context?) :
    Dialog(context!!) {

    /**
     * Inflated with no parent, so its layout size comes from the setContentView call in init; the
     * synthetic view properties used below look up views in this content.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.dialog_goods_specification, null)
    lateinit var onConfirmClickListener: OnConfirmClickListener
    /**
     * Read by every listener at the moment it runs, so switching specs needs no re-wiring;
     * setProductList assigns it before anything reads it.
     */
    private lateinit var currentProduct: Specification
    lateinit var hintLimitDialog: HintLimitDialog

    /**
     * 数量是由按钮或程序设置的, 下一次文本变化不做校验
     */
    var click = false

    /**
     * requestWindowFeature has to come before setContentView, or Android throws.
     */
    init {
        //不显示title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //背景透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Fills the window here; show later resizes the window itself to full width and content
        // height.
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what this lint suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    private fun initGoodsCount() {
        // Computed from the product current at each use, so the listeners below follow spec changes.
        // Example: restrictNum 10, orderAddNum 3, enableStore 5 gives min(7, 5) = 5. With
        // enableStore 20 it gives 7.
        fun maxSales() = if (currentProduct.isHavingRestrict == "1") {
            val max = currentProduct.restrictNum - currentProduct.orderAddNum
            min(max, currentProduct.enableStore)
        } else {
            currentProduct.enableStore
        }

        tv_count.setText(currentProduct.num.toString())
        tv_minus.setOnClickListener {
            // Set before the text changes so the debounced watcher treats the resulting text as
            // already checked.
            click = true
            if (currentProduct.num > 0) {
                // Counts from 1 up to the minimum order quantity are not allowed, so at or below
                // it the count drops straight to 0. Example: with a minimum of 5, num 5 becomes 0
                // and num 6 becomes 5.
                if (currentProduct.minimumOrderQuantity > 0 && currentProduct.minimumOrderQuantity >= currentProduct.num) {
                    currentProduct.num = 0
                    tv_count.setText(currentProduct.num.toString())
                    tv_count.setSelection(currentProduct.num.toString().length)
                } else {
                    currentProduct.num--
                    tv_count.setText(currentProduct.num.toString())
                    tv_count.setSelection(currentProduct.num.toString().length)
                }
            }

        }

        tv_plus.setOnClickListener {
            click = true
            /**
             * 判断库存是否够
             */
            if (currentProduct.enableStore == 0L) {
                ViewUtils.showToast(R.string.product_stock_not_enough)
                return@setOnClickListener
            }

            /**
             * 初始化库存本身就比起拍数量还少
             */
            if (currentProduct.minimumOrderQuantity > currentProduct.enableStore) {
                ViewUtils.showToast(R.string.product_stock_not_enough)
                return@setOnClickListener
            }

            /**
             * 点击加号, 先判断库存刚好是不是和已经选中的数量一样
             */
            if (currentProduct.num == currentProduct.enableStore) {
                // 商品库存不足
                ViewUtils.showToast(AppUtils.getContext().getString(R.string.format_good_sotre, currentProduct.enableStore))
                return@setOnClickListener
            }


            /**
             * 如果此时已达到限购数量, 不予理睬
             */
            if (currentProduct.isHavingRestrict == "1" && currentProduct.num >= maxSales()) {
                return@setOnClickListener
            }


            if (currentProduct.minimumOrderQuantity > 0) {
                if (currentProduct.num < currentProduct.minimumOrderQuantity) {
                    // Below the minimum, the first tap jumps straight to the minimum, unless the
                    // restriction cap makes it unreachable. Example: minimum 5 and num 0 gives 5;
                    // minimum 5 with maxSales() of 4 leaves the count unchanged.
                    if (currentProduct.isHavingRestrict == "1" && currentProduct.minimumOrderQuantity > maxSales()) return@setOnClickListener
                    currentProduct.num = currentProduct.minimumOrderQuantity
                } else {
                    currentProduct.num += 1
                }
            } else {
                currentProduct.num += 1
            }

            tv_count.setText(currentProduct.num.toString())
            tv_count.setSelection(currentProduct.num.toString().length)
        }
        tv_count.setOnClickListener {
            click = false
        }

        // textChanges emits the current text on subscribe, and skip(1) drops it; debounce only
        // passes text that has stayed the same for 900 ms and delivers it off the main thread, so
        // observeOn brings it back before views are touched.
        RxTextView.textChanges(tv_count).debounce(900, TimeUnit.MILLISECONDS).skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // One flag covers one settled value: it is cleared here so that the next value the
            // user types is checked.
            if (click) {
                click = false
                return@subscribe
            }

            // An empty field is left as it is, and currentProduct.num keeps its last value.
            if (it.isEmpty()) {
                return@subscribe
            }

            val inputNumber = it.toString()
                .toLong()


            /**
             * 判断是否有库存
             */
            if (currentProduct.enableStore == 0L) {
                ViewUtils.showToast(R.string.product_stock_not_enough)
                currentProduct.num = 0
                tv_count.setText("0")
                click = true
                tv_count.setSelection(currentProduct.num.toString().length)
                ownerActivity?.hideInputMethod()
                return@subscribe
            }

            /**
             * 初始化库存本身就比起拍数量还少
             */
            if (currentProduct.minimumOrderQuantity > currentProduct.enableStore) {
                ViewUtils.showToast(R.string.product_stock_not_enough)
                currentProduct.num = 0
                tv_count.setText("0")
                click = true
                tv_count.setSelection(currentProduct.num.toString().length)
                ownerActivity?.hideInputMethod()
                return@subscribe
            }

            /**
             * 判断输入的数量是否超过了 最大库存
             */
            if (inputNumber > maxSales()) {

                if (currentProduct.isHavingRestrict == "1") {

                    ViewUtils.showToast("当前商品存在限购数目${maxSales()},\n已将数目自动调整为最大限购数")
                    currentProduct.num = maxSales()
                    tv_count.setText(currentProduct.num.toString())
                    tv_count.setSelection(currentProduct.num.toString().length)
                } else {
                    currentProduct.num = maxSales()
                    ViewUtils.showToast(AppUtils.getContext().resources.getString(R.string.format_good_sotre, currentProduct.enableStore))
                    tv_count.setText(currentProduct.num.toString())
                    tv_count.setSelection(currentProduct.num.toString().length)
                    tv_count.setSelection(currentProduct.num.toString().length)
                }
                click = true
                return@subscribe
            }

            /**
             * 小于最小起拍数量的时候
             */

            if (currentProduct.minimumOrderQuantity > 0 && inputNumber < currentProduct.minimumOrderQuantity) {
                ViewUtils.showToast(AppUtils.getContext().resources.getString(R.string.format_good_mininum, currentProduct.minimumOrderQuantity))
                currentProduct.num = currentProduct.minimumOrderQuantity
                tv_count.setText(currentProduct.num.toString())
                tv_count.setSelection(currentProduct.num.toString().length)
                click = true
                return@subscribe
            }

            // A value that passes every check is stored and written back as is.
            when (inputNumber) {
                0L -> {
                    currentProduct.num = inputNumber
                    tv_count.setText(currentProduct.num.toString())
                    tv_count.setSelection(currentProduct.num.toString().length)
                    click = true
                }
                else -> {
                    currentProduct.num = inputNumber
                    tv_count.setText(currentProduct.num.toString())
                    tv_count.setSelection(currentProduct.num.toString().length)
                    click = true
                }

            }
        }
    }

    /**
     * Raises the count to the minimum after a spec switch; click is not set, so once the watcher
     * is subscribed it checks this text like typed input.
     */
    private fun notifyGoodNumber() {
        if (currentProduct.minimumOrderQuantity > 0) {
            if (currentProduct.num < currentProduct.minimumOrderQuantity) {
                currentProduct.num = currentProduct.minimumOrderQuantity
            }
        }
        tv_count.setText(currentProduct.num.toString())
    }

    /**
     * Runs for a preselected entry while setProductList builds the list and again on each tap. It
     * sets this view as selected but does not clear the others; the tap handler does that first.
     */
    internal fun onSpecificationSelected(specification: TextView, product: Specification) {
        currentProduct = product
        specification.isSelected = true
        updateSelectedProductInfo(product)

        notifyGoodNumber()
    }

    /**
     * Marks the product as selected in its data, then fills the image, title, stock, attribute
     * line and price from it.
     */
    private fun updateSelectedProductInfo(product: Specification) {

        /**
         * 设置选中
         */
        product.isSelected(true)

        if (!TextUtils.isEmpty(product.pic)) {
            // Only the first image that DataParser returns is shown; with no images the previous
            // picture stays.
            val data = DataParser.parseImage(product.pic)
            if (data.isNotEmpty()) {
                val url = data[0]
                GlideUtils.loadImage(root, url, iv_avatar)
            }
        }
        tv_goods_title.text = product.goodsTitle
        // The leading character only holds a place: the span over range 0 to 1 draws the limit tag
        // icon there, followed by the stock text.
        val maxSaleNumberString = "图 " + context.resources.getString(R.string.text_format_good_stock, product.enableStore)
        val hasLimitSpannableString = SpannableString(maxSaleNumberString)
        val mCenterAlignImageSpan =
            ContextCompat.getDrawable(context, R.drawable.icon_tag_limits)?.apply {
                // ImageSpan draws nothing without bounds, so the drawable gets its own minimum
                // size.
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
        hasLimitSpannableString.setSpan(CenterAlignImageSpan(mCenterAlignImageSpan), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


        tv_store_number.text = context.resources.getString(R.string.text_format_good_stock, product.enableStore)
        // Restricted specs show the tag and stock line in tv_attrs instead of the model text.
        if (product.isHavingRestrict == "1") {
            tv_attrs.text = hasLimitSpannableString
        } else {
            tv_attrs.text = context.resources.getString(R.string.text_format_good_attr, product.model)
        }


        tv_price.text = "单价:${product.cost.formatPrice()}"
    }


    /**
     * Throws on an empty list and returns the dialog so that show can be chained.
     */
    fun setProductList(productList: List<Specification>): Dialog {
        if (productList.isEmpty()) throw IllegalArgumentException("data list is empty")
        /**
         * 关闭按钮
         */
        ic_close.setOnClickListener {
            dismiss()
        }
        // Clears chips from any earlier call so they are not added twice.
        fbl_specification.removeAllViews()

        /**
         * 只有一条规格时直接作为当前商品
         */
        if (productList.size == 1) {
            currentProduct = productList[0]
        } else {
            /**
             * 取得默认选中的商品数据
             */
            val selectedProduct = productList.firstOrNull { it.isSelected() }
            // If no entry is flagged, currentProduct keeps any earlier value, or gets the first
            // entry below.
            selectedProduct?.let { currentProduct = it }
        }

        // The property delegate check avoids reading an unset lateinit property, which would
        // throw.
        if (!::currentProduct.isInitialized) {
            currentProduct = productList[0]
        }

        for (product: Specification in productList) {
            /**
             * 创建每个规格的view
             */
            val specificationTextView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_specification, null)
                    as TextView
            // Joins m1 to m4 up to the first empty one. Example: m1 "Red", m2 "XL" and an empty m3
            // give "Red XL"; an empty m1 gives blank text.
            specificationTextView.text = when {
                TextUtils.isEmpty(product.m1) -> ""
                TextUtils.isEmpty(product.m2) -> product.m1
                TextUtils.isEmpty(product.m3) -> "${product.m1} ${product.m2}"
                TextUtils.isEmpty(product.m4) -> "${product.m1} ${product.m2} ${product.m3}"
                else -> "${product.m1} ${product.m2} ${product.m3} ${product.m4}"
            }

            specificationTextView.isSelected = product.isSelected()

            if (product.isSelected()) {
                onSpecificationSelected(specificationTextView, product)
            }

            // A tap clears the selected flag on every product and every chip view, walking the
            // children from last to first, and then selects this one.
            specificationTextView.setOnClickListener {
                productList.forEach { it.isSelected(false) }
                for (i in fbl_specification.childCount downTo 1) {
                    val childAt = fbl_specification.getChildAt(i - 1)
                    childAt.isSelected = false
                }
                onSpecificationSelected(specificationTextView, product)
            }

            fbl_specification.addView(specificationTextView)


        }

        // The same minimum raise as notifyGoodNumber, applied before initGoodsCount writes the
        // count into tv_count.
        if (currentProduct.minimumOrderQuantity > 0) {
            if (currentProduct.num < currentProduct.minimumOrderQuantity) {
                currentProduct.num = currentProduct.minimumOrderQuantity
            }
        }


        initGoodsCount()


        // The listener is optional; the dialog is dismissed either way.
        btn_ok.setOnClickListener {
            if (::onConfirmClickListener.isInitialized)
                onConfirmClickListener.onConfirmClick(this, currentProduct)
            dismiss()
        }
        return this
    }

    /**
     * The window attributes are changed after super.show, when the window exists, so the sheet
     * spans the full width, wraps its content and sits at the bottom.
     */
    override fun show() {
        super.show()
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Receives this dialog and currentProduct, whose num holds the chosen quantity.
     */
    interface OnConfirmClickListener {
        fun onConfirmClick(dialog: Dialog, product: Specification)
    }

    interface HintLimitDialog {
        fun showLimitDialog(limitNumber: Int, hasBuyNumber: Int)
    }
}
