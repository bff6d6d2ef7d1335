/*
 * Central navigation helper: each function starts one screen, either with an explicit Intent to a
 * known Activity class, with an ARouter path request, or, for chat, through RongIM. Arguments
 * travel as Intent or Bundle extras under the key constants declared at the top or under literal
 * strings. The receiving screen must read the same key with the matching getter, so a key or type
 * change has to be made on both sides. Functions that call startActivityForResult send one of the
 * REQUEST_CODE_ constants, which the calling Activity's onActivityResult must match. Apart from
 * the ARouter and RongIM singletons, no state is shared between calls.
 */
package com.lanvedex.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvedex.billboard.BillboardActivity
import com.lanvedex.category.search.CategorySearchActivity
import com.lanvedex.chat.RecentConversationActivity
import com.lanvedex.complete.quick.QuickAttestationActivity
import com.lanvedex.coupon.useCoupon.UseCouponActivity
import com.lanvedex.couponCenter.CouponDetailActivity
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.ExpressCompanyEntity
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.category.Category
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.entity.order.OrderInfoTest
import com.lanvedex.evaluation.EvaluationMainActivity
import com.lanvedex.evaluation.EvaluationSuccessActivity
import com.lanvedex.evaluation.detail.EvaluationDetailActivity
import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.headline.HeadlineActivity
import com.lanvedex.location.choose.ChooseLocationActivity
import com.lanvedex.login.LoginInvalidActivity
import com.lanvedex.login.out.LogoutActivity
import com.lanvedex.main.cart.express.ExpressCompanyActivity
import com.lanvedex.main.cart.settle.SubmitOrderActivity
import com.lanvedex.main.cart.settle.TestBean
import com.lanvedex.main.category.brand.StoreListOfBrandActivity
import com.lanvedex.main.mine.followstore.FollowStoreActivity
import com.lanvedex.mine.mineFavorite.MineFavoriteActivity
import com.lanvedex.mine.mineSteps.MineStepActivity
import com.lanvedex.mine.order.evaluate.EvaluateActivity
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem
import com.lanvedex.mine.order.evaluate.goodevaluate.GoodEvaluateActivity
import com.lanvedex.mine.order.evaluate.storeevaulte.StoreEvaluateActivity
import com.lanvedex.mine.order.ordersearch.OrderSearchActivity
import com.lanvedex.newyear.main.NewYearMainActivity
import com.lanvedex.order.afterSale.detail.RefundDetailActivity
import com.lanvedex.order.afterSale.detail.RefundDetailActivity2
import com.lanvedex.order.logisticsinfo.LogisticInfoActivity
import com.lanvedex.order.orderdetail.OrderDetailActivity
import com.lanvedex.search.home.HomeSearchResultActivity
import com.lanvedex.settings.SettingsActivity
import com.lanvedex.settings.address.list.AddressListActivity
import com.lanvedex.settings.editadddress.EditAddressActivity
import com.lanvedex.settings.identityinfo.IdentityInfoActivity
import com.lanvedex.settings.invoice.detail.InvoiceDetailActivity
import com.lanvedex.settings.invoice.editinvoice.EditInvoiceActivity
import com.lanvedex.settings.invoice.invoicelist.InvoiceActivity
import com.lanvedex.settings.paypassword.PayPasswordActivity
import com.lanvedex.settings.uploadimage.UploadImageActivity
import com.lanvedex.settings.userinfo.UserInfoActivity
import com.lanvedex.store.entity.SaleItemEntity
import com.lanvedex.store.sale.detail.SaleDetailActivity

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

/**
 * A Kotlin object, so callers use LBRouter.navigateTo... with no instance, and every function is
 * stateless.
 */
object LBRouter {

    /**
     * Search argument keys; navigateToSearchList and navigateToSearchResult write
     * EXTRA_SEARCH_KEYWORDS, and no function in this object writes the other four.
     */
    const val EXTRA_SEARCH_KEYWORDS = "extra_search_keywords"
    const val EXTRA_SEARCH_TYPE = "extra_search_type"
    const val EXTRA_SEARCH_PAGE_FROM = "extra_search_page_from"
    const val EXTRA_SEARCH_TAG_ID: String = "extra_search_tag_id"
    const val EXTRA_SEARCH_TAG_GRADE: String = "extra_search_tag_grade"

