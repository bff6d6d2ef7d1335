/*
 * Renders one cart store entry as a header (store name plus a store-wide selection toggle)
 * followed by rows built at runtime inside layout_good. For each goods group, bind walks
 * initGoodInfo, then initProducts, which adds an optional header sale banner through initSaleInfo,
 * one inflated row per product, and an optional footer gift row through initPresent, so child rows
 * keep the data order. Every click handler forwards a tap only when the matching public lateinit
 * listener has been assigned from outside and DebouncedClickPredictor allows it. Controls whose
 * listener is never assigned ignore taps.
 */
package com.lanvedex.main.cart.viewholder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.data.utils.DataParser
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.main.cart.listener.CollectGoodsListener
import com.lanvedex.main.cart.listener.DeleteGoodsListener
import com.lanvedex.main.cart.listener.OnGoodsClickListener
import com.lanvedex.main.cart.listener.OnGoodsCountChangeListener
import com.lanvedex.main.cart.listener.OnPriceClickListener
import com.lanvedex.main.cart.listener.OnPromotionClickListener
import com.lanvedex.main.cart.listener.OnStoreClickListener
import com.lanvedex.main.cart.listener.ProductStateChangeListener
import com.lanvedex.main.cart.listener.StoreStatusChangeListener
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice
import kotlinx.android.synthetic.main.item_cart_goods_product.view.*
import kotlinx.android.synthetic.main.item_cart_goods_promotion.view.*
import kotlinx.android.synthetic.main.item_cart_store.*
import kotlinx.android.synthetic.main.item_cart_store.view.*
import kotlinx.android.synthetic.main.item_cart_store_sale.view.*

