/*
 * Holds the intent extra key for deep link launches and numeric target codes.
 */
package com.lanvedex.deeplink

class LinkedMETarget {

    companion object {
        const val TAG: String = "isFromLinkedME"
        const val TO_COUPON_CENTER = 1
        const val TO_SHOP_ACTIVITY = 2
    }
}
