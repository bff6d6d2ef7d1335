/*
 * Shows the order-confirmation screen for a Cart passed in the launching Intent. The user picks a
 * delivery way, address, express company, coupon and invoice, and the order is submitted through
 * SubmitOrderViewModel. onCreate must run initBundleData before initView and initData, because it
 * creates the view model and reads the cart that every later step uses. Results come back through
 * LiveData observers registered in initData, EventBus subscribers tagged for coupon choice, and
 * onActivityResult for address and express picks. The cart is changed in place (receiver id, store
 * coupons, express way) and is what submitOrder finally sends, together with invoiceId and
 * currentDeliveryWay.
 */
package com.lanvedex.main.cart.settle

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.fenlatra.base.BaseMvpActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.cashDesk.CashDeskActivity
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.ExpressCompanyEntity
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.coupon.CouponDefaultCheckedVO
import com.lanvedex.data.entity.coupon.UseCouponEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.entity.order.ShippingEntity
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.utils.DataParser
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.main.cart.listener.InvoiceIdMessage
import com.lanvedex.main.cart.settle.entity.OrderStoreItem
import com.lanvedex.main.cart.settle.entity.SettleResultEntity
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LLog
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.formatPrice
import com.lanvedex.widget.dialog.InvoiceDialog
import com.lanvedex.widget.dialog.stock.StockDialog

