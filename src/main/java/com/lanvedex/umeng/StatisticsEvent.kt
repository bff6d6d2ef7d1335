/*
 * Holds the string keys for statistics pages and events, grouped under comments that name the
 * screen each belongs to. Page_ constants name screens and Event_ constants name actions. Every
 * value except Page_StoreList's repeats its constant name exactly, so the name in code is the key
 * string. All are compile-time constants, which Kotlin copies into each caller, so a changed value
 * only takes effect in code that is recompiled.
 */
package com.lanvedex.umeng

/**
 * 统计事件
 */
object StatisticsEvent {

    //页面

    //HomeFragment
    const val Page_Home = "Page_Home"
    /**
     * Events here follow Event_<Page>_<Action>. Each value must stay unique, since two constants
     * with the same string would be one key.
     */
    const val Event_Home_Search = "Event_Home_Search"
    const val Event_Home_Banner = "Event_Home_Banner"
    const val Event_Home_StoreList = "Event_Home_StoreList"

    //ClassifySingleFragment
    const val Page_Classify = "Page_Classify"
    const val Event_Classify_Search = "Event_Classify_Search"
    /**
     * The value has no underscore between Classify and List, so anything matching this key must
     * use Event_ClassifyList exactly.
     */
    const val Event_ClassifyList = "Event_ClassifyList"  //分类专区->点击进入分类

    //StoreListFragment
    const val Page_StoreList = "Page_Classify_StoreList"

    //MineFragment
    const val Page_Mine = "Page_Mine"
    /**
     * These nineteen Mine events share the Event_Mine_ prefix, and none repeats another's value.
     */
    const val Event_Mine_GetCoupon = "Event_Mine_GetCoupon"
    const val Event_Mine_PersonInfo = "Event_Mine_PersonInfo"
    const val Event_Mine_Refund="Event_Mine_Refund"
    const val Event_Mine_Collect="Event_Mine_Collect"
    const val Event_Mine_FootPrint="Event_Mine_FootPrint"
    const val Event_Mine_CouponCentre="Event_Mine_CouponCentre"
    const val Event_Mine_Coupon="Event_Mine_Coupon"
    const val Event_Mine_AttentionStore="Event_Mine_AttentionStore"
    const val Event_Mine_Address="Event_Mine_Address"
    const val Event_Mine_Setting="Event_Mine_Setting"
    const val Event_Mine_Order="Event_Mine_Order"
    const val Event_Mine_Invoice="Event_Mine_Invoice"
    const val Event_Mine_ContactUs="Event_Mine_ContactUs"
    const val Event_Mine_AboutUs="Event_Mine_AboutUs"
    const val Event_Mine_ClearCache="Event_Mine_ClearCache"
    const val Event_Mine_StoreInfo="Event_Mine_StoreInfo"
    const val Event_Mine_IdentityInfo="Event_Mine_IdentityInfo"
    const val Event_Mine_AddAddress="Event_Mine_AddAddress"
    const val Event_Mine_MembershipCard="Event_Mine_MembershipCard"

    //MessageFragment
    const val Page_Message = "Page_Message"
    /**
     * The detail page is a separate key, though it is listed under the MessageFragment heading.
     */
    const val Page_MessageDetail = "Page_MessageDetail"

    //CouponDetailActivity
    const val Page_Coupon_Detail = "Page_Coupon_Detail" //优惠券详情



    //SelectCouponActivity
    const val Page_SelectCoupon = "Page_SelectCoupon" //选择优惠券

    //ShopCartFragment
    const val Page_ShopCart = "Page_ShopCart" //购物车

    //GoodsDetailActivity
    const val Page_GoodsDetail = "Page_GoodsDetail"
    const val Event_GoodsDetail_AddToCart = "Event_GoodsDetail_AddToCart"
    const val Event_GoodsDetail_BuyNow = "Event_GoodsDetail_BuyNow"

    //ConfirmOrderActivity
    const val Page_ConfirmOrder = "Page_ConfirmOrder" //确认订单
    /**
     * Unlike its neighbours, this value carries no page segment.
     */
    const val Event_SubmitOrderSuccess = "Event_SubmitOrderSuccess"

    //OrderAllFragment
    const val Page_Order_All = "Page_Order_All"