class CartStoreViewHolder(itemView: View) : BaseViewHolder<CartStore>(itemView) {
    // @JvmField makes LAYOUT a plain static field for Java callers, with no Companion accessor or
    // getter.
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_cart_store
    }

    // Reassigned on every bind from itemView.cb_store. The store click handler reads it after
    // toggling to report the new state.
    lateinit var cbStore: ImageView

    // Each listener is checked with isInitialized before use, so a tap before assignment is
    // dropped instead of throwing UninitializedPropertyAccessException.
    lateinit var onStoreClickListener: OnStoreClickListener
    lateinit var deleteGoodsListener: DeleteGoodsListener
    lateinit var collectGoodsListener: CollectGoodsListener
    lateinit var onGoodsCountChangeListener: OnGoodsCountChangeListener
    lateinit var onGoodsCategoryClickListener: CartGoodsViewHolder.OnGoodsCategoryClickListener
    lateinit var productStateChangeListener: ProductStateChangeListener
    lateinit var onGoodsClickListener: OnGoodsClickListener
    lateinit var clickPromotionLayout: OnPromotionClickListener
    lateinit var priceClickListener: OnPriceClickListener
    lateinit var storeStatusChangeListener: StoreStatusChangeListener

    override fun bind(element: CartStore) {

        // An empty group list returns before anything is touched, so the header and child rows
        // from an earlier bind of this recycled holder stay as they were.
        if (element.lbCartVoList.size == 0) return
        // The init methods only ever add views, so clearing here is what stops rows piling up each
        // time the holder is rebound.
        layout_good.removeAllViews()

        val name = element.storeName
        tv_store_name.text = itemView.context.resources.getString(R.string.cart_store_name, name)
        layout_store.setOnClickListener {
            if (!::onStoreClickListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(itemView.layout_store)
            )
                return@setOnClickListener

            onStoreClickListener.onStoreClick(element.storeId)
        }
        cbStore = itemView.cb_store
        // isManage picks which flag drives the store toggle: selectedToManage in manage mode,
        // selectedToData otherwise.
        if (element.isManage)
            cbStore.isSelected = element.selectedToManage
        else cbStore.isSelected = element.selectedToData
        cbStore.setOnClickListener {
            if (!::storeStatusChangeListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(itemView.cb_store)
            )
                return@setOnClickListener

            // The view flips first, and then the new value read from cbStore goes out with
            // adapterPosition and the store.
            cb_store.isSelected = !cb_store.isSelected
            storeStatusChangeListener.storeChangeState(adapterPosition, element, cbStore.isSelected)
        }
        initGoodInfo(element.lbCartVoList)

    }

    // Renders groups in list order, and each group appends its own rows.
    private fun initGoodInfo(goods: List<CartGoods>) {
        if (goods.isEmpty()) return
        goods.forEach {
            initProducts(it)
        }
    }

    // Called from initProducts before any product row, so the banner sits above its group. A tap
    // forwards the whole goods group, not a single product.
    private fun initSaleInfo(saleActivityInfo: SaleGiftEntity, goods: CartGoods) {
        val itemPromotionFull = View.inflate(containerView.context, R.layout.item_cart_store_sale, null)
        containerView.layout_good.addView(itemPromotionFull)

        itemPromotionFull.tv_sale_desc.text = saleActivityInfo.salesActivityDescription
        itemPromotionFull.layout_sale_whole.setOnClickListener {
            if (!::clickPromotionLayout.isInitialized || !DebouncedClickPredictor.shouldDoClick(itemPromotionFull.layout_sale_whole))
                return@setOnClickListener

            clickPromotionLayout.onClickPromotion(adapterPosition, goods)
        }
    }

    // Footer gift row for a group. It is added after all of the group's product rows and shows the
    // gift cover, title and willComputeNumber.
    private fun initPresent(good: SaleGiftEntity, goods: CartGoods) {
        val itemPromotion = View.inflate(containerView.context, R.layout.item_cart_goods_promotion, null)
        containerView.layout_good.addView(itemPromotion)

        // An empty goodsPic passes an empty string to GlideUtils instead of building a path
        // through ImagePathUtils.
        if (good.goodsPic.isNotEmpty()) {
            GlideUtils.loadImage(itemView, ImagePathUtils.getImagePath(good.goodsPic), itemPromotion.riv_freebie_cover)
        } else {
            GlideUtils.loadImage(itemView, "", itemPromotion.riv_freebie_cover)
        }
        itemPromotion.tv_freebie_desc.text = good.goodsTitle
        (itemPromotion.tv_present_number as TextView).text = itemView.resources.getString(R.string.format_number, good.willComputeNumber)
    }

    // A group with no products is skipped entirely, so its header banner and footer gift row are
    // not shown either.
    private fun initProducts(goods: CartGoods) {
        if (goods.productList.isEmpty()) return
        // The banner appears only when a header promotion exists and carries a non-empty
        // salesActivityId.
        if (null != goods.headerPromotionEntity && goods.headerPromotionEntity!!.salesActivityId.isNotEmpty()) {
            initSaleInfo(goods.headerPromotionEntity!!, goods)
        }
        goods.productList.forEach {
            // Each product gets a newly inflated view with a null parent. It is attached to
            // layout_good only at the end of the loop.
            val productItem = View.inflate(itemView.context, R.layout.item_cart_goods_product, null)

            val cb = productItem.cb_goods
            val imageView = productItem.iv_avatar
            val maskView = productItem.layout_image_mask
            val priceView = productItem.layout_price
            val goodStatusView = productItem.tv_good_status
            val pomptLayout = productItem.layout_prompt_tag
            val limitNumberView = productItem.tv_limit_number
            val numberView = productItem.tv_good_number
            val reduceView = productItem.tv_number_reduce
            val plusView = productItem.tv_number_plus

            val normalColor = ForegroundColorSpan(Color.parseColor("#1e1e1e"))
            val goodPriceUnitSpan = SpannableStringBuilder().apply {
                append("单价:")
                append(it.minPrice().formatPrice())
                // The span covers indices 0 to 3 (end exclusive), which is the three-character
                // label prefix, not the price digits.
                setSpan(normalColor, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            productItem.tv_price.text = it.price.formatPrice()

            productItem.tv_goods_title.text = it.goodName
            productItem.spinner_goods.text = itemView.resources.getString(R.string.text_format_good_attr, it.model)

            // Disabled rows hide the checkbox, image, tags, limits and price, and show the mask
            // and the group's failedDesc. The cb.isSelected set here is overwritten further down
            // by the isManage branch.
            if (it.disabled) {
                cb.isSelected = false
                cb.visibility = View.INVISIBLE
                imageView.visibility = View.INVISIBLE
                maskView.visibility = View.VISIBLE
                pomptLayout.visibility = View.INVISIBLE
                limitNumberView.visibility = View.INVISIBLE
                priceView.visibility = View.INVISIBLE

                goodStatusView.visibility = View.VISIBLE
                goodStatusView.text = goods.failedDesc
            } else {
                cb.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                maskView.visibility = View.INVISIBLE
                priceView.visibility = View.VISIBLE

                goodStatusView.visibility = View.INVISIBLE
                goodStatusView.text = ""

                // Uses only the first parsed image. A null pic or an empty parse result loads an
                // empty path.
                val images = it.pic?.let { pic -> DataParser.parseImage(pic) }
                GlideUtils.loadImage(productItem,
                    if (images != null && images.isNotEmpty()) images[0] else "", imageView)

                // Tags with an empty type are skipped, and a null result from createTagView adds
                // nothing, so the layout can be VISIBLE yet empty.
                pomptLayout.removeAllViews()
                if (null == it.tags || it.tags!!.isEmpty()) {
                    pomptLayout.visibility = View.GONE
                } else {
                    pomptLayout.visibility = View.VISIBLE
                    it.tags?.forEach {
                        if (it.type.isEmpty()) return@forEach
                        val tagView = SaleTagHelper.createTagView(itemView.context, it)

                        if (null != tagView) pomptLayout.addView(tagView)
                    }
                }

                // Example: minimumOrderQuantity 5, unit "kg", and isLimitNum true with restrictNum
                // 10 give "5kg起订/限购10kg". With no minimum, the text is just "限购10kg", because the
                // slash is added only after non-blank text.
                val limitNumber = StringBuilder()
                if (it.minimumOrderQuantity > 0)
                    limitNumber.append(it.minimumOrderQuantity.toString() + it.unit + "起订")

                if (it.isLimitNum()) {
                    if (limitNumber.toString().trim().isNotEmpty()) limitNumber.append("/")

                    limitNumber.append("限购" + it.restrictNum + it.unit)
                }

                if (limitNumber.isNotEmpty()) {
                    limitNumberView.visibility = View.VISIBLE
                    limitNumberView.text = limitNumber.toString()
                } else {
                    // INVISIBLE rather than GONE keeps the row's space reserved when there is no
                    // limit text.
                    limitNumberView.visibility = View.INVISIBLE
                    limitNumberView.text = ""
                }

                val numberSpan = itemView.resources.getString(R.string.formate_cart_number, it.selectedNumber)
                val otherSpan = SpannableStringBuilder().apply {
                    append(numberSpan)
                    setSpan(normalColor, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                numberView.text = it.selectedNumber.toString()
                // The tap on the number, plus and reduce controls sends adapterPosition, the group
                // and the product. The listener decides the resulting count, and nothing here
                // changes selectedNumber.
                numberView.setOnClickListener { view ->
                    if (!::onGoodsCountChangeListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(view)) return@setOnClickListener
                    onGoodsCountChangeListener.onGoodsCountChanged(adapterPosition, goods, it)
                }
                plusView.setOnClickListener { view ->
                    if (!::onGoodsCountChangeListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(view)) return@setOnClickListener
                    onGoodsCountChangeListener.onGoodsCountPlus(adapterPosition, goods, it)
                }

                reduceView.setOnClickListener { view ->
                    if (!::onGoodsCountChangeListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(view)) return@setOnClickListener
                    onGoodsCountChangeListener.onGoodsCountReduce(adapterPosition, goods, it)
                }
                // Tapping the attribute text opens category selection for this product through the
                // listener.
                productItem.spinner_goods.setOnClickListener { view ->
                    if (!::onGoodsCategoryClickListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(view)) return@setOnClickListener
                    onGoodsCategoryClickListener.onGoodsCategoryClickListener(it, goods, adapterPosition)
                }
            }

            // isAreaProtect is a group flag, so the badge shows on every product row of the group.
            if (goods.isAreaProtect) {
                productItem.tv_flag_protect.visibility = View.VISIBLE
            } else productItem.tv_flag_protect.visibility = View.INVISIBLE

            // Runs for disabled products too, so a disabled row's hidden checkbox still takes the
            // stored selection flag.
            if (it.isManage) {
                cb.isSelected = it.selectedToManage
            } else cb.isSelected = it.selectedToData

            // Debounced on cb itself. The state flips before changeStatus receives the new value.
            cb.setOnClickListener { cbView ->
                if (!::productStateChangeListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(cb)) return@setOnClickListener

                cb.isSelected = !cb.isSelected
                productStateChangeListener.changeStatus(adapterPosition, it, cb.isSelected)
            }
            productItem.tv_follow.setOnClickListener { view ->
                if (!::collectGoodsListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(view))
                    return@setOnClickListener

                // Following forwards only goodsId, with no position.
                collectGoodsListener.collectGoods(it.goodsId)
            }

            productItem.tv_delete.setOnClickListener { view ->
                if (!::deleteGoodsListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(view)) return@setOnClickListener
                // Deletion passes adapterPosition so the owner can locate this store entry.
                deleteGoodsListener.deleteGoods(adapterPosition, it)
            }
            productItem.layout_item.setOnClickListener { view ->
                if (!::onGoodsClickListener.isInitialized || !DebouncedClickPredictor.shouldDoClick(view)) return@setOnClickListener
                onGoodsClickListener.onGoodsClick(it.goodsId)
            }
            containerView.layout_good.addView(productItem)
        }

        // The gift row needs a footer promotion with a non-empty goodsTitle and a positive
        // willComputeNumber. It is appended after all product rows.
        if (null != goods.footerPromotionEntity && !goods.footerPromotionEntity!!.goodsTitle.isEmpty() &&
            goods.footerPromotionEntity!!.willComputeNumber > 0) {
            initPresent(goods.footerPromotionEntity!!, goods)
        }
    }

}