import kotlin.math.min

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SubmitOrderActivity : BaseMvpActivity(), InvoiceIdMessage {

    /**
     * The three delivery ways are kept in currentDeliveryWay and sent to submitOrder as decimal
     * strings, so 0, 1 and 2 go out as "0", "1" and "2".
     */
    companion object {
        const val SHIPPING_DELIVERY_COMPANY = 0//快递配送
        const val SHIPPING_DELIVERY_SELF = 1//到店自取
        const val SHIPPING_DELIVERY_SELLER = 2//卖家配送
    }

    lateinit var submitOrderViewModel: SubmitOrderViewModel

    /**
     * Changed only by switchShippingWay; the address observer reads it to decide whether a missing
     * address needs the add-address prompt.
     */
    private var currentDeliveryWay = SHIPPING_DELIVERY_COMPANY

    var isFromCart = false

    var canUseInvoice = false

    lateinit var cart: Cart

    private val deliveryAdapter: CommonAdapter<Any> = CommonAdapter()

    /**
     * Set by setInvoice; it stays empty when no invoice is chosen, and that value is passed
     * unchanged to submitOrder.
     */
    private var invoiceId = ""

    private var uuid = ""

    /**
     * Written by switchCouponInfo when a store's coupon row is tapped, and read by updateCoupon to
     * find which store the EventBus coupon result belongs to.
     */
    private var couponStoreId = ""

    private var hasChosenInvoice: InvoiceEntity? = null
    /**
     * Lazy, so the dialog is built once, on the first tap of the invoice row, from whatever
     * hasChosenInvoice held then; later setInvoice calls do not rebuild it.
     */
    private val invoiceDialog: InvoiceDialog by lazy {
        InvoiceDialog.getInstance(hasChosenInvoice)
    }
    /**
     * Filled from each shippingWayData emission and handed to the express-list screen; entries are
     * appended, not replaced, so the company lists of all stores accumulate here.
     */
    private val expressWayList = mutableListOf<ExpressCompanyEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view work so the coupon subscribers below can receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this@SubmitOrderActivity)
        setContentView(R.layout.activity_submit_order)
        setFullScreenStableDarkMode(true)
        // Must come first, because it creates submitOrderViewModel and reads cart, and initView,
        // initData and updateUI all rely on both.
        initBundleData()
        initView()
        initData()
        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_issue)
                .setOnClickListener {
                    // The debounce check drops rapid repeat taps, so one burst of taps sends at
                    // most one submit.
                    if (DebouncedClickPredictor.shouldDoClick(findViewById(R.id.tv_issue))) {
                        MobclickAgent.onEvent(applicationContext, "Event_SubmitOrderSuccess")
                        // A total of zero or less asks for confirmation first; the dialog then
                        // sends the same submitOrder call with the same invoice and delivery way.
                        if (cart.calculateTotalPrice() <= 0) {//0元支付提示
                            showFreePaymentDialog()
                            return@setOnClickListener
                        }
                        submitOrderViewModel.submitOrder(cart,
                                invoiceId, currentDeliveryWay.toString())
                    }
                }


    }

    /**
     * The footer total and the store cost view get the same value, so with several stores the
     * store line shows the whole cart total.
     */
    private fun setTotalPrice(price: Double) {
        findViewById<TextView>(R.id.tv_total)
                .text = formatPrice(price)
        findViewById<TextView>(R.id.tv_store_cost)
                .text = formatPrice(price)
    }

    private fun showFreePaymentDialog() {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您的订单预计支付0元，确认提交订单后，会跳转至待发货页面，是否确认提交")
                .setPositiveButton("提交") { di, _ ->
                    submitOrderViewModel.submitOrder(cart,
                            invoiceId, currentDeliveryWay.toString())
                    di.dismiss()
                }
                .setNegativeButton("取消") { di, _ -> di.dismiss() }
                .setCancelable(false)
                .create().show()
    }

    /**
     * Hands the order number to the cash desk screen and closes this one, so going back does not
     * return to an already submitted order.
     */
    fun showPayDialog(orderSn: String) {
        startActivity(Intent(this, CashDeskActivity::class.java).also {
            it.putExtra("orderSn", orderSn)
        })
        finish()
    }

    /**
     * willShowTab goes straight to the router; the observers below pass 2 for orders that need no
     * payment and 1 when the order was already submitted.
     */
    private fun goOrderList(willShowTab: Int) {
        LBRouter.navigateToOrder(willShowTab)
        finish()
    }

    /**
     * The dialog cannot be cancelled, so the only way out is its button, which goes to the main
     * screen at tab 0 and closes this screen.
     */
    fun showStoreFreezeDialog() {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.freeze_store)
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    LBRouter.navigateToMain(0)
                    finish()
                }
                .setCancelable(false).show()
    }

    private fun showAlertDialog(message: StoreStatus) {
        // Statuses other than the three listed give an empty message; the error observer passes in
        // only those three.
        val messageToShow: String = when (message) {
            StoreStatus.REVIEW_FAILED -> {
                resources.getString(R.string.review_failed)
            }
            StoreStatus.NOT_SUBMIT -> {
                resources.getString(R.string.text_not_complete)
            }
            StoreStatus.UNDER_REVIEW -> {
                resources.getString(R.string.text_under_review)
            }
            else -> {
                ""
            }
        }

        // The under-review case only informs and cannot be dismissed by tapping outside. The other
        // statuses offer a confirm button that opens the store-info completion screen, plus a
        // cancel button.
        if (message == StoreStatus.UNDER_REVIEW) {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(messageToShow)
                    .setPositiveButton("确定") { di, _ ->
                        di.dismiss()
                    }
                    .setCancelable(false)
                    .create().show()
        } else {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(messageToShow)
                    .setPositiveButton("确定") { di, _ ->
                        di.dismiss()
                        LBRouter.navigateToCompleteStoreInfo(false)
                    }
                    .setNegativeButton("取消") { di, _ ->
                        di.dismiss()
                    }
                    .create().show()
        }


    }

    private fun initBundleData() {
        submitOrderViewModel = ViewModelProviders.of(this).get(SubmitOrderViewModel::class.java)

        isFromCart = intent.getBooleanExtra("extra_is_foom_cart", false)
        // The cart comes from the Intent's parcelable extra, and updateUI draws goods and store
        // totals from it right away, before initView runs.
        cart = intent.getParcelableExtra<Cart>("extra_cart")
        updateUI(cart)
    }

    private fun initData() {

        // A non-null address sets hasSetAddress, fills the address panel and stores its id as the
        // cart's receiver. It then reapplies the current delivery way so the right panels show.
        submitOrderViewModel.addressData.observe(this, Observer<ShippingAddress>
        { address ->
            if (address != null) {
                hasSetAddress = true
                findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.INVISIBLE
                setOrderAddress(address)
                cart.temReceiverId = address.id
                switchShippingWay(currentDeliveryWay)
            } else {
                // With no address, the add-address prompt appears only for the two ways that ship
                // to the buyer; self pickup needs no address.
                if (currentDeliveryWay == SHIPPING_DELIVERY_COMPANY || currentDeliveryWay == SHIPPING_DELIVERY_SELLER) {//如果是快递配送或者商家配送需要有地址
                    findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.VISIBLE
                }

            }
        })

        // Each emission rewrites the pickup-address line; a null entity leaves only the label
        // followed by an empty address.
        submitOrderViewModel.shippingWayData.observe(this, Observer<ShippingEntity?> { it ->
            SpanUtils.with(findViewById<TextView>(R.id.tv_self_address))
                    .append("取件地址:").setForegroundColor(ContextCompat.getColor(this, R.color.text_title))
                    .append(it?.shopAddress ?: "")
                    .create()
            it?.companyList?.let {
                expressWayList.addAll(it)
            }

        })

        // After a successful submit, a "sync_cart" event is posted and a toast is shown before
        // deciding where to go next.
        submitOrderViewModel.submitSingleOrder.observe(this, Observer<SettleResultEntity> { entity ->
            EventBus.getDefault().post("", "sync_cart")
            ViewUtils.showToast(R.string.submit_order_success)
            // An order needing no payment goes to order list tab 2. Otherwise a non-empty store
            // list first shows the stock dialog, whose confirm opens the cash desk; failing that,
            // the cash desk opens directly. If orderSn is null in the last two cases, nothing
            // navigates.
            when {
                entity.isNeedPay == "0" -> {//后台判断该笔订单不需要支付，直接到待发货页面
                    goOrderList(2)
                }//如果订单是0元支付
                entity.orderStoreList.isNotEmpty() ->
                    entity.orderSn?.let { showStoreDialog(entity.orderStoreList.toMutableList(), it) }
                else ->
                    entity.orderSn?.let { showPayDialog(it) }
            }
        })

        // Default coupons returned by requestCoupon are merged into the cart's stores by
        // addCouponToCart.
        submitOrderViewModel.couponInfoData.observe(this, Observer<List<CouponDefaultCheckedVO>> {
            addCouponToCart(it)
        })

        // Known codes each get their own handling and return early, so no toast is shown for them.
        // Any other code, or a null one, falls through to a toast of its message.
        submitOrderViewModel.errorData.observe(this, Observer<ErrorCode?> { code ->
            code?.let {
                when (code) {
                    ErrorCode.USER_INFO_ERROR -> {
                        // Login state is cleared before the dialog that sends the user to log in
                        // again.
                        LoginHelper.loginOut()
                        showLoginInvalidDialog()
                        return@Observer
                    }
                    ErrorCode.STORE_FREEZE -> {
                        showStoreFreezeDialog()
                        return@Observer
                    }
                    ErrorCode.SHOP_INFO_NOT_SUBMIT -> {
                        showAlertDialog(StoreStatus.NOT_SUBMIT)
                        return@Observer
                    }
                    ErrorCode.SHOP_INFO_REVIEW_FAILED -> {
                        showAlertDialog(StoreStatus.REVIEW_FAILED)
                        return@Observer
                    }
                    ErrorCode.SHOP_INFO_UNDER_REVIEW -> {
                        showAlertDialog(StoreStatus.UNDER_REVIEW)
                        return@Observer
                    }
                    ErrorCode.ORDER_HAS_SUBMITED -> {
                        // An order that was already submitted sends the user to order list tab 1
                        // instead of submitting again.
                        goOrderList(1)
                        return@Observer
                    }
                    else -> {
                    }
                }
            }
            ViewUtils.showToast(code?.message)
        })

        // Drives the shared progress indicator from the view model's busy flag.
        submitOrderViewModel.progressData.observe(this, Observer<Boolean> {
            if (it) {
                showProgress()
            } else {
                dismissProgress()
            }
        })

        // Both requests are issued only after all observers are in place; requestCoupon reads the
        // cart loaded in initBundleData.
        submitOrderViewModel.getDefaultAddress()
        submitOrderViewModel.requestCoupon(cart)

    }

    private fun initView() {


        // Opens the shared invoice dialog; its choice comes back through setInvoice.
        findViewById<TextView>(R.id.tv_inovice_name).setOnClickListener { invoiceDialog.showDialog(supportFragmentManager, "invoiceDialog") }
        //物流选择
        findViewById<RelativeLayout>(R.id.layout_logistics_way).setOnClickListener {
            // The express list receives the companies gathered so far, and the pick comes back in
            // onActivityResult.
            LBRouter.navigateToExpressList(this, expressWayList)
        }
        //显示设置地址内容
        findViewById<ConstraintLayout>(R.id.cLayout_no_address).setOnClickListener {
               LBRouter.navigateToEditAddressForResult(this@SubmitOrderActivity, null)
        }

        // Seller delivery also shows its notice panel; the other two ways hide it.
        findViewById<TextView>(R.id.view_seller)
                .setOnClickListener {
                    //点击商家配送
                    findViewById<ConstraintLayout>(R.id.layout_notice_shipping_seller).visibility = View.VISIBLE
                    switchShippingWay(SHIPPING_DELIVERY_SELLER)
                }

        findViewById<TextView>(R.id.view_self)
                .setOnClickListener {
                    //点击到店自取
                    findViewById<ConstraintLayout>(R.id.layout_notice_shipping_seller).visibility = View.GONE
                    switchShippingWay(SHIPPING_DELIVERY_SELF)
                }

        findViewById<TextView>(R.id.view_company)
                .setOnClickListener {
                    //点击物流配送
                    findViewById<ConstraintLayout>(R.id.layout_notice_shipping_seller).visibility = View.GONE
                    switchShippingWay(SHIPPING_DELIVERY_COMPANY)
                }

        // Applies the initial way, express delivery, so the panels match before any address is
        // known.
        switchShippingWay(currentDeliveryWay)

        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.confirm_order)

        val nestedScrollView: NestedScrollView = findViewById(R.id.nested_scroll_view)
        // Fades the toolbar in over the first 50 dp of scroll, then keeps it opaque with dark
        // title text and a dark back icon.
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            var alpha: Int = 0
            var scale: Float = 0f
            val height: Int = DensityUtils.dp2px(
                    this@SubmitOrderActivity, 50f)

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

                if (scrollY <= height) {
                    // Example: if 50 dp converts to 150 px, scrollY 75 gives scale 0.5 and alpha
                    // 127, a half-transparent white bar; scrollY 0 gives a fully transparent bar
                    // with white text.
                    scale = scrollY.toFloat() / height

                    alpha = (0xFF * scale).toInt()
                    findViewById<TextView>(R.id.tv_toolbar_title)
                            .setTextColor(ContextCompat.getColor(this@SubmitOrderActivity, R.color.white))
                    findViewById<AppBarLayout>(R.id.abl_layout)
                            .setBackgroundColor(Color.argb((alpha), 255, 255, 255))
                    findViewById<ImageView>(R.id.iv_back)
                            .setImageResource(R.drawable.icon_back_white)
                } else {
                    findViewById<TextView>(R.id.tv_toolbar_title)
                            .setTextColor(ContextCompat.getColor(this@SubmitOrderActivity, R.color.text_title))
                    findViewById<AppBarLayout>(R.id.abl_layout)
                            .setBackgroundColor(Color.argb(0xFF, 255, 255, 255))
                    findViewById<ImageView>(R.id.iv_back)
                            .setImageResource(R.drawable.icon_back_black)
                }
            }
        })
    }

    /**
     * Offers only a login button and cannot be cancelled, so the screen stays blocked until the
     * user goes to log in.
     */
    override fun showLoginInvalidDialog() {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setNegativeButton("登录") { di, _ ->
                    di.dismiss()
                    LBRouter.navigateToLogin(this@SubmitOrderActivity)
                }
                .setCancelable(false)
                .create().show()
    }

    private fun showAddress(isChooseAddress: Boolean) {
        LBRouter.navigateToShippingAddress(this, true, isChooseAddress)
    }

    /**
     * Opens coupon choice with the per-store list built by switchCouponInfo; the result comes back
     * on the "selected_coupon" or "cancel_coupon" EventBus tags.
     */
    private fun readyGoChooseCoupon(entities: List<TestBean>, couponBean: CouponBean?) {
        LBRouter.navigateToChooseCoupon(entities, couponBean)
    }

    /**
     * Applies the chosen coupon to the store in couponStoreId, then shows its value.
     */
    @Subscriber(tag = "selected_coupon")
    fun notifyUi(entity: UseCouponEntity) {

        updateCoupon(entity)
        setCouponValue(entity.couponValue)
    }

    /**
     * The boolean payload is ignored. -1.0 selects the no-coupon text, and null clears the store's
     * coupon before the total is recomputed.
     */
    @Subscriber(tag = "cancel_coupon")
    fun cancelCoupon(entity: Boolean) {
        setCouponValue(-1.0)
        updateCoupon(null)
    }

    @SuppressLint("SetTextI18n")
    private fun setCouponValue(couponBean: CouponBean) {
        findViewById<TextView>(R.id.tv_coupon_value).text = "-" + formatPrice(couponBean.couponValue)
    }

    /**
     * Any negative amount means no coupon is used; zero and above show as a discount.
     */
    private fun setCouponValue(amount: Double) {
        if (amount < 0) {
            findViewById<TextView>(R.id.tv_coupon_value).text = "不使用优惠券"
        } else {
            findViewById<TextView>(R.id.tv_coupon_value).text = "-" + formatPrice(amount)
        }
    }

    override fun setInvoice(item: InvoiceEntity?) {
        // A null item clears both the invoiceId and the shown header name.
        invoiceId = item?.id ?: ""
        hasChosenInvoice = item
        findViewById<TextView>(R.id.tv_inovice_name).text = hasChosenInvoice?.headerName
    }

    /**
     * Clears the goods container and rebuilds it; a null or empty cart leaves it empty.
     */
    private fun updateUI(cart: Cart?) {
        findViewById<LinearLayout>(R.id.layout_good).removeAllViews()
        if (cart == null)
            return

        if (cart.lbSCartList.isEmpty()) {
            return
        }
        // The store name, count, cost, total and coupon views are single shared views. With
        // several stores, the last store's values are the ones left shown, and the coupon row's
        // click listener is the last store's.
        cart.lbSCartList.forEach { store ->
            submitOrderViewModel.getShippingWayAndSellerAddress(store.storeId)
            if (store.couponInfo != null) {
                // A coupon worth exactly 0.0 is shown the same way as having no coupon.
                if (store.couponInfo?.couponValue == 0.0) {
                    findViewById<TextView>(R.id.tv_coupon_value).text = "暂无可用优惠券"
                } else {
                    findViewById<TextView>(R.id.tv_coupon_value).text = "-" + formatPrice(store.couponInfo!!.couponValue)
                }
            } else findViewById<TextView>(R.id.tv_coupon_value).text = "暂无可用优惠券"

            findViewById<TextView>(R.id.tv_coupon_value).setOnClickListener {
                switchCouponInfo(store.couponInfo, store.storeId)
            }
            SpanUtils.with(findViewById(R.id.tv_count_goods))
                    .append("共")
                    .append(store.calculateProductNum().toString()).setForegroundColor(ContextCompat.getColor(this, R.color.color_theme_accent))
                    .append("件商品")
                    .create()
            findViewById<TextView>(R.id.tv_store_name)
                    .text = store.storeName
            findViewById<TextView>(R.id.tv_store_cost)
                    .text = formatPrice(store.calculateTotalPrice())
            findViewById<TextView>(R.id.tv_total)
                    .text = formatPrice(store.calculateTotalPrice())
            // For each goods entry, its product rows are added first and then its gift row, if
            // any, so a gift appears right after the products it belongs to.
            store.lbCartVoList.forEach { good ->
                notifyGoodsList(good)
                notifyPromoteList(good, good.currentPromotionEntity)
            }
        }
    }

    /**
     * Adds one gift row below the goods, skipping it when there is no promotion or the promotion
     * has no title.
     */
    private fun notifyPromoteList(goods: CartGoods, promotionBean: SaleGiftEntity?) {
        if (promotionBean == null || promotionBean.goodsTitle.isEmpty()) {
            return
        }

        // The gift count is the number of whole multiples of usingRequirement, times
        // activityValue, capped by restrictPresentNum unless that is 0. Example: 7 items with
        // requirement 3 and value 2 give 7 / 3 = 2, then 2 * 2 = 4; a cap of 3 lowers it to 3.
        // When usingRequirement is 0, the count is not recomputed and the row shows whatever
        // willComputeNumber already holds.
        if (promotionBean.usingRequirement.toInt() != 0) {
            val willComputeNumber = goods.calculateProductCount() / promotionBean.usingRequirement.toInt() * promotionBean.activityValue
            promotionBean.willComputeNumber = if (promotionBean.restrictPresentNum == 0L) {
                willComputeNumber//若是0，那么就是不限制
            } else {
                min(willComputeNumber, promotionBean.restrictPresentNum)//limit the number.
            }
            // A computed count of zero means the threshold was not reached, so no gift row is
            // added.
            if (promotionBean.willComputeNumber == 0L) {
                return
            }
        }
        val layout = findViewById<LinearLayout>(R.id.layout_good)
        val view = View.inflate(layout.context, R.layout.item_confirm_order_promote, null)
        layout.addView(view)

        if (promotionBean.goodsPic.isNotEmpty()) {
            // The query suffix asks the image host for a resized style of the picture.
            val url = promotionBean.goodsPic + "?x-oss-process=style/120"
            GlideUtils.loadImage(layout, url, view.findViewById(R.id.riv_freebie_cover))
        } else {
            LLog.e("the path of image is empty")
        }

        view.findViewById<TextView>(R.id.tv_freebie_desc).text = promotionBean.goodsTitle
        view.findViewById<TextView>(R.id.tv_present_number).text = layout.resources.getString(R.string.format_number,
                promotionBean.willComputeNumber)

    }

    /**
     * Builds the coupon request list for the whole cart. Only the tapped store is marked with flag
     * "1" and its current coupon id; every other store is marked "0".
     */
    private fun switchCouponInfo(couponBean: CouponBean?, storeId: String) {

        // Remembered so that the coupon result arriving by EventBus is applied to this store in
        // updateCoupon.
        couponStoreId = storeId
        val list = CouponInfoHelper.produceRequestData(cart, true)

        list.forEach { bean ->
            if (bean.shopId == storeId) {
                bean.flag = "1"
                if (couponBean != null)
                    bean.couponId = couponBean.id
            } else {
                bean.flag = "0"
            }
        }

        readyGoChooseCoupon(list, couponBean)
    }

    /**
     * Adds one row per product to the goods container; each view is attached before it is filled.
     */
    private fun notifyGoodsList(goods: CartGoods) {

        goods.productList.forEach { product ->

            val view = LayoutInflater.from(this)
                    .inflate(R.layout.item_confirm_order_goods, null)
            findViewById<LinearLayout>(R.id.layout_good).addView(view)

            // Only the first parsed image is shown, with a resize style suffix; a null or empty
            // list leaves the thumbnail unset.
            product.pic?.let {
                val imageList = DataParser.parseImage(it)
                if (imageList != null && imageList.isNotEmpty()) {
                    val imagePath = imageList[0] + "?x-oss-process=style/280"
                    GlideUtils.loadImage(this@SubmitOrderActivity, imagePath, view.findViewById<ImageView>(R.id.iv_thumbnail))
                }
            }
            val tvPrice = view.findViewById<TextView>(R.id.tv_price)
            view.findViewById<TextView>(R.id.tv_modle).text = "规格:" + product.model
            view.findViewById<TextView>(R.id.tv_title).text = product.goodName
            tvPrice.text = formatPrice(product.finalPrice)
            view.findViewById<TextView>(R.id.tv_count).text = resources.getString(R.string.format_count,
                    product.selectedNumber)
            view.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).removeAllViews()
            val promotionTagList = product.tags

            // With no tags, the tag area is hidden and the loop moves on; return@forEach ends only
            // this product's iteration, not the whole loop.
            if (promotionTagList.isNullOrEmpty()) {
                view.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).visibility = View.GONE
                return@forEach
            }
            view.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).visibility = View.VISIBLE
            // Tags with an empty type are skipped, and a null view from createTagView adds
            // nothing.
            promotionTagList.forEach promotionFor@{ promotion ->
                if (promotion.type.isEmpty()) {
                    return@promotionFor
                }
                val tagView = SaleTagHelper.createTagView(this@SubmitOrderActivity, promotion)
                tagView?.let { view.findViewById<FlexboxLayout>(R.id.layout_prompt_tag).addView(it) }
            }
        }
    }

    /**
     * Set once an address arrives from the view model or from the picker; switchShippingWay reads
     * it to choose between the address panel and the add-address prompt.
     */
    var hasSetAddress = false

    private fun setOrderAddress(shipAddress: ShippingAddress) {
        findViewById<ConstraintLayout>(R.id.layout_address_company).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.GONE

        hasSetAddress = true
        // Names longer than 10 characters are cut to 9 plus an ellipsis, so a 12-character name
        // shows as 10 characters.
        if (shipAddress.name.length > 10) {
            findViewById<TextView>(R.id.tv_receiver)
                    .text = shipAddress.name.take(9) + "…"
        } else {
            findViewById<TextView>(R.id.tv_receiver)
                    .text = shipAddress.name
        }
        findViewById<TextView>(R.id.tv_receiver_mobile)
                .text = shipAddress.mobile

        // Joins province, city, area and detail with no separators.
        SpanUtils.with(findViewById(R.id.tv_address)).setForegroundColor(ContextCompat.getColor(this, R.color.text_title))
                .append("${shipAddress.province}${shipAddress.city}${shipAddress.area}${shipAddress.detailedAddress}")
                .create()


        // Tapping the filled address opens the address list in choose mode; the pick comes back
        // through onActivityResult.
        findViewById<ConstraintLayout>(R.id.layout_address_company)
                .setOnClickListener {
                    LBRouter.navigateToShippingAddress(this, true, true)
                }
    }

    private fun updateCoupon(couponBean: UseCouponEntity?) {
        // The chosen coupon, or null, is written to the store being edited, and the total is then
        // recomputed from the cart.
        cart.lbSCartList.forEach {
            if (it.storeId != couponStoreId) return@forEach
            if (couponBean == null) {
                it.couponInfo = null
            } else {
                it.couponInfo = CouponBean(
                        couponName = couponBean.couponName,
                        couponValue = couponBean.couponValue,
                        detailDescription = couponBean.detailDescription,
                        endTime = couponBean.endTime,
                        id = couponBean.id,
                        startTime = couponBean.startTime,
                        templateId = couponBean.templateId,
                        usingRequirement = couponBean.usingRequirement)
            }
        }
        setTotalPrice(cart.calculateTotalPrice())
    }

    /**
     * Returns an empty observer, so no lifecycle callbacks are attached through it.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}

    }

    /**
     * Returns early when the cart is not yet initialized or the list is empty. Otherwise each
     * store takes the coupon whose shopId matches its storeId, and a later match for the same
     * store overwrites an earlier one.
     */
    private fun addCouponToCart(t: List<CouponDefaultCheckedVO>) {
        if (!this::cart.isInitialized || t.isEmpty()) {
            return
        }
        if (cart.lbSCartList.isEmpty()) {
            return
        }

        cart.lbSCartList.forEach { store ->
            t.forEach {

                if (store.storeId == it.shopId) {
                    store.couponInfo = it.couponBO
                }
            }
        }
        // The coupon row shows the first entry's coupon, while the total is recomputed with all
        // merged coupons.
        setCouponValue(t[0].couponBO)
        setTotalPrice(cart.calculateTotalPrice())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var chosenAddress: ShippingAddress? = null
        var chosenExpress: ExpressCompanyEntity? = null

        // The extra is read only when both the request and result codes match; a null address
        // leaves the current one in place.
        if (requestCode == 4102 && resultCode == 8193) {//选择收货地址返回
            chosenAddress = data?.getParcelableExtra("choose_address")
            if (chosenAddress != null) {
                setOrderAddress(chosenAddress)
                // Keeps the cart's receiver id in step with the shown address, as the address
                // observer does.
                cart.temReceiverId = chosenAddress.id
            }
        } else if (requestCode == 4105 && resultCode == 8197) {//选择物流返回
            val bundle = data?.extras
            chosenExpress = bundle?.getParcelable("extra_chosen_express")
            if (chosenExpress != null) {
                // The chosen express company is stored on the first store of the cart only.
                cart.lbSCartList[0].expressWay = chosenExpress
                findViewById<TextView>(R.id.tv_logistics_way).text = chosenExpress.companyName
            }
        }
    }


    /**
     * Records the way, shows or hides the address, pickup, logistics and description panels to
     * match it, and marks one of the three tabs selected.
     */
    private fun switchShippingWay(way: Int) {
        currentDeliveryWay = way

        when (way) {
            SHIPPING_DELIVERY_COMPANY -> {//物流配送
                // For express delivery, the filled address panel shows when an address is known;
                // otherwise the add-address prompt shows.
                if (hasSetAddress) {
                    findViewById<ConstraintLayout>(R.id.layout_address_company).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.layout_address_company).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.VISIBLE
                }
                findViewById<RelativeLayout>(R.id.layout_logistics_way).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_company_shipping_desc).visibility = View.VISIBLE

                findViewById<ConstraintLayout>(R.id.layout_address_self).visibility = View.GONE
                findViewById<TextView>(R.id.view_company).isSelected = true
                findViewById<TextView>(R.id.view_self).isSelected = false
                findViewById<TextView>(R.id.view_seller).isSelected = false
            }
            SHIPPING_DELIVERY_SELF -> {//自提
                // Pickup hides every buyer-address panel and the logistics row, and shows the
                // seller's pickup address filled by the shippingWayData observer.
                findViewById<RelativeLayout>(R.id.layout_logistics_way).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_company_shipping_desc).visibility = View.GONE

                findViewById<ConstraintLayout>(R.id.layout_address_self).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_address_company).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.GONE

                findViewById<TextView>(R.id.view_company).isSelected = false
                findViewById<TextView>(R.id.view_self).isSelected = true
                findViewById<TextView>(R.id.view_seller).isSelected = false
            }
            SHIPPING_DELIVERY_SELLER -> {//卖家配送
                // Seller delivery uses the same address rule as express delivery but hides the
                // express description.
                if (hasSetAddress) {
                    findViewById<ConstraintLayout>(R.id.layout_address_company).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.layout_address_company).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cLayout_no_address).visibility = View.VISIBLE
                }

                findViewById<ConstraintLayout>(R.id.layout_address_self).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_company_shipping_desc).visibility = View.GONE

                findViewById<TextView>(R.id.view_company).isSelected = false
                findViewById<TextView>(R.id.view_self).isSelected = false
                findViewById<TextView>(R.id.view_seller).isSelected = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Records a page-view event each time the screen comes to the foreground.
        MobclickAgent.onEvent(applicationContext, "Page_ConfirmOrder")
    }

    /**
     * Shows the stock dialog for the returned store list; only its confirm button moves on to the
     * cash desk with orderSn.
     */
    fun showStoreDialog(orderStoreList: MutableList<OrderStoreItem>,orderSn:String) {
        val stockDialog = StockDialog.getInstance(orderStoreList as ArrayList<OrderStoreItem>)
        stockDialog.setClickSure(object :StockDialog.ClickSureListener{
            override fun onClickSure() {
                showPayDialog(orderSn)
            }
        })
        stockDialog.showDialog(this.supportFragmentManager, "stock")
    }


}
