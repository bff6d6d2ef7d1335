/*
 * Holds one shop post's text, media, counters and optional coupon and goods, serializable both by
 * kotlinx and Java; its string flags are tested through two helpers.
 */
package com.lanvedex.data.entity.newYear

import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.store.GoodItem
import kotlinx.serialization.Serializable

@Serializable
class NewYearMainItem: java.io.Serializable{
    var id = ""

    var shopId = ""

    var shopName = ""

    var isTop = ""

    var title = ""

    var content = ""

    var videoPicUrl = ""

    var videoUrl = ""

    var readCount = 0

    var releaseTime = 0L

    var shareCount = 0

    var type = "0"

    var couponTemplate:CouponBean? = null

    var goods:GoodItem?=null

    /**
     * The default "0" gives false; only "1" or "2" match.
     */
    fun isRelated():Boolean{
        return "1" == type || "2" == type
    }

    fun top():Boolean{
        return "1" == isTop
    }
}