    /**
     * Written by navigateToSettleAccount next to EXTRA_CART, so the order screen can tell whether
     * the cart came from the cart page.
     */
    const val EXTR_IS_FROM_CART: String = "extra_is_foom_cart"
    /**
     * Address editor keys: navigateToEditAddress and navigateToEditAddressForResult write the edit
     * flag and the address, and only the for-result variant also sets EXTRA_ADDRESS_FOR_RESULT to
     * true.
     */
    const val EXTRA_IS_EDIT_ADDRESS: String = "is_edit"
    const val EXTRA_ADDRESS_INFO: String = "shipping_info"
    const val EXTRA_ADDRESS_FOR_RESULT: String = "address_result"
    const val EXTRA_CITY_CHOOSE: String = "choose_city"

    const val EXTRA_CITY_CODE: String = "choose_city_code"
    const val EXTRA_CHOOSE_ADDRESS: String = "choose_address"

    /**
     * The same key is used by both navigateToGoodsDetail overloads, the Intent one and the ARouter
     * one, so the detail screen finds the id under one name either way.
     */
    const val EXTRA_GOODS: String = "good_id"
    const val EXTRA_ORDER_ID: String = "order_id"

    const val EXTRA_SALE_ID = "sale_id"

    const val EXTRA_ORDER_DETAIL: String = "order_detail"
    const val EXTRA_EVALUATE_STORE: String = "evaluate_store"
    const val EXTRA_EVALUATE_GOOD: String = "evaluate_good"
    const val EXTRA_APPLY_AFTER_ORDER: String = "apply_after_good"
    const val EXTRA_AFTER_TYPE: String = "extra_after_type"
    const val EXTRA_STORE_ID: String = "orderId"


    const val EXTRA_PHONE_NUMBER: String = "extra_phone_number"
    const val EXTRA_MAIN_CLASSFY_ID: String = "extra_mainClassfy_id"
    const val EXTRA_BRAND_ID: String = "extra_brand_id"

    /**
     * navigateToExpressList puts the express company list under this key's string, so
     * ExpressCompanyActivity must read the list with the same string.
     */
    const val EXTRA_VIP_CARD: String = "extra_vip_card"
    const val EXTRA_EXPRESS_LIST: String = "extra_vip_card"

    /**
     * Request codes handed to startActivityForResult; the caller's onActivityResult compares
     * against them to tell which launched screen is replying.
     */
    const val REQUEST_CODE_LOGIN: Int = 0x1000
    const val REQUEST_CODE_USER_INFO: Int = 0x1001
    const val REQUEST_CODE_STORE_INFO: Int = 0x1002
    const val REQUEST_CODE_UPLOAD_IMAGE_STORE: Int = 0x1003
    const val REQUEST_CODE_UPLOAD_IMAGE_LICENSE: Int = 0x1004

    const val REQUEST_CODE_EXPRESS: Int = 0x1009

    /**
     * Sent by navigateToSettleAccount when the order screen is opened.
     */
    const val REQUEST_CODE_SETTLE_ACCOUNT: Int = 0x1005

    /**
     * Shared by navigateToShippingAddress (when forResult is true) and
     * navigateToEditAddressForResult, so replies from the address list and from the editor arrive
     * under the same code.
     */
    const val REQUEST_CODE_ADDRESS: Int = 0x1006
    const val REQUEST_CODE_CITY_LIST: Int = 0x1008
    const val REQUEST_CODE_SETTINGS: Int = 0x1007
    const val REQUEST_CODE_STORE_DETAIL: Int = 0x1008

    /**
     * Result codes in the 0x2000 range; no function here sets or reads them, so they concern the
     * target screens and the callers that check the result.
     */
    const val RESULT_CODE_ADDRESS: Int = 0x2001
    const val RESULT_CODE_EXPRESS: Int = 0x2005

