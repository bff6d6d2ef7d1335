/*
 * Maps each order status that has a string code to a display string resource, and also covers
 * goods and store conditions that block submitting an order. Each constant carries both values,
 * and UNKNOWN_STATE holds code -1 with an error text.
 */
package com.lanvedex.order

import com.lanvedex.R

enum class OrderState {
    /**
     * 全部退款
     */
    STATURE_REFUND_ALL {
        override var code = "11"
        override var text = R.string.order_status_has_refund_all
    },
    /**
     * 等待用户付款 :待付款
     */
    STATURE_WAIT_PAY {
        override var code = "0"
        override var text = R.string.order_status_wait_pay
    },
    /**
     * 买家已付款，等待卖家发货 :待发货
     */
    STATURE_WAIT_SHIP {
        override var code = "1"
        override var text = R.string.order_status_wait_ship
    },
    /**
     * 卖家已发货，等待买家收货 :待收货
     */
    STATURE_WAIT_RECEIPT {
        override var code = "2"
        override var text = R.string.order_status_wait_receipt
    },
    /**
     * 已完成：已完成
     */
    STATURE_FINISH {
        override var code = "3"
        override var text = R.string.order_status_success
    },


    /**商品库存不足:  不可提交*/
    ORDER_GOODS_STOCK_SHORT {
        override var code = "15"
        override var text = R.string.order_status_goods_stock
    },
    /**商品已售完:  不可提交*/
    ORDER_GOODS_SALE_FINISH {
        override var code = "16"
        override var text = R.string.order_status_sale_finish
    },
    /**商品已下架: 不可提交*/
    ORDER_GOODS_UNDERCARRIAGE {
        override var code = "17"
        override var text = R.string.order_status_undercarriage
    },

    /** 商品起订数量不足*/
    ORDER_GOODS_NUMBER_ERROR {
        override var code = "19"
        override var text = R.string.order_status_mininumber_error
    },

    /**交易关闭*/
    ORDER_CLOSE {
        override var code = "20"
        override var text = R.string.order_status_order_close
    },
    /**商店已冻结*/
    STORE_FREEZE {
        // Declared after ORDER_CLOSE though its code is 18, so declaration order does not follow
        // code order; no two constants share a code.
        override var code = "18"
        override var text = R.string.order_status_store_freeze
    },


    UNKNOWN_STATE {
        override var code = "-1"
        override var text = R.string.order_status_error
    };


    /**
     * Compared as a string, so "01" would not match "1"; being var, reassigning it changes that
     * constant app-wide.
     */
    abstract var code: String

    /**
     * A string resource id, resolved through a Context before it is shown.
     */
    abstract var text: Int
}
