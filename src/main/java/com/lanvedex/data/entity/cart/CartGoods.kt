/*
 * CartGoods holds one goods entry in the cart: its store, promotion data, price tiers and the
 * product variants in productList. The methods below walk productList in two modes. Manage mode
 * uses each variant's selectedToManage flag. Normal mode uses selectedToData and skips variants
 * that are disabled or have enableStore of zero or less. Getters turn the string status codes into
 * a boolean or a message, and kotlinx serialization skips tmpGoods and disabled.
 */
package com.lanvedex.data.entity.cart

import android.os.Parcelable
import com.lanvedex.data.entity.goodsdetail.CartPrices
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.data.entity.store.PromotionTagEntity
import com.lanvedex.store.entity.SaleGoodEntity
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Parcelize
data class CartGoods(
    val headerPromotionEntity: SaleGiftEntity? = SaleGiftEntity(),
    val footerPromotionEntity: SaleGiftEntity? = SaleGiftEntity(),
    var currentPromotionEntity: SaleGiftEntity? = SaleGiftEntity(),
    val selectedPresent: SaleGoodEntity? = SaleGoodEntity(),
    val discountAmount: Double = 0.0,
    var productList: List<ProductEntity> = ArrayList(),
    val expressCompanyList: List<ExpressCompanyEntity> = ArrayList(),
    val presentOfGood: List<SaleGiftEntity> = ArrayList(),
    val salesActivityOfGoods: List<SaleGiftEntity> = ArrayList(),
    var cartPrices: List<CartPrices> = ArrayList(),
    val id: String = "",
    val storeId: String = "",
    val areaProtection: String = "",
    val failedStatus: String = "",
    val isHaveStore: Int = 0,
    val modelPictures: String = "",
    val storeName: String = "",
    val storeLogo: String = "",
    val goodsId: String = "",
    val goodsTitle: String = "",
    var chooseModel: String = "",
    var productId: String = "",
    val tags: List<PromotionTagEntity>? = ArrayList(),
    var price: Double = 0.0,
    var unit: String = "",
    val restrictNum: Long = 0,
    val minimumOrderQuantity: Long = 0,
    var isSaleActivity: String = "",
    var currentSaleItem: SaleActivityOfGoods = SaleActivityOfGoods(),
    var saleActivityId: String = "",
    var saleActivityInfo: String = "",
    var isHavePresent: String = "",
    var num: Long = 0,
    val sessionId: String = "",
    var isCheck: String = "",
    var priceType: String = "",
    var pic: String = "",
    val store: Int = 0,
    var cost: Double = 0.0,
    val presentGoodsInfo: SaleGoodEntity = SaleGoodEntity(),
    var m1: String = "",
    var m2: String = "",
    var m3: String = "",
    var m4: String = "",
    @Transient
    var tmpGoods: Goods? = null,
    var goodsStatus: String = "0",
    @Transient
    var disabled: Boolean = false,
    var isManage: Boolean = false
) : Parcelable {

    // Collects each variant's cartId, not its productId, into a new list that keeps productList
    // order.
    val productIds: List<String>
        get() {
            val result = arrayListOf<String>()
            productList.forEach {
                result.add(it.cartId)
            }
            return result
        }


    // Set once from isCheck when the object is built, so later changes to isCheck do not update
    // it; as a body property it is also left out of the data class equals and copy.
    var selectedToManage: Boolean = isCheck == "1"


    var selectedToData: Boolean = isCheck == "1"


    // Uses the select flag rather than selectedToData and ignores enableStore, so it can differ
    // from calculateProductCount; for example, selected variants with quantities 2 and 3 give 5.
    fun calculateTotalCount() = productList.fold(0L) { total, next ->
        if (next.select && !next.disabled) total + next.selectedNumber
        else total
    }

    // Adds finalPrice times selectedNumber for each purchasable selected variant; for example, 9.5
    // × 2 plus 3.0 × 1 gives 22.0, and an empty list gives 0.0.
    fun calculateTotalPrice() = productList.fold(0.00) { total, next ->
        if (next.selectedToData && !next.disabled && next.enableStore > 0) next.finalPrice * next.selectedNumber + total
        else total
    }


    val isAreaProtect: Boolean
        get() {
            return "1" == areaProtection
        }


    fun calculateAllCount(
        isManage: Boolean
    ): Int {
        // Manage mode counts every variant, disabled ones included, because they can still be
        // removed.
        return if (isManage) {
            productList.size
        } else {
            productList.filter { !it.disabled && it.enableStore > 0 }.size
        }
    }

    fun calculateSelectedData(
        manage: Boolean
    ): Int {
        return if (manage) {
            productList.filter { it.selectedToManage }.size
        } else {
            // Uses the same filter as calculateAllCount's normal branch, so a return equal to that
            // count means every purchasable variant is selected.
            productList.filter { !it.disabled && it.enableStore > 0 && it.selectedToData }.size
        }
    }


    // Same filter as calculateTotalPrice, but it sums quantities instead of prices.
    fun calculateProductCount() = productList.filter { it.enableStore > 0 && !it.disabled }.filter { it.selectedToData }.map { it.selectedNumber }.sum()

    // Returns a new mutable list of the variants whose isCheck is "1".
    fun filterProducts(): List<ProductEntity> {
        val result = mutableListOf<ProductEntity>()
        val temp = productList.filter {
            "1" == it.isCheck
        }
        result.addAll(temp)
        return result
    }


    val minPrice: Double
        get() {
            var result = 0.0
            // When several tiers match, the last one wins; with no match the result stays 0.0.
            cartPrices.forEach {
                if (it.priceType == priceType && "1" == it.isDefault) {
                    result = it.price.toDouble()
                }
            }
            return result
        }

    val failedDesc: String
        get() {
            // "1" gives the out-of-stock message, "2" the area-protection message, and any other
            // code, empty included, the generic cannot-buy message.
            return when (failedStatus) {
                "1" -> {
                    "商品库存不足"
                }
                "2" -> {
                    "商品设有区域保护"
                }
                else -> {
                    "商品已不能购买，请联系卖家"
                }
            }
        }

    fun getManageProductIds(): Collection<String> {


        val result = mutableListOf<String>()

        productList.forEach {
            // Uses goodsId rather than cartId, so variants of the same goods add the same id more
            // than once.
            if (!it.disabled && it.selectedToManage) {
                result.add(it.goodsId)
            }
        }
        return result
    }


}
