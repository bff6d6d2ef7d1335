/*
 * Serializable holder for three optional lists of banners, shops and activities, each null until
 * assigned.
 */
package com.lanvedex.unifySale.entity

import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class UnifySaleEntity(
    var bannerList: ArrayList<UnifySaleBanner>? = null,
    var promotionShopList: ArrayList<ActivityShop>? = null,
    var activityList: ArrayList<PlatformActivity>? = null
)