    //OrderWaitSendFragment
    const val Page_Order_WaitSend = "Page_Order_WaitSend"

    //OrderWaitReceiveFragment
    const val Page_Order_WaitReceive = "Page_Order_WaitReceive"
    /**
     * This sits under the OrderWaitReceiveFragment heading, but its value names the wait-pay order
     * list.
     */
    const val Page_Order_WaitPay = "Page_Order_WaitPay"

    //OrderFinishFragment
    const val Page_Order_Finish = "Page_Order_Finish"

    //ShippingAddressActivity
    const val Page_ShippingAddress = "Page_ShippingAddress"

    //ApplyRefundActivity
    const val Page_ApplyRefund = "Page_ApplyRefund"
    const val Event_ApplyRefund_Success = "Event_ApplyRefund_Success"

    //InvoiceActivity
    const val Page_Invoice = "Page_Invoice"

    //LoginActivity
    const val Page_Login = "Page_Login"
    const val Event_Login_ClickLogin = "Event_Login_ClickLogin"
    const val Event_Login_GetVerificationCode = "Event_Login_GetVerificationCode"
    const val Event_Login_AgainVerificationCode = "Event_Login_AgainVerificationCode"
    /**
     * This is a distinct key from the two verification-code events above, so the three are counted
     * apart.
     */
    const val Event_Login_GetVerificationCodeTime = "Event_Login_GetVerificationCodeTime"

    //AuthActivity
    const val Page_Auth = "Page_Auth"
    const val Event_Auth_Quick= "Event_Auth_Quick"
    const val Event_Auth_Normal = "Event_Auth_Normal"
    /**
     * Success events are separate keys from the Quick and Normal click events above, so an attempt
     * and its success are recorded under different names.
     */
    const val Event_Auth_Quick_Success = "Event_Auth_Quick_Success"
    const val Event_Auth_Normal_Success = "Event_Auth_Normal_Success"

    //BannerInfoActivity
    const val Page_HomeBanner_SalesPromotionDetail = "Page_HomeBanner_SalesPromotionDetail" //Banner详情

    //SearchActivity
    const val Page_Search = "Page_Search" //搜索
    //SearchResultActivity
    const val Page_SearchResult = "Page_SearchResult" //搜索结果
    /**
     * This is declared in the SearchResultActivity group despite its StoreDetail name. Callers
     * depend only on its string.
     */
    const val Event_StoreDetail_Search = "Event_StoreDetail_Search" // 商店-search

    //StoreDetailActivity
    const val Page_StoreDetail = "Page_StoreDetail"
    /**
     * The three Event_Share_ keys name what is shared and carry no page segment.
     */
    const val Event_Share_Promotion = "Event_Share_Promotion"//分享店铺活动
    const val Event_Share_Invite ="Event_Share_Invite"//分享邀请邀请码二维码
    const val Event_Share_Coupon="Event_Share_Coupon"////分享优惠券
    //PromotionListActivity
    const val Page_Store_PromotionList = "Page_Store_PromotionList" //促销列表
    const val Page_Store_SalesPromotionDetail = "Page_Store_SalesPromotionDetail" //促销详情
    /**
     * The pay events sit under the PromotionListActivity heading, but their values have no page
     * prefix.
     */
    const val Event_PayFail="Event_PayFail"//支付失败
    const val Event_PaySuccess="Event_PaySuccess"//支付成功
    const val Event_Select_Pay="Event_Select_Pay"//选择支付方式

    //Mine_AttentionStoreListFragment
    const val Page_Mine_AttentionStoreList="Page_Mine_AttentionStoreList"//关注店铺列表

    //Mine_ CouponCentreFragment
    const val Page_Mine_CouponCentre="Page_Mine_CouponCentre"//领券中心

    //Mine_ CouponFragment
    const val Page_Mine_Coupon="Page_Mine_Coupon"//我的优惠券
    //TrackNavigation
    const val Event_ShopCart_Settlement="Event_ShopCart_Settlement"//购物车-结算
    /**
     * This is listed under TrackNavigation, and its value names the order page rather than that
     * heading.
     */
    const val Event_Order_ConfirmGoods="Event_Order_ConfirmGoods"//订单-确认收货
    const val Event_Push="Event_Push"
}
