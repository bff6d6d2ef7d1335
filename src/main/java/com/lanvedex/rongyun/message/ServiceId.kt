/*
 * Groups two constant service identifier strings, one for logistics and one for notices.
 */
package com.lanvedex.rongyun.message

class ServiceId {
    companion object {
        //物流
        const val LOGISTICAL_ID = "lanvedex_logistics"

        //通知
        const val NOTICE_ID = "lanvedex_notice"
    }
}
