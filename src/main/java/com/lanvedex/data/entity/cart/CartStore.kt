/*
 * Holds one store's cart entry: its goods groups, delivery options, coupon, sale activity and
 * checkout-screen state such as the buyer message and totals. Counts, prices and product id lists
 * are computed on demand by summing over each CartGoods in lbCartVoList, so results follow the
 * list's current contents. Two selection flags are derived once, when the object is built. Because
 * they live in the class body, data-class equality and copy ignore them.
 */
package com.lanvedex.data.entity.cart

import android.os.Parcelable
import com.lanvedex.data.entity.coupon.CouponBean
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Parcelize
data class CartStore(
        val id: String = "",

        val expressCompanyList: List<ExpressCompanyEntity> = ArrayList(),//快递方式
        var lbCartVoList: List<CartGoods> = ArrayList(),//店铺商品
        val storeId: String = "",//店铺Id
        val storeName: String = "",//店铺名称
        val storeLogo: String = "",//店铺logo
        var couponInfo: CouponBean? = CouponBean(),
        @Transient
        var goodTotalAmount: Long = 0L,  //商品总数量
        @Transient
        var buyerMessage: String = "",   //买家附言
        @Transient
        var goodTotalPrice: Double = 0.0,//商品总价
        @Transient
        var discountPrice: Double = 0.0, //优惠金额
        @Transient
        var expressWay: ExpressCompanyEntity? = ExpressCompanyEntity(),//配货方式
        @Transient
        var tmpMessage: String = "",//买家备注
        @Transient
        var canCheck: Boolean = true,//是否可以点击
        var saleActivityId: String = "",//店铺的活动id
        var saleActivityInfo: String = "",//活动描述
        var isManage: Boolean = true,
        var isCheck: String = "0"//我是否选择了

) : Parcelable {
    /**
     * Set only at construction; later changes to isCheck do not update it.
     */
    var selectedToManage: Boolean = (isCheck == "1")
    /**
     * Compares selected against all items with the non-manage count, so an empty goods list gives
     * 0 == 0, which is true.
     */
    var selectedToData: Boolean = (calculateSelectedData(false) == calculateAllCount(false))

    /**
     * 计算整个列表的数量，包含已经勾选和非勾选的数量
     */
    fun calculateAllCount(isManage: Boolean): Int {
        // The isManage argument shadows the property of the same name and is passed straight to
        // each goods group.
        var count = 0
        lbCartVoList.forEach {
            count += it.calculateAllCount(isManage)
        }
        return count
    }

    /**
     * 计算所有有效商品总数
     */
    fun calculateAvailableCount(): Long {
        var count = 0L
        lbCartVoList.forEach {
            count += it.calculateTotalCount()
        }
        return count
    }

    fun calculateProductNum():Long{
        var count = 0L
        lbCartVoList.forEach {
            count += it.calculateProductCount()
        }
        return count
    }

    fun calculateSelectedData(manage: Boolean): Int {
        var count = 0
        lbCartVoList.forEach {
            count += it.calculateSelectedData(manage)
        }
        return count
    }


    /**
     * 计算数据的总金额
     */
    fun calculateTotalPrice(): Double {
        // Example: goods summing to 30.0 with a coupon worth 50.0 give -20.0, which is clamped to
        // 0.0 below.
        var totalPrice = 0.0
        //计算本店铺的商品总价格
        lbCartVoList.forEach {
            totalPrice += it.calculateTotalPrice()
        }
        //减去本店铺的优惠券（如果有的话）
        couponInfo?.run {
            // A coupon is applied only when its id is non-empty.
            if (id.isNotEmpty()) {
                totalPrice -= couponValue
            }
        }

        if (totalPrice <= 0) {
            totalPrice = 0.0
        }
        return totalPrice
    }

    /**
     * 过滤不能使用的商品
     */
    fun filterGoods(): MutableList<CartGoods> {
        // Returns a new list holding the goods groups that still have products after
        // filterProducts.
        val list = ArrayList<CartGoods>()
        lbCartVoList.forEach {
            if (it.filterProducts().isNotEmpty()) {
                list.add(it)
            }
        }
        return list
    }

    fun getManageProductIds(): MutableList<String> {
        val productIds = ArrayList<String>()
        lbCartVoList.forEach {
            // Disabled groups and groups not selected for managing add no ids.
            if (!it.disabled && it.selectedToManage) {
                productIds.addAll(it.getManageProductIds())
            }
        }
        return productIds
    }

    fun getProductsIds(): MutableList<String> {
        val productIds = ArrayList<String>()
        lbCartVoList.forEach {
            // Takes every group's productIds, with no check on disabled or selection state.
            productIds.addAll(it.productIds)
        }
        return productIds
    }


    fun getSelectedProducts(): MutableList<CartGoods> {
        val goodsList = ArrayList<CartGoods>()
        lbCartVoList.forEach {
            // Mirrors getManageProductIds, but uses the data-selection flag.
            if (!it.disabled && it.selectedToData) {
                goodsList.add(it)
            }
        }
        return goodsList
    }


}
