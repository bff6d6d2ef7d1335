/*
 * Gives each descriptive order status a string resource id only, with no code, unlike OrderState.
 */
package com.lanvedex.order

import com.lanvedex.R

enum class OrderStateDesc{
    WAIT_PAY{
        override var text = R.string.order_status_obligation
    },
    WAIT_SHIPPING{
        override var text = R.string.order_status_undelivered
    },
    /**
     * Shares R.string.order_status_success with OrderState.STATURE_FINISH, so editing that string
     * changes both labels.
     */
    SUCCESS{
        override var text = R.string.order_status_success
    },
    CLOSE{
        override var text = R.string.order_status_close
    },
    OFFLINE{
        override var text = R.string.order_status_offline
    },
    WAIT_SUBMIT{
        override var text = R.string.order_status_submit
    },
    WAIT_EVALUATION{
        override var text = R.string.order_status_evaluation
    },
    REFUNDING{
        override var text = R.string.order_status_refunding
    },
    RUTURN{
        override var text = R.string.order_status_return
    },
    PARTIAL_EVALUATION{
        override var text = R.string.order_status_partial_evaluation
    },
    FINISH{
        override var text = R.string.order_status_finish
    };
    /**
     * Mutable like OrderState's fields; ordinals follow declaration order, so inserting a constant
     * shifts any stored ordinal.
     */
    abstract var text : Int
}
