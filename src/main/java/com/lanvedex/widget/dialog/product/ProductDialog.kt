/*
 * Shows a bottom-anchored dialog for choosing how many of each product variant of one goods item
 * to buy, and reports the choice through add-to-cart and buy callbacks. Each ProductEntity row in
 * the RecyclerView can be changed with plus, minus, or a typed number from InputNumberDialog.
 * Every change mutates selectedNumber and select on the entity itself, refreshes the adapter and
 * calls calculateAmount to rewrite the footer count and total. The constructor's second init block
 * inflates and sets the content view, but the views are bound only in initViews, which onCreate
 * runs when the dialog is first shown. setGoodInfo therefore needs the dialog to have been shown;
 * called earlier, its view updates are skipped by the null-safe calls.
 */
package com.lanvedex.widget.dialog.product

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.goodsdetail.GoodsInfo
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.factory.GoodsDetailFactory
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.formatPrice
import com.lanvedex.widget.dialog.InputNumberDialog
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

/**
 * The dialog is constructed with a separate AppCompatActivity whose supportFragmentManager hosts
 * the number-input dialog.
 */
class ProductDialog(context: Context, var activity: AppCompatActivity) : Dialog(context) {

    /**
     * Holds the row whose number is being typed. It is assigned when the input dialog opens and
     * read by checkInputNumber when that dialog submits.
     */
    lateinit var handleProduct: ProductEntity
    val inputNumberDialog = InputNumberDialog()

    init {
        // This listener only runs after a submit, so productAdapter, though declared further down,
        // is initialised by the time it is used.
        inputNumberDialog.submitListener = object : InputNumberDialog.SubmitListener {
            override fun onSubmit(inputContent: String) {
                // A false result leaves the input dialog open and changes no totals.
                if (!checkInputNumber(inputContent)) return
                calculateAmount()
                productAdapter.notifyDataSetChanged()
                inputNumberDialog.dismissAllowingStateLoss()
            }
        }
    }

     /**
      * Holds the unit label of the first product passed to setProducts. It is appended to the
      * total count text.
      */
     var unit: String = ""
    /**
     * Runs the stock checks in order and stops at the first failure. With a minimum order quantity
     * the first press jumps straight to it. For example, with a minimum of 5, 0 becomes 5 and the
     * next press gives 6.
     */
    private fun addProductNum(product: ProductEntity) {
        // With a restriction the ceiling is the smaller of the restriction and the stock. For
        // example, restrictNum 3 with enableStore 10 gives 3.
        val limitNum = if (product.isHavingRestrict == "1") {
            product.restrictNum.coerceAtMost(product.enableStore)
        } else {
            product.enableStore
        }
        if (product.enableStore == 0L) {
            ViewUtils.showToast(R.string.product_stock_not_enough)
            return
        }
        if (product.minimumOrderQuantity > product.enableStore) {
            ViewUtils.showToast(R.string.product_stock_not_enough)
            return
        }
        if (product.selectedNumber == product.enableStore) {
            ViewUtils.showToast(context.resources.getString(R.string.format_good_sotre, product.enableStore))
            return
        }
        if (product.isHavingRestrict == "1") {
            // Reaching the restricted limit makes further presses do nothing, with no toast.
            if (product.selectedNumber >= limitNum) {
                return
            }
        }
        if (product.minimumOrderQuantity>0) {
            if (product.selectedNumber< product.minimumOrderQuantity) {
                product.selectedNumber = product.minimumOrderQuantity
            } else {
                product.selectedNumber++
            }
        } else {
            product.selectedNumber++
        }
        if (product.selectedNumber > 0) {
            product.select = true
        }
        productAdapter.notifyDataSetChanged()
        calculateAmount()
    }

    /**
     * Sums the count and price over the selected rows only. A row with activities "1" is priced at
     * promotionPrice, otherwise at originalPrice. For example, 2 at 9.5 promotional plus 1 at 20
     * original gives a count of 3 and a total of 39.0.
     */
    internal fun calculateAmount() {
        var totalNumber: Long = 0

        var tmpPrice: Double = 0.0
        var tmpPriceB: Double = 0.0

        for (product in productAdapter.data) {
            if (product.select) {
                totalNumber += product.selectedNumber
                if (product.isHaveActivities == "1") {
                    // tmpPrice keeps the unit price of the first selected row whose price is
                    // non-zero. It is displayed instead of the sum only when it is negative.
                    if (tmpPrice == 0.0) {
                        tmpPrice = product.promotionPrice
                    }
                    tmpPriceB += product.selectedNumber * product.promotionPrice
                } else {
                    if (tmpPrice == 0.0) {
                        tmpPrice = product.originalPrice
                    }
                    tmpPriceB += product.selectedNumber * product.originalPrice
                }
            }
        }

        findViewById<TextView>(R.id.tv_total_num).setText("共$totalNumber$unit")
        if (tmpPrice < 0) {
            findViewById<TextView>(R.id.tv_total_amount).setText(formatPrice(tmpPrice))
        } else {
            findViewById<TextView>(R.id.tv_total_amount).setText(formatPrice(tmpPriceB))
        }
    }

