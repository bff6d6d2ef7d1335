/*
 * Mutable holder for an event type, a what code, two int arguments and an optional payload.
 */
package com.lanvedex.libcommon.event

class Event {
    var type: Int = 0
    var what: Int = 0
    var arg1: Int = 0
    var arg2: Int = 0
    var obj: Any? = null


    companion object {
        /**
         * 订单改状态
         */
        const val EVENT_ORDER_DETAIL_CHANGE_ORDER = 0x1000
    }
}
