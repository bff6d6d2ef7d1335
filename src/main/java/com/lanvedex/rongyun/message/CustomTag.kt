/*
 * Groups four constant tag strings, one for each custom message kind: notification, sale activity,
 * price change and logistics.
 */
package com.lanvedex.rongyun.message

class CustomTag {
    companion object {
        const val TAG_NOTIFICATION = "WJP:NotificationDataMsg"

        const val TAG_SALE_ACTIVITY = "WJP:ActivityDataMsg"

        const val TAG_CHANGE_PRICE = "WJP:ChangePriceDataMsg"

        const val TAG_LOGISTICAL = "WJP:LogisticalDataMsg"
    }
}
