/*
 * Buyer and seller roles are kept as string codes, compared as text.
 */
package com.lanvedex.libcommon.entity

object UserType {
    /**
     * 买家
     */
    const val BUYER = "0"
    /**
     * 卖家
     */
    const val SELLER = "1"
}
