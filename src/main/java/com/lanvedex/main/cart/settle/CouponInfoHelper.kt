/*
 * Turns a cart into one request entry per store that has goods, with the store id, its selected
 * coupon id and every product's id and selected quantity flattened across the store's goods
 * groups. When isSwitch is true, each entry also gets flag "0".
 */
package com.lanvedex.main.cart.settle

import com.lanvedex.data.entity.cart.Cart

object CouponInfoHelper {


    fun produceRequestData(cart: Cart, isSwitch: Boolean): List<TestBean> {

        val list = java.util.ArrayList<TestBean>()

        // A cart with no stores yields an empty list, not null.
        if (cart.lbSCartList.isEmpty()) {
            return list
        }

        for (lbSCart in cart.lbSCartList) {

            val bean = TestBean()
            bean.shopId = lbSCart.storeId

            if (isSwitch) {
                bean.flag = "0"
            }

            if (lbSCart.couponInfo == null) {


                // A store without a coupon sends an empty id rather than leaving the field unset.
                bean.couponId = ""
            } else {

                bean.couponId =
                        lbSCart.couponInfo!!.id

            }

            val productIdAndNumVOS = ArrayList<ProductIdAndNumVO>()

            // A store without goods is left out of the request
            if (lbSCart.lbCartVoList.isEmpty()) {

                continue
            }
            for (lbCartGoods in lbSCart.lbCartVoList) {

                if (lbCartGoods.productList.isEmpty()) {
                    continue
                }
                for (productLis in lbCartGoods.productList) {
                    val productIdAndNumVO = ProductIdAndNumVO()

                    productIdAndNumVO.num = productLis.selectedNumber
                    productIdAndNumVO.productId = productLis.id

                    productIdAndNumVOS.add(productIdAndNumVO)
                }

            }
            bean.productIdAndNumVOS = productIdAndNumVOS
            list.add(bean)
        }
        return list
    }


}
