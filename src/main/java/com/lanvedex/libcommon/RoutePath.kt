/*
 * Lists the route path strings used to open screens. Each path has the form "/first/second", and
 * the first segment groups screens by module. A path string must stay identical wherever a screen
 * registers it and wherever code navigates to it.
 */
package com.lanvedex.libcommon

object RoutePath {
    //主界面
    const val MAIN_PAGE = "/app/main"

    const val EVALUATE_SUGGEST = "/setting/suggest" //评价建议

    const val ABOUT_US = "/setting/about" //关于我们

    //公共模块
    const val WEB = "/setting/web"  //跳转到WebView

    //登录模块
    const val LOGIN_ACCOUNT = "/login/account"  //账号登录界面

    //商家空间
    const val STORE_COMPLETE_INFO = "/store/complete"   //商家入驻信息完善界面

    const val STORE_ARCHIVES = "/store/archives"        //商家档案页（店铺创建界面）

    //商铺页面
    const val STORE_HOME = "/store/detail"

    const val GOOD_DETAIL = "/good/detail"

    //搜索页面
    const val SEARCH_MAIN = "/search/main"

    /**
     * This path sits under "/history", unlike the other search paths, which use "/search".
     */
    const val SEARCH_HISTORY_STORY = "/history/story"

    const val SEARCH_STORE_GOOD = "/search/store"

    const val USER_CART = "/user/cart"

    //邀请详情界面
    const val INVITE_DETAIL = "/invite/detail"

    //优惠券选择列表
    const val COUPON_CHOOSE = "/coupon/choose"

    //通知
    const val MESSAGE = "/notice/message"

    const val NEW_YEAR = "/main/newyear"  //新年专题

    const val BILLBOARD = "/main/billboard"  //次元榜

    /**
     * The three order paths share the "/order" first segment.
     */
    const val ORDER_LIST = "/order/list"

    const val ORDER_DETAIL = "/order/detail"

    const val ORDER_ALL_GOODS = "/order/goods"


}
