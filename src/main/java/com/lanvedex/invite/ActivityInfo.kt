/*
 * Holds invite activity details for kotlinx.serialization; absent keys take the empty-string
 * defaults.
 */
package com.lanvedex.invite

import kotlinx.serialization.Serializable

@Serializable
data class ActivityInfo(
    @Deprecated("后台数据不再处理")
    var bannerContent: String?="",
    @Deprecated("后台数据不再处理")
    var bannerUrl: String?="",
    var detailContent: String?="",
    var id: String?="",
    var inviterCouponTemplateName: String?="",
    var inviteeCouponTemplateName: String?=""
)