    const val RESULT_CODE_CITY_LIST: Int = 0x2002
    const val RESULT_CODE_STORE_DETAIL: Int = 0x2004
    const val RESULT_CODE_LOGOUT: Int = 0x2003

    /**
     * Request codes for image picking and photo capture; no function in this object sends them.
     */
    const val REQUEST_CODE_PICK_IMAGE: Int = 0x0100
    const val REQUEST_CODE_TAKE_PHOTO: Int = 0x0101

    const val INDEX_TOP: Int = 0
    const val INDEX_BOTTOM: Int = 1

    /**
     * navigateToCategorySearch writes the literal "extra_category", which equals this value, so
     * changing this constant alone would leave that call writing the old key.
     */
    const val EXTRA_CATEGORY: String = "extra_category"

    /**
     * Keys for UploadImageActivity, all written by navigateToUploadImage: the preview images, the
     * local paths, and the store-or-license flag.
     */
    const val EXTRA_PREVIEW_TOP: String = "extra_preview_top"

    const val EXTRA_PREVIEW_BOTTOM: String = "extra_preview_bottom"

    const val EXTRA_TOP_IMAGE_URL: String = "extra_top_image_url"

    const val EXTRA_BOTTOM_IMAGE_URL: String = "extra_bottom_image_url"

    const val EXTRA_APPLY_TYPE: String = "extra_apply_type"
    const val EXTRA_GOOD_COUNT: String = "extra_apply_type"
    const val EXTRA_IS_STORE: String = "extra_is_store"
    const val EXTRA_TOP_PATH: String = "extra_top_path"
    const val EXTRA_BOTTOM_PATH: String = "extra_bottom_path"
    /**
     * Holds the Cart passed whole by navigateToSettleAccount.
     */
    const val EXTRA_CART: String = "extra_cart"

    const val EXTRA_STORE: String = "extra_store"

    const val EXTRA_ORDER_TYPE: String = "order_type"

    /**
     * navigateToSaleDetail puts the whole SaleItemEntity here and also puts its id and activity
     * type under separate literal keys.
     */
    const val EXTRA_SALE_ITEM: String = "sale_item"
    const val EXTRA_CHOSEN_EXPRESS: String = "extra_chosen_express"

    /**
     * navigateToInvoice stores EXTRA_INVOICE_TYPE as a String, while navigateToEditInvoice stores
     * it as an Int, so each receiver must use the getter that matches the function that launched
     * it.
     */
    const val EXTRA_INVOICE_TYPE: String = "extra_invoice_type"
    const val EXTRA_INVOICE_WILL_UPDATE: String = "extra_invoice_update"
    const val EXTRA_INVOICE_DATA: String = "extra_invoice_data"
    const val EXTRA_INVOICE_IS_EDIT: String = "extra_invoice_is_edit"

    const val HOME_SHOW_PAGE: String = "home_page_show"

    /**
     * ARouter's navigation() without a Context starts from the context ARouter was initialised
     * with; the tab index travels under the key m_s_t.
     */
    fun navigateToMain(selectedTab: Int) {
        ARouter.getInstance().build("/app/main").withInt("m_s_t", selectedTab).navigation()
    }

    /**
     * Sends willFinish, which is true unless the caller says otherwise, as the boolean extra lcf
     * on the /login/account route.
     */
    fun navigateToLogin(activity: Activity, willFinish: Boolean = true) {
        ARouter.getInstance().build("/login/account").withBoolean("lcf", willFinish).navigation()
    }


