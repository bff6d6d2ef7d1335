/*
 * Static helpers that route through ARouter; the store sale call opens path "/store/sale" with
 * sale id and type as string extras.
 */
package com.lanvedex.rongyun.navigation

import com.alibaba.android.arouter.launcher.ARouter

class NavigationHelper{
    companion object{

        fun navigationToStoreSale(saleId:String, saleType:String){
            ARouter.getInstance()
                    .build("/store/sale")
                    .withString("saleId", saleId)
                    .withString("saleType", saleType)
                    .navigation()
        }

        fun navigationToOrderDetail(orderId:String){
        }

    }
}
