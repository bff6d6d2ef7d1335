/*
 * Holds string event keys as compile-time constants, and no two of them share a value. Values are
 * lowercase and mostly follow the constant name, but not always.
 */
package com.lanvedex.libcommon.event

object SimpleEvent {

    // 用户退出登录
    const val USER_SIGN_OUT = "user_sign+_out"
    const val UPLOAD_IMAGE_FAILED = "upload_image_failed"

    const val USER_INFO_CHANGED = "user_info_changed"
    const val WX_MINIPROGRAM_PAY_RESULT = "wx_miniprogram_pay_result"

    const val CLICK_VIDEO_SHARE = "click_video_share"

    //定位成功，更换城市，切换tab为热卖
    const val LOCATION_CITY_CHANGED = "location_city_changed"
    const val REFUND_APPLY_SUCCEED = "refund_apply_succeed"
    /**
     * Not the same key as REFRESH_ORDER below, whose value is the shorter refresh_order.
     */
    const val REFRESH_ORDER_LIST = "refresh_order_list"

    //订单支付成功
    const val ORDER_PAY_SUCCEED = "order_pay_succeed"
    /**
     * The value is shorter than the constant name, so a search for the lowercase form of the name
     * will not find it.
     */
    const val SYNC_CART_TO_SERVICE = "sync_cart"

    //刷新待评价列表
    const val REFRESH_EVALUATE_LIST = "refresh_evaluate_list"

    //刷新订单
    const val REFRESH_ORDER = "refresh_order"

    //刷新店内优惠券
    const val REFRESH_Store_Coupon_LIST = "refresh_store_coupon_list"

    //选择店内优惠券
    const val SELECTED_COUPON =  "selected_coupon"
    //取消店内优惠券
    const val CANCEL_COUPON = "cancel_coupon"
}
