/*
 * Defines the key strings that screens use to pass and read navigation arguments. Each key must
 * match exactly between the code that sends it and the code that reads it. Some keys are short
 * codes such as "w_t", so the value cannot be inferred from the constant name.
 */
package com.lanvedex.libcommon

object RouteParam {
    /**
     * This key and WEB_URL carry the title and address for the WebView route.
     */
    const val WEB_TITLE = "w_t"                     //webview的跳转参数，title

    const val WEB_URL = "w_u"                       //webview的跳转参数，url

    /**
     * This name also appears in RoutePath, but this one is an argument key, not a path.
     */
    const val STORE_COMPLETE_INFO = "normal_back"   //入住信息完善界面跳转标记

    const val USER_IS_SET_LOCATION = "isSetLocation"      //用户是否已设置城市

    const val STORE_IS_QUICK_AUTHENTICATION = "isQuickAuthentication"      //是否快速认证

    const val STORE_FILTER_BRAND_ID = "filter_brand_id"     // 店铺主页查询品牌参数brandId

    const val STORE_FILTER_CATEGORY_ID = "filter_category_id"   // 店铺主页查询特售参数categoryId

    const val STORE_ID = "store_id"                         // 商铺id

    const val ORDER_NUMBER = "order_number"                 // 订单编号

    const val ORDER_ID = "order_id"                         // 订单id
    const val MESSAGE_TYPE = "message_type"                 // 消息类型
    const val MESSAGE_GO_MAIN = "message_to_main"           // 从消息返回主界面

    /**
     * The value is a short code, not the spelled-out name, so readers must use this constant.
     */
    const val LOGIN_CAN_FINISH = "lcf"                      //登录是否可以关闭

    const val CONVERSATION_TITLE = ""

    const val CONVERSATION_ID = ""

    const val GOOD_ID = "good_id"                           //商品ID

    const val STORE_DEFAULT_SELECTED_TAB = "store_default_tab"          //默认显示的商铺TAB

    /**
     * The value "m_s_t" is distinct from ORDER_TAB and SEARCH_DEFAULT_TAB, so each screen reads
     * its own tab key.
     */
    const val MAIN_SELECTED_TAB = "m_s_t"                   // 主界面Tab

    const val ORDER_TAB = "order_tab"                       // 订单列表Tab

    const val SWITCH_COUPON_REQUEST_DATA = "cou_id"  //获取优惠券模板id，跳转优惠券搜索

    const val SEARCH_KEY_WORD = "extra_search_keywords"     //搜索界面的搜索关键字

    const val CURRENT_SELECTED_COUPON = "current_selected_coupon"   //优惠券选择界面：当前选中的优惠券模板

    const val SEARCH_DEFAULT_TAB = "s_d_t"                  //搜索界面默认的TAB

}
