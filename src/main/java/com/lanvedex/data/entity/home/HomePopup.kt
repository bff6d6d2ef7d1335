/*
 * Serializable home popup settings whose string flags decide whether the popup shows and whether
 * it may show again.
 */
package com.lanvedex.data.entity.home

import com.lanvedex.data.entity.coupon.CouponBean
import kotlinx.serialization.Serializable

@Serializable
data class HomePopup(
    var popupId:String,
    var isPopup:String,
    var popupLogic:String,
    var popupBgPic:String,
    var popupTitle:String,
    var couponList: ArrayList<CouponBean>
)
{

    //是否可以再次弹窗
    fun isCanPopupAgain():Boolean{
        // Any value other than "1" or "0", including an empty string, allows another popup.
        return "1" != popupLogic && "0" != popupLogic
    }

    //判断是否需要弹窗
    fun needPopup():Boolean{
        // Only the exact string "1" counts as needing a popup.
        return "1" == isPopup
    }


}