    fun navigationBillboard(context: Context) {
        val intent = Intent(context, BillboardActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * URL and title go under the short keys w_u and w_t, which the web screen must read.
     */
    fun navigateToWeb(url: String, title: String) {
        ARouter.getInstance().build("/setting/web").withString("w_u", url).withString("w_t", title).navigation()
    }


    /**
     * Unlike most ARouter calls here, this one passes the activity to navigation(), so the screen
     * is started from that activity rather than from ARouter's init context.
     */
    fun navigateToAbout(activity: Activity) {
        ARouter.getInstance().build("/setting/about").navigation(activity)
    }

    fun navigateToSuggestion() {
        ARouter.getInstance().build("/setting/suggest").navigation()
    }

    fun navigateToEvaluate(context: Context) {
        val intent = Intent(context, EvaluationMainActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Each nullable argument is normalised, so null or empty becomes an empty string. For example,
     * cover=null puts cover="", so the detail screen always finds all three keys as Strings. The
     * orderId argument is stored under the key store_id.
     */
    fun navigateToEvaluateDetail(context: Context, orderId: String?, evaluationId: String?, cover: String?) {
        val intent = Intent(context, EvaluationDetailActivity::class.java)
        if (cover == null || cover.isEmpty()) {
            intent.putExtra("cover","")
        } else {
            intent.putExtra("cover",cover)
        }
        if (orderId == null || orderId.isEmpty()) {
            intent.putExtra("store_id","")
        } else {
            intent.putExtra("store_id",orderId)
        }
        if (evaluationId == null || evaluationId.isEmpty()) {
            intent.putExtra("evaluation_id","")
        } else {
            intent.putExtra("evaluation_id",evaluationId)
        }
        context.startActivity(intent)
    }

    /**
     * evaluateId is put as it comes, so a null here makes getStringExtra("evaluate_id") return
     * null on the receiving side.
     */
    fun navigateToEvaluateSuccess(context: Context, evaluateId: String?) {
        val intent = Intent(context, EvaluationSuccessActivity::class.java)
        intent.putExtra("evaluate_id", evaluateId)
        context.startActivity(intent)
    }

    /**
     * targetPosition selects the initial tab on the order list through the extra order_tab.
     */
    fun navigateToOrder(targetPosition: Int) {
        ARouter.getInstance().build("/order/list").withInt("order_tab", targetPosition).navigation()
    }

    /**
     * Only data.orderId crosses into the Intent under EXTRA_ORDER_DETAIL, not the whole
     * OrderInfoTest.
     */
    fun navigateToOrderDetail(activity: FragmentActivity?, data: OrderInfoTest) {
        val intent = Intent(activity, OrderDetailActivity::class.java)
        intent.putExtra(EXTRA_ORDER_DETAIL, data.orderId)
        activity?.startActivity(intent)
    }

    /**
     * Sends the order id under EXTRA_ORDER_ID, the same key used by the invoice detail, logistic
     * info and ARouter order detail calls.
     */
    fun navigateToEvaluateOrder(activity: FragmentActivity?, orderId: String) {
        val intent = Intent(activity, EvaluateActivity::class.java)
        intent.putExtra(EXTRA_ORDER_ID, orderId)
        activity?.startActivity(intent)
    }

    /**
     * The whole EvaluateGoodItem is passed rather than an id, so the good evaluation screen works
     * from this object's fields as given.
     */
    fun navigateToGoodEvaluate(activity: FragmentActivity, data: EvaluateGoodItem) {
        val intent = Intent(activity, GoodEvaluateActivity::class.java)
        intent.putExtra(EXTRA_EVALUATE_GOOD, data)
        activity.startActivity(intent)
    }

    /**
     * The whole EvaluateStoreItem is passed under EXTRA_EVALUATE_STORE, matching how
     * navigateToGoodEvaluate passes goods.
     */
    fun navigateToStoreEvaluate(activity: FragmentActivity, data: EvaluateStoreItem) {
        val intent = Intent(activity, StoreEvaluateActivity::class.java)
        intent.putExtra(EXTRA_EVALUATE_STORE, data)
        activity.startActivity(intent)
    }

    fun navigateToOrderSearch(activity: Activity) {
        activity.startActivity(Intent(activity, OrderSearchActivity::class.java))
    }

    /**
     * The mobile number goes under EXTRA_PHONE_NUMBER for the pay password screen.
     */
    fun navigateToModifyPayPassword(activity: Activity, mobile: String) {
        val intent = Intent(activity, PayPasswordActivity::class.java)
        intent.putExtra(EXTRA_PHONE_NUMBER, mobile)
        activity.startActivity(intent)
    }

    /**
     * The id uses the shared EXTRA_ORDER_ID key and the display number uses the literal
     * order_number.
     */
    fun navigateToAllGoodsOfOrder(orderId: String, orderNumber: String) {
        ARouter.getInstance().build("/order/goods").withString(EXTRA_ORDER_ID, orderId).withString("order_number", orderNumber).navigation()
    }

    fun navigateToFollowStore(context: Context) {
        val intent = Intent(context, FollowStoreActivity::class.java)
        context.startActivity(intent)
    }

    fun navigateToFavorite(context: Context) {
        val intent = Intent(context, MineFavoriteActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Assigning flags replaces any earlier ones with FLAG_ACTIVITY_NEW_TASK only, rather than
     * adding to them.
     */
    fun navigateToLoginInvalidActivity(activity: AppCompatActivity) {
        val intent = Intent(activity, LoginInvalidActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun navigateToIdentityInfo(context: Context) {
        val intent = Intent(context, IdentityInfoActivity::class.java)
        context.startActivity(intent)
    }

    fun navigateToSteps(context: Context) {
        val intent = Intent(context, MineStepActivity::class.java)
        context.startActivity(intent)
    }

    fun navigateToLocation(activity: Activity) {
        activity.startActivity(Intent(activity, ChooseLocationActivity::class.java))
    }

    fun navigateToInviteDetail() {
        ARouter.getInstance().build("/invite/detail").navigation()
    }

    /**
     * The flag is sent under the key "location", while navigateToCompleteStoreInfo sends a similar
     * flag under "isSetLocation".
     */
    fun navigateToQuickAttestation(context: Context, isSetLocation: Boolean) {
        val intent = Intent(context, QuickAttestationActivity::class.java)
        intent.putExtra("location", isSetLocation)
        context.startActivity(intent)
    }

    /**
     * Opens the /history/story route with the store id under store_id.
     */
    fun navigateToStoreHistory(storeId: String) {
        ARouter.getInstance().build("/history/story").withString("store_id", storeId).navigation()
    }

    /**
     * Null brand or category ids are still put under their filter keys, so the archives screen
     * sees null for an absent filter.
     */
    fun navigateToStoreArchives(storeId: String, brandId: String?, categoryId: String?) {
        ARouter.getInstance().build("/store/archives").withString("store_id", storeId).withString("filter_brand_id", brandId).withString("filter_category_id", categoryId).navigation()
    }

    /**
     * Keyword search across the home results, started with an explicit Intent; compare
     * navigateToSearchResult, which searches within one store.
     */
    fun navigateToSearchList(context: Context, searchKeywords: String) {
        val intent = Intent(context, HomeSearchResultActivity::class.java)
        intent.putExtra(EXTRA_SEARCH_KEYWORDS, searchKeywords)
        context.startActivity(intent)
    }

    /**
     * Store-scoped search over ARouter; searchKeyword may be null and is put under
     * EXTRA_SEARCH_KEYWORDS as is.
     */
    fun navigateToSearchResult(storeId: String, searchKeyword: String?) {
        ARouter.getInstance().build("/search/store").withString("store_id", storeId).withString(EXTRA_SEARCH_KEYWORDS, searchKeyword).navigation()
    }

    fun navigateToSearch() {
        ARouter.getInstance().build("/search/main").navigation()
    }

    fun navigateToCategorySearch(context: Context, category: Category) {
        val intent = Intent(context, CategorySearchActivity::class.java)
        intent.putExtra("extra_category", category)
        context.startActivity(intent)
    }

    /**
     * Sends three boolean extras to /store/complete. Without overrides, isQuickAuthentication is
     * false and isSetLocation is true.
     */
    fun navigateToCompleteStoreInfo(normalBack: Boolean, isQuickAuthentication: Boolean = false, isSetLocation: Boolean = true) {
        ARouter.getInstance().build("/store/complete").withBoolean("normal_back", normalBack).withBoolean("isQuickAuthentication", isQuickAuthentication).withBoolean("isSetLocation", isSetLocation).navigation()
    }

    /**
     * The Intent variant, which also carries an optional sale id under EXTRA_SALE_ID. A call with
     * only a String resolves to the ARouter overload below instead.
     */
    fun navigateToGoodsDetail(context: Context, goodsId: String, id: String? = null) {
        val intent = Intent(context, GoodsDetailActivity::class.java)
        intent.putExtra(EXTRA_GOODS, goodsId)
        intent.putExtra(EXTRA_SALE_ID, id)
        context.startActivity(intent)

    }

    fun navigateToLoginOut(context: Context) {
        val intent = Intent(context, LogoutActivity::class.java)
        context.startActivity(intent)

    }

    fun navigateToInvoiceDetail(context: Context, orderId: String) {
        val intent = Intent(context, InvoiceDetailActivity::class.java)
        intent.putExtra(EXTRA_ORDER_ID, orderId)
        context.startActivity(intent)
    }

    /**
     * The safe call skips building and starting the Intent when context is null, so a null context
     * does nothing.
     */
    fun navigateToChatList(context: Context?) {
        context?.startActivity(Intent(context, RecentConversationActivity::class.java))
    }

    /**
     * When context is null, let yields no Intent and the safe call skips startActivity, so nothing
     * happens.
     */
    fun navigateToHeadline(context: Context?) {
        val intent = context?.let { Intent(context, HeadlineActivity::class.java) }
        context?.startActivity(intent)
    }

    /**
     * The refund status string picks the screen: "1" opens RefundDetailActivity, while "2" or "3"
     * open RefundDetailActivity2. Any other value, such as "0" or "", starts nothing. Each branch
     * passes orderId as id and shopName.
     */
    fun navigateToRefundDetail(activity: Activity, orderId: String, refundStatus: String, shopName: String) {
        when (refundStatus) {
            "1" -> {
                activity.startActivity(Intent(activity, RefundDetailActivity::class.java).putExtra("id", orderId).putExtra("shopName", shopName))
            }
            "2" -> {
                activity.startActivity(Intent(activity, RefundDetailActivity2::class.java).putExtra("id", orderId).putExtra("shopName", shopName))
            }
            "3" -> {
                activity.startActivity(Intent(activity, RefundDetailActivity2::class.java).putExtra("id", orderId).putExtra("shopName", shopName))
            }
        }
    }

    /**
     * The receiver gets the entity and also its id and activityType as separate saleId and
     * saleType extras.
     */
    fun navigateToSaleDetail(context: Context, saleItem: SaleItemEntity) {
        val intent = Intent(context, SaleDetailActivity::class.java)
        intent.putExtra(EXTRA_SALE_ITEM, saleItem)
        intent.putExtra("saleId", saleItem.id)
        intent.putExtra("saleType", saleItem.activityType)
        context.startActivity(intent)
    }

    fun navigateToLogisticInfo(context: Context, orderId: String) {
        val intent = Intent(context, LogisticInfoActivity::class.java)
        intent.putExtra(EXTRA_ORDER_ID, orderId)
        context.startActivity(intent)
    }

    /**
     * A null coupon is still put under "coupon", so the use-coupon screen must handle a missing
     * coupon.
     */
    fun navigateToUseCoupon(activity: Activity, dataBean: CouponBean?) {
        val intent = Intent(activity, UseCouponActivity::class.java)
        intent.putExtra("coupon", dataBean)
        activity.startActivity(intent)
    }

    /**
     * Passes the coupon together with couponIdType, which the detail screen reads under its
     * literal key.
     */
    fun navigateToCouponDetail(activity: Activity, data: CouponBean, couponIdType: String) {
        val intent = Intent(activity, CouponDetailActivity::class.java)
        intent.putExtra("coupon", data)
        intent.putExtra("couponIdType", couponIdType)
        activity.startActivity(intent)
    }

    /**
     * Builds one Postcard and adds current_selected_coupon only when a coupon exists, then the
     * list under cou_id. listData must be a java.util.ArrayList at runtime, for example from
     * toMutableList, because of the cast.
     */
    fun navigateToChooseCoupon(listData: List<TestBean>, couponBean: CouponBean?) {
        val setData = ARouter.getInstance().build("/coupon/choose")
        if (couponBean != null){
            setData.withParcelable("current_selected_coupon",couponBean)
        }
        setData.withParcelableArrayList("cou_id",listData as ArrayList<out Parcelable>?).navigation()
    }

    /**
     * Without overrides, the store opens on tab 0 with no brand or category filter, which are put
     * as null strings.
     */
    fun navigateToStoreDetail(storeId: String, selectedTab: Int = 0, brandId: String? = null, categoryId: String? = null) {
        ARouter.getInstance().build("/store/detail").withInt("store_default_tab", selectedTab).withString("store_id", storeId).withString("filter_brand_id", brandId).withString("filter_category_id", categoryId).navigation()
    }

    /**
     * Opens a private RongIM conversation with the given user id and title, and passes
     * has_pre=true in the extra bundle.
     */
    fun navigateToConversationActivity(activity: Activity, rongyunId: String, title: String) {
        val bundle = Bundle()
        bundle.putBoolean("has_pre", true)
        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, rongyunId, title, bundle)
    }

    /**
     * chooseAddress tells the list whether it is picking an address. Only when forResult is true
     * does the list reply under REQUEST_CODE_ADDRESS.
     */
    fun navigateToShippingAddress(context: Activity, forResult: Boolean, chooseAddress: Boolean) {
        val intent = Intent(context, AddressListActivity::class.java)
        intent.putExtra(EXTRA_CHOOSE_ADDRESS, chooseAddress)
        if (forResult) {
            context.startActivityForResult(intent, REQUEST_CODE_ADDRESS)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * A null element with isEdit false opens the editor for a new address; no result is requested.
     */
    fun navigateToEditAddress(context: Context, element: ShippingAddress?, isEdit: Boolean) {
        val intent = Intent(context, EditAddressActivity::class.java)
        intent.putExtra(EXTRA_IS_EDIT_ADDRESS, isEdit)
        intent.putExtra(EXTRA_ADDRESS_INFO, element)
        context.startActivity(intent)
    }

    /**
     * Always opens in non-edit mode, marks EXTRA_ADDRESS_FOR_RESULT true, and waits for the reply
     * under REQUEST_CODE_ADDRESS.
     */
    fun navigateToEditAddressForResult(context: Activity, element: ShippingAddress?) {
        val intent = Intent(context, EditAddressActivity::class.java)
        intent.putExtra(EXTRA_IS_EDIT_ADDRESS, false)
        intent.putExtra(EXTRA_ADDRESS_INFO, element)
        intent.putExtra(EXTRA_ADDRESS_FOR_RESULT, true)
        context.startActivityForResult(intent, REQUEST_CODE_ADDRESS)
    }

    fun navigateToCart() {
        ARouter.getInstance().build("/user/cart").navigation()
    }

    /**
     * Starts Settings for a result under REQUEST_CODE_SETTINGS and passes the name under
     * storeName.
     */
    fun navigateToSettings(activity: Activity, toreName: String) {
        activity.startActivityForResult(Intent(activity, SettingsActivity::class.java).putExtra("storeName", toreName), REQUEST_CODE_SETTINGS)
    }

    /**
     * expressCompanyList must be a non-null ArrayList at runtime, because the cast to a non-null
     * ArrayList throws otherwise. The reply arrives under REQUEST_CODE_EXPRESS.
     */
    fun navigateToExpressList(context: Activity, expressCompanyList: List<ExpressCompanyEntity>?) {
        val intent = Intent(context, ExpressCompanyActivity::class.java)
        intent.putParcelableArrayListExtra(EXTRA_VIP_CARD, expressCompanyList as ArrayList<out Parcelable>)
        context.startActivityForResult(intent, REQUEST_CODE_EXPRESS)
    }

    /**
     * Opens the user info screen for a result under REQUEST_CODE_USER_INFO.
     */
    fun navigateToUserInfo(activity: Activity) {
        activity.startActivityForResult(Intent(activity, UserInfoActivity::class.java), REQUEST_CODE_USER_INFO)
    }

    fun navigateToNewYear(context: Context) {
        val intent = Intent(context, NewYearMainActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Puts type as a String, and item may be null.
     */
    fun navigateToInvoice(context: Context, type: String, item: InvoiceEntity?) {
        val intent = Intent(context, InvoiceActivity::class.java)
        intent.putExtra(EXTRA_INVOICE_DATA, item)
        intent.putExtra(EXTRA_INVOICE_TYPE, type)
        context.startActivity(intent)
    }

    /**
     * isEdit, an Int type and willBack go under the invoice keys; willBack is stored as
     * EXTRA_INVOICE_WILL_UPDATE.
     */
    fun navigateToEditInvoice(context: Context, data: InvoiceEntity?, isEdit: Boolean, type: Int, willBack: Boolean) {
        val intent = Intent(context, EditInvoiceActivity::class.java)
        intent.putExtra(EXTRA_INVOICE_DATA, data)
        intent.putExtra(EXTRA_INVOICE_IS_EDIT, isEdit)
        intent.putExtra(EXTRA_INVOICE_TYPE, type)
        intent.putExtra(EXTRA_INVOICE_WILL_UPDATE, willBack)
        context.startActivity(intent)
    }

    /**
     * The Cart goes whole under EXTRA_CART, and the reply comes back under
     * REQUEST_CODE_SETTLE_ACCOUNT.
     */
    fun navigateToSettleAccount(activity: Activity, cart: Cart, isFromCart: Boolean) {
        val intent = Intent(activity, SubmitOrderActivity::class.java)
        intent.putExtra(EXTRA_CART, cart)
        intent.putExtra(EXTR_IS_FROM_CART, isFromCart)
        activity.startActivityForResult(intent, REQUEST_CODE_SETTLE_ACCOUNT)
    }

    /**
     * The request code follows isStore: true sends REQUEST_CODE_UPLOAD_IMAGE_STORE and false sends
     * REQUEST_CODE_UPLOAD_IMAGE_LICENSE, so the caller knows which image set returned. Any of the
     * four strings left null is put as null.
     */
    fun navigateToUploadImage(activity: Activity, isStore: Boolean, topPath: String? = null, bottomPath: String? = null, topImage: String? = null, bottomImage: String? = null) {
        val intent = Intent(activity, UploadImageActivity::class.java)
        intent.putExtra(EXTRA_PREVIEW_TOP, topImage)
        intent.putExtra(EXTRA_PREVIEW_BOTTOM, bottomImage)
        intent.putExtra(EXTRA_IS_STORE, isStore)
        intent.putExtra(EXTRA_TOP_PATH, topPath)
        intent.putExtra(EXTRA_BOTTOM_PATH, bottomPath)
        activity.startActivityForResult(intent, if (isStore) (REQUEST_CODE_UPLOAD_IMAGE_STORE) else REQUEST_CODE_UPLOAD_IMAGE_LICENSE)
    }

    /**
     * The whole CategoryEntity and BrandEntity objects are put under EXTRA_MAIN_CLASSFY_ID and
     * EXTRA_BRAND_ID, not just their ids.
     */
    fun navigateToStoreList(context: Context?, category: CategoryEntity?, brand: BrandEntity) {
        val intent = Intent(context, StoreListOfBrandActivity::class.java)
        intent.putExtra(EXTRA_MAIN_CLASSFY_ID, category)
        intent.putExtra(EXTRA_BRAND_ID, brand)
        context?.startActivity(intent)
    }

    /**
     * The target is named only by package and class strings, with no compile-time class reference.
     * If no such activity is registered, startActivity throws ActivityNotFoundException.
     */
    fun navigateToUnifySale(activity: Activity) {
        val intent = Intent()
        intent.setClassName("com.lanvedex.android", "com.lanvedex.unifySale.UnifySaleActivity")
        activity.startActivity(intent)
    }

    /**
     * ARouter variant of order detail that takes only an id, sent under EXTRA_ORDER_ID to
     * /order/detail.
     */
    fun navigateToOrderDetail(orderId: String) {
        ARouter.getInstance().build("/order/detail").withString(EXTRA_ORDER_ID, orderId).navigation()
    }

    /**
     * Chosen when only a goods id is passed; it routes to /good/detail without a sale id.
     */
    fun navigateToGoodsDetail(goodsId: String) {
        ARouter.getInstance().build("/good/detail").withString(EXTRA_GOODS, goodsId).navigation()
    }
}