    /**
     * 验证输入的文本
     * @param inputContent 输入内容->number
     */
    internal fun checkInputNumber(inputContent: String): Boolean {

        // Submitting before any row has opened the input dialog is rejected.
        if (!::handleProduct.isInitialized) return false

        // The input must parse as a Long; toLong throws on an empty or non-numeric string.
        val before = inputContent.toLong()
        val limitNumber = if (handleProduct.isHavingRestrict == "1") {
            handleProduct.restrictNum.coerceAtMost(handleProduct.enableStore)
        } else {
            handleProduct.enableStore
        }
        if (handleProduct.enableStore == 0L) {
            ViewUtils.showToast(R.string.product_stock_not_enough)
            return false
        }
        if (handleProduct.minimumOrderQuantity > handleProduct.enableStore) {
            ViewUtils.showToast(R.string.product_stock_not_enough)
            return false
        }


        // Zero clears the row's selection and bypasses the minimum-quantity rule.
        if (before==0L) {
            handleProduct.selectedNumber = before
            handleProduct.select = false
            return true
        }

        // Oversized input is clamped to the ceiling, and the input field is reset to show the
        // clamped value. For example, with a limit of 3, typing 7 stores 3.
        if (before > limitNumber) {
            ViewUtils.showToast("当前商品最大可购买数目为" + limitNumber + ",已自动调整到可购买数目")
            handleProduct.selectedNumber = limitNumber
            handleProduct.select = true
            inputNumberDialog.setDefaultNumber(handleProduct.selectedNumber.toString())
            return true
        }

        if (before == 0L) {
            handleProduct.select = false
            handleProduct.selectedNumber = before
            return true
        }
        // Input below the minimum is raised to the minimum rather than rejected. For example, with
        // a minimum of 5, typing 2 stores 5.
        if (handleProduct.minimumOrderQuantity > 0) {
            if (before < handleProduct.minimumOrderQuantity) {
                ViewUtils.showToast(context.resources.getString(R.string.format_good_mininum, handleProduct.minimumOrderQuantity))
                handleProduct.select = true
                handleProduct.selectedNumber = handleProduct.minimumOrderQuantity
                inputNumberDialog.setDefaultNumber(handleProduct.selectedNumber.toString())
                return true
            }
        }

        handleProduct.select = true
        handleProduct.selectedNumber = before
        return true
    }

