/*
 * Lists the actions an order detail screen can offer, each constant overriding text with the
 * string resource used as its button label.
 */
package com.lanvedex.order.orderdetail

import com.lanvedex.R

/**
 *  订单详情-订单可操作项
 */
enum class OrderAction {
    CANCEL_ORDER {
        override var text: Int = R.string.order_handle_cancel
    },
    REJECT_OFFLINE_TRANSACTION {
        override var text = R.string.refuse_offline
    },
    AGREE_OFFLINE_TRANSACTION {
        override var text = R.string.consent_offline
    },
    PAY_NOW {
        override var text = R.string.pay_now
    },
    REQUEST_REFUND {
        override var text = R.string.request_refund
    },
    REQUEST_RETURN_OF_GOODS {
        override var text = R.string.text_after_return
    },
    REMIND_SHIPPING {
        override var text = R.string.remind_shipping
    },
    VIEW_LOGISTICS {
        override var text = R.string.view_logistics
    },
    CONFIRM_TRANSACTION {
        override var text = R.string.confirm_transaction
    },
    /**
     * Its getter always returns extended_receipt and its setter discards values, so this label
     * cannot be changed; the other constants' text has a backing field and can be reassigned, a
     * change seen everywhere because each constant is a single instance.
     */
    EXTENDED_RECEIPT {
        override var text: Int
            get() = R.string.extended_receipt
            set(value) {}
    },
    EXTENDED_RECEIPT_UNUSABLE {
        override var text = R.string.extended_receipt
    },
    DELETE_ORDER {
        override var text = R.string.order_handle_delete
    },
    BUY_AGAIN {
        override var text = R.string.order_handle_buy_again
    },
    CALL_SELLER {
        override var text = R.string.order_handle_call_seller
    },
    CONTACT_SELLER {
        override var text = R.string.text_contact_seller
    },

    ;

    abstract var text: Int
}