    internal val productAdapter = CommonAdapter<ProductEntity>()
    private var rvProducts: RecyclerView? = null
    private var ivGoodCover: ImageView? = null
    private var tvGoodName: TextView? = null
    private var tvGoodPrice: TextView? = null
    var root: View? = null
    private var btnType = 0 // 0指的是两个按钮  1指的是加入购物车，2指的是立即购买
    /**
     * Binds the product list and cover, name and price views from the inflated root, registers the
     * row view holder type, and wires the footer buttons.
     */
    private fun initViews(v: View?) {
        rvProducts = v?.findViewById(R.id.rv_products)
        ivGoodCover = v?.findViewById(com.lanvedex.android.R.id.iv_avatar)
        tvGoodName = v?.findViewById(com.lanvedex.android.R.id.tv_good_name)
        tvGoodPrice = v?.findViewById(com.lanvedex.android.R.id.tv_price)
        productAdapter.setAdapterConstraint(
                AdapterConstraint.Builder()
                        .putConstraint(ProductEntity::class.java, ProductItemViewHolder::class.java)
                        .build())

        // The row listeners are attached on every bind, so each recycled holder routes to this
        // dialog's add, reduce and input logic.
        productAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is ProductItemViewHolder) {
                    holder.setClickNumberListener(object : ProductItemViewHolder.ClickNumberListener {
                        override fun inputAmount(product: ProductEntity) {
                            inputNumberDialog.show(activity.supportFragmentManager, "input")
                            if (product.selectedNumber == 0L) {
                                inputNumberDialog.setDefaultNumber(product.selectedNumber.toString())
                            } else {
                                inputNumberDialog.setDefaultNumber(product.selectedNumber.toString())
                            }
                            // The row is recorded after the input dialog is asked to show, and
                            // checkInputNumber reads it when the user submits.
                            handleProduct = product
                        }

                        override fun onClickAdd(product: ProductEntity) {
                            addProductNum(product)
                        }

                        override fun onClickReduce(product: ProductEntity) {
                            reduceNum(product)
                        }
                    })

                    // Lets the row trigger a footer recalculation when it changes its own state.
                    holder.setAmountCalculateListener(object : ProductItemViewHolder.AmountCalculateListener {
                        override fun onCalculateAmount() {
                            calculateAmount()
                        }
                    })
                }

            }
        })

        rvProducts?.let {
            it.adapter = productAdapter
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(LinearItemDecoration(ContextCompat.getDrawable(it.context!!, R.drawable.divider_product)!!).apply {
                setDrawEnd(true)
                setDrawStart(false)
            })
        }

        findViewById<TextView>(R.id.tv_add_cart).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // Clicks do nothing until setOnBuyClickListener has been called.
                if(::onBuyClickListener.isInitialized){
                    onBuyClickListener.onAddToCart()
                }
            }

        })
        findViewById<TextView>(R.id.tv_buy).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                if(::onBuyClickListener.isInitialized){
                    onBuyClickListener.onBuy()
                }
            }
        })
        // In single-button mode the one button dispatches by btnType. Type 1 adds to cart and type
        // 2 buys; any other value does nothing.
        findViewById<TextView>(R.id.btn_ok).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(::onBuyClickListener.isInitialized){
                    if(btnType==1){
                        onBuyClickListener.onAddToCart()
                    }else if(btnType==2){
                        onBuyClickListener.onBuy()
                    }
                }
            }

        })
    }

    /**
     * Caches the image on disk and shows the same square drawable both while loading and on error.
     */
    private fun loadImage(url: String) {
        val options = RequestOptions()
                .placeholder(R.drawable.icon_error_squre)
                .error(R.drawable.icon_error_squre)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ivGoodCover?.let {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(it)
        }
    }

    /**
     * 减少商品数量
     */
    private fun reduceNum(product: ProductEntity) {
        // At zero the row is only deselected; there is nothing to decrement.
        if (product.selectedNumber > 0) {
            // 数量不高于最小起订量时直接清零
            if (product.minimumOrderQuantity > 0 && product.minimumOrderQuantity >= product.selectedNumber) {
                product.select = false
                product.selectedNumber = 0
                productAdapter.notifyDataSetChanged()
            } else {
                // Below the minimum-quantity threshold the count drops by one. For example, with a
                // minimum of 5, 6 becomes 5, but 5 goes straight to 0.
                product.selectedNumber--
                product.select = product.selectedNumber > 0
                productAdapter.notifyDataSetChanged()
            }
            calculateAmount()
        } else {
            product.select = false
            calculateAmount()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The views are bound here, not in the constructor, so they exist only after the first
        // show.
        initViews(root)
    }

    /**
     * Type 0 shows the two-button layout; any other type shows the single button that btn_ok
     * dispatches by btnType.
     */
    fun setBottomType(type: Int) {
        btnType = type
        if (btnType == 0) {
            findViewById<LinearLayout>(R.id.layout_btn).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.btn_ok).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.btn_ok).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.layout_btn).setVisibility(View.GONE)
        }

    }

    fun setGoodInfo(goodInfo: GoodsInfo) {
        // Only the first image from the split list is shown; an empty URL is passed when there are
        // none.
        val strings = GoodsDetailFactory.splitImage(goodInfo.pic)
        if (strings.size > 0) {
            loadImage(strings[0])
        } else {
            loadImage("")
        }
        tvGoodName?.text = goodInfo.name
        // The header shows the promotion price only while the time-limited flag is "1".
        if(goodInfo.isTimeLimitStart=="1"){
            tvGoodPrice?.text = formatPrice(goodInfo.promotionPrice)
        }else{
            tvGoodPrice?.text = formatPrice(goodInfo.originalPrice)
        }
    }

    /**
     * The list must be non-empty, since the unit is read from its first element.
     */
    fun setProducts(products: List<ProductEntity>) {
        unit=products[0].unit
        productAdapter.setData(products)
    }

    override fun show() {
        // The window attributes are changed after super.show, which creates the dialog on first
        // use and so runs onCreate.
        super.show()


        //设置宽度全屏
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams

        //显示在底部
        window?.setGravity(Gravity.BOTTOM)
    }

    init {
        // Inflated without a parent; the layout params come from setContentView below.
        root = View.inflate(context, R.layout.dialog_goods_product, null)

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        //设置无底色
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    interface HintLimitDialog{
        fun showLimitDialog(limitNumber: Int, hasBuyNumber: Int)
    }
    private lateinit var onBuyClickListener:OnBuyClickListener

    fun setOnBuyClickListener(listener: OnBuyClickListener) {
        onBuyClickListener = listener
    }

    interface OnBuyClickListener{
        fun onAddToCart()
        fun onBuy()
    }

    private lateinit var onConfirmClickListener:OnConfirmClickListener

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        onConfirmClickListener = listener
    }

    interface OnConfirmClickListener{
        fun onConfirmClick(dialog:Dialog,product:ProductEntity)
    }

}
