/*
 * Shows one product's detail page. ARouter fills goodsId, and onCreate passes it with the optional
 * "sale_id" extra to GoodDetailViewModel. The LiveData observers registered in initData then draw
 * the result into the banner, price, shop, service and promotion views, and keep it in goodEntity
 * for later clicks. The add-to-cart, buy and spec-row clicks open a ProductDialog whose callbacks
 * read the selected products from goodEntity. When the cached user is not a reviewed store, the
 * store state is fetched first, and pendingAddToCart decides which action the userStoreState
 * observer resumes. Time-limited sales run a CountDownTimer that reloads the page when it ends,
 * and retry, pull-to-refresh and StoreStateCheckHelper's refresh callback all reload through
 * viewModel.request().
 */
package com.lanvedex.goods.detail

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.lanvedex.network.exception.HttpResultException
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.data.entity.goodsdetail.CartProductEntity
import com.lanvedex.data.entity.goodsdetail.GoodsInfo
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.data.entity.goodsdetail.ShopInfo
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.factory.GoodsDetailFactory
import com.lanvedex.goods.detail.entity.BannerBean
import com.lanvedex.goods.detail.entity.GoodDetailBean
import com.lanvedex.goods.detail.entity.PromotionEntity
import com.lanvedex.helper.StoreInfoCheckHelper
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.ext.hide
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.main.cart.CartDataFactory
import com.lanvedex.main.index.imageLoader.GoodDetailImageLoader
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper
import com.lanvedex.util.formatPrice
import com.lanvedex.util.formatSales
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.dialog.product.ProductDialog
import com.lanvedex.widget.dialog.promotion.PromotionServiceDialog

import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_goods_detail.*

@Route(path = "/good/detail")
class GoodsDetailActivity : BaseAppCompatActivity(), View.OnClickListener {

    // The returned observer declares no annotated callbacks, so it reacts to no lifecycle events.
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {

        }
    }


    // Created at the end of onCreate. Its refresh callback reloads the page, and onResume uses it
    // through updateGlobalView; calls before creation are skipped by the safe calls.
    var storeStateCheckHelper: StoreStateCheckHelper? = null

    // Durations in milliseconds, as Int. DAY is 86,400,000, which still fits in an Int.
    // notifyCountDownView divides Long values by them, and SECOND is the timer tick interval.
    companion object {
        const val SECOND = 1000
        const val MINUTE = SECOND * 60
        const val HOUR = MINUTE * 60
        const val DAY = HOUR * 24
    }

    // Set by showGoodInfo from areaProtection == "1". While true, the add-to-cart, buy and
    // spec-row clicks show the contact dialog instead of ProductDialog. It stays false until the
    // first load.
    private var isAreaProtectGood: Boolean = false

    // Records whether the pending store-state request came from add-to-cart rather than buy.
    private var pendingAddToCart: Boolean = false

    // Holds at most one running countdown. updateCountDownView cancels the old one before
    // replacing it, and onDestroy cancels it so no tick reaches destroyed views.
    var timer: CountDownTimer? = null
    // Assigned in initStateLayout, which onCreate runs before initData, because the observers call
    // showContent and showError on it.
    lateinit var stateManager: StateLayout
    // Searched by product id in the ProductDialog confirm callback.
    private val dataList: MutableList<ProductEntity> = mutableListOf()

    private var mCompositeDisposable: CompositeDisposable? = null
    private var viewModel: GoodDetailViewModel? = null

    // Assigned in initViewAndEvent before initData registers the observers that call finishRefresh
    // on it.
    lateinit var refreshLayout: SmartRefreshLayout

    // @JvmField makes this a plain public field so the ARouter injector class can write it
    // directly. It must be filled before initBundleData hands it to the view model.
    @JvmField
    @Autowired(name = "good_id")
    var goodsId: String = ""
    // Filled from the shop's contact mobile in showShopInfo. It stays empty until data arrives and
    // is the number showContactDialog dials.
    private var sellerMobile: String = ""
    // Null when the intent carries no "sale_id"; it is passed with goodsId to setRequestId.
    var timeLimitId: String? = null

    // Replaced by a new dialog on every showProductDialog call. It is dismissed after a successful
    // add-to-cart or buy.
    var productsDialog: ProductDialog? = null
    private var promotionDialog: PromotionServiceDialog = PromotionServiceDialog()
    private val promotionList = mutableListOf<SaleGiftEntity>()

    // Latest loaded detail, null until the first successful load. The selection state (select,
    // selectedNumber) lives on its productList, which getSelectedProductList reads and resetData
    // clears.
    var goodEntity: GoodDetailBean? = null

    // Order matters. Injection must fill goodsId before initBundleData reads it, setContentView
    // must come before any synthetic view access, and the view model must exist before
    // initBundleData and initData use it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_goods_detail)
        mCompositeDisposable = CompositeDisposable()
        viewModel = getViewModel(GoodDetailViewModel::class.java)
        initBundleData()
        initStateLayout()
        initViewAndEvent()
        initData()
        storeStateCheckHelper = StoreStateCheckHelper(this, this)
        storeStateCheckHelper?.initListener(object : StateChangeListener {
            override fun onRefreshData() {
                viewModel?.request()
            }
        })
    }


    // Cancel the countdown first so its onTick and onFinish cannot update views or start a request
    // after destruction.
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    // Runs on every return to the foreground: logs the page event and redraws the store-state
    // view.
    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(applicationContext, "Page_GoodsDetail")
        updateGlobalView()
    }

    private fun initBundleData() {
        timeLimitId = intent.getStringExtra("sale_id")
        // timeLimitId may be null here; the view model receives both ids before any request is
        // made from this class.
        viewModel?.setRequestId(goodsId, timeLimitId)
    }

    // ll_back first gets this activity as its listener in setClickListener and is then given a
    // plain finish lambda. The later registration replaces the earlier one, so back closes without
    // the debounce branch in onClick.
    private fun initViewAndEvent() {
        refreshLayout = findViewById(com.lanvedex.android.R.id.smart_refresh_layout)
        tv_contact.paint.isAntiAlias = true
        tv_contact.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_contact.setOnClickListener {
            showContactDialog()
        }
        initRefreshLayout()
        setClickListener()
        initDialog()
        ll_back.setOnClickListener { finish() }
        cLayout_choose_product.setOnClickListener(this)
        tv_add_shop_cart.setOnClickListener(this)
        tv_buy.setOnClickListener(this)
    }

    private fun initData() {
        viewModel?.apply {
            // Every successful load ends the loading state and refresh, then replaces goodEntity,
            // so later clicks and dialogs see the newest data.
            goodDetailData.observe(this@GoodsDetailActivity, Observer {
                stateManager.showContent()
                dismissProgress()
                refreshLayout.finishRefresh()
                goodEntity = it

                // The favorite icon's selected state mirrors isCollection. The toggle in onClick
                // relies on this starting value.
                iv_favorite.isSelected = it.goodsInfo?.isCollection == "1"
                it.shopInfo?.let { shop -> showShopInfo(shop) }
                it.goodsInfo?.let {
                    showGoodInfo(it)
                    // The badge ends up visible only if some tag has type "6". Example: tags of
                    // type "2" then "6" hide the badge and then show it and stop; tags "2" and "3"
                    // leave it hidden.
                    if (it.tags.isNotEmpty()) {
                        for (tag in it.tags) {
                            if (tag.type == "6") {
                                iv_tag_sale.visibility = View.VISIBLE
                                break
                            } else {
                                iv_tag_sale.hide()
                            }
                        }
                    } else {
                        iv_tag_sale.hide()
                    }
                }
                showPromotionView(it.promotionList)
                // The countdown is only built for time-limited goods. Otherwise any earlier timer
                // keeps its state.
                if (it.goodsInfo?.isHaveTimeLimit == "1") {
                    updateCountDownView(it.goodsInfo)
                }
            })
            // On success the selections are cleared so the next dialog starts empty. On failure
            // only the progress indicator is dismissed.
            addCartResult.observe(this@GoodsDetailActivity, Observer {
                dismissProgress()
                if (it) {
                    ViewUtils.showToast("添加到购物车成功")
                    resetData()
                    productsDialog?.dismiss()
                }
            })
            // The icon is flipped rather than set to selected, so it stays correct only while the
            // icon state matches the server's.
            favoriteResult.observe(this@GoodsDetailActivity, Observer {
                dismissProgress()
                if (it) {
                    ViewUtils.showToast("收藏商品成功")
                    iv_favorite.isSelected = !iv_favorite.isSelected

                } else {
                    ViewUtils.showToast("收藏商品失败")
                }
            })

            // Mirrors favoriteResult for removal: it flips the icon on success and shows the
            // failure toast otherwise.
            cancelResult.observe(this@GoodsDetailActivity, Observer<Boolean> {
                dismissProgress()
                if (it) {
                    ViewUtils.showToast("取消收藏成功")
                    iv_favorite.isSelected = !iv_favorite.isSelected
                } else {
                    ViewUtils.showToast("取消收藏失败")
                }
            })

            // Only ends the progress indicator. The page content and bottom bar stay as they were.
            commonError.observe(this@GoodsDetailActivity, Observer {
                dismissProgress()
            })

            // Switches to the error view, whose retry button (see initStateLayout) reloads the
            // page.
            networkError.observe(this@GoodsDetailActivity, Observer {
                dismissProgress()
                stateManager.showError()
                refreshLayout.finishRefresh()
            })

            goodDetailError.observe(this@GoodsDetailActivity, Observer {
                dismissProgress()
                // Errors without an errorCode only dismiss progress. STORE_FREEZE also opens the
                // non-cancelable freeze dialog on top of the empty view.
                it.errorCode?.let { errorCode ->
                    when (errorCode) {
                        HttpResultException.STORE_FREEZE -> {
                            showErrorView(it.msg)
                            showFreezeDialog()
                        }
                        else -> {
                            showErrorView(it.msg)
                        }
                    }
                }
            })

            // The fresh user is stored as JSON in AccountDataManager so later onAddToCart and
            // onBuy checks parse the updated status. If the store check passes, the action that
            // triggered the request resumes.
            userStoreState.observe(this@GoodsDetailActivity, Observer {
                AccountDataManager.userInfo = Gson().toJson(it)
                if (StoreInfoCheckHelper.checkStoreVerifyState(this@GoodsDetailActivity, it)) {
                    if (pendingAddToCart) {
                        addSelectedToCart()
                    } else {
                        goodEntity?.apply {
                            onBuyGoods(this)
                        }
                    }
                }
            })

        }
    }

    private fun initRefreshLayout() {
        // Reloads on pull. finishRefresh is called later by the success or error observers.
        refreshLayout.setOnRefreshListener {
            viewModel?.request()
        }
    }

    private fun setClickListener() {
        ll_back.setOnClickListener(this)
        iv_cart.setOnClickListener(this)
        tv_add_shop_cart.setOnClickListener(this)
        iv_favorite.setOnClickListener(this)
        tv_buy.setOnClickListener(this)
        iv_contact.setOnClickListener(this)
        tv_store.setOnClickListener(this)

    }

    private fun hasLogin(): Boolean {
        return AccountDataManager.isLogin()
    }

    // Every branch first asks DebouncedClickPredictor and drops rapid repeats. The cart,
    // add-to-cart, favorite, buy and spec-row branches also send logged-out users to login before
    // doing anything else.
    override fun onClick(v: View?) {
        when (v?.id) {
            com.lanvedex.android.R.id.ll_back -> {
                if (!DebouncedClickPredictor.shouldDoClick(ll_back)) {
                    return
                }
                finish()
            }

            com.lanvedex.android.R.id.iv_cart -> {
                if (!DebouncedClickPredictor.shouldDoClick(iv_cart)) {
                    return
                }
                if (hasLogin()) {
                    LBRouter.navigateToCart()
                } else {
                    showLogin()
                }
            }
            com.lanvedex.android.R.id.tv_add_shop_cart -> {
                if (!DebouncedClickPredictor.shouldDoClick(tv_add_shop_cart)) {
                    return
                }
                if (!AccountDataManager.isLogin()) {
                    showLogin()
                    return
                }
                // The argument to showProductDialog is passed on as the dialog's bottom type: 1
                // here for add-to-cart, 2 for buy, and 0 for the spec row.
                if (isAreaProtectGood) {
                    showAreaProtectDialog()
                } else {
                    showProductDialog(1)
                }
                MobclickAgent.onEvent(getApplicationContext(), "Event_GoodsDetail_AddToCart")
            }
            com.lanvedex.android.R.id.iv_favorite -> {
                if (!DebouncedClickPredictor.shouldDoClick(iv_favorite)) {
                    return
                }
                if (!AccountDataManager.isLogin()) {
                    showLogin()
                    return
                }
                showProgress()

                // The current icon state decides between removing and adding. The result observers
                // then flip the icon.
                if (iv_favorite.isSelected) {
                    viewModel?.cancelFollowStore()
                } else {
                    viewModel?.favorite()

                }
            }
            com.lanvedex.android.R.id.tv_buy -> {
                if (!DebouncedClickPredictor.shouldDoClick(tv_buy)) {
                    return
                }
                if (!AccountDataManager.isLogin()) {
                    showLogin()
                    return
                }
                if (isAreaProtectGood) {
                    showAreaProtectDialog()
                } else {
                    showProductDialog(2)
                }
                MobclickAgent.onEvent(getApplicationContext(), "Event_GoodsDetail_BuyNow")
            }
            com.lanvedex.android.R.id.cLayout_choose_product -> {
                if (!DebouncedClickPredictor.shouldDoClick(tv_buy)) {
                    return
                }
                if (!AccountDataManager.isLogin()) {
                    showLogin()
                    return
                }
                if (isAreaProtectGood) {
                    showAreaProtectDialog()
                } else {
                    showProductDialog(0)
                }
            }
            com.lanvedex.android.R.id.iv_contact -> {
                if (!DebouncedClickPredictor.shouldDoClick(iv_contact)) {
                    return
                }
                // A chat opens only when both the store name and rongCloudId are loaded. Otherwise
                // the click does nothing.
                val storeName = goodEntity?.shopInfo?.storeName
                if (storeName != null) {
                    goodEntity?.goodsInfo?.rongCloudId?.let {
                        LBRouter.navigateToConversationActivity(this, it, storeName)
                    }
                }
            }

            com.lanvedex.android.R.id.tv_store -> {
                if (!DebouncedClickPredictor.shouldDoClick(tv_store)) {
                    return
                }
                // Does nothing until shop data with an id has loaded.
                goodEntity?.shopInfo?.id?.let {
                    LBRouter.navigateToStoreDetail(it)
                }
            }
        }
    }

    // INVISIBLE rather than GONE keeps the space of the cannot-buy label in the layout.
    fun setAbleBuy(hasAbleBuy: Boolean) {
        if (hasAbleBuy) {
            tv_cant_buy.visibility = View.INVISIBLE
        } else {
            tv_cant_buy.visibility = View.VISIBLE
        }
    }

    // The list argument is not read; this only ends the refresh and shows the content.
    fun setData(data: List<Any>) {
        refreshLayout.finishRefresh()
        stateManager.showContent()
    }

    // The dialog cannot be cancelled, so its only exit navigates to main tab 0 and closes this
    // page.
    private fun showFreezeDialog() {
        AlertDialog.Builder(this).setTitle("提示").setMessage(R.string.freeze_store)
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    LBRouter.navigateToMain(0)
                    finish()
                }.setCancelable(false).show()
    }

    // Clearing select and selectedNumber on every product makes getSelectedProductList return an
    // empty list until the user picks again.
    private fun resetData() {
        goodEntity?.productList?.forEach {
            it.select = false
            it.selectedNumber = 0
        }
    }

    private fun updateSelectProduct(updateData: ProductEntity, index: Int) {

    }


    // Old views are removed first so a reload does not duplicate images. Each URL gets one
    // inflated item, which is added by hand because it was inflated with attachToRoot false.
    fun showGoodDetail(imageList: List<String>) {
        layout_image.removeAllViews()
        imageList.forEach {
            val view = LayoutInflater.from(this).inflate(R.layout.item_scale_image, layout_image, false)
            layout_image.addView(view)
            GlideUtils.loadImage(this, it, view.findViewById<ImageView>(com.lanvedex.android.R.id.iv_image))
        }
    }


    // Hiding the bottom bar removes the cart and buy actions while the empty view shows.
    // showGoodInfo makes the bar visible again on the next success.
    fun showErrorView(message: String?) {
        smart_refresh_layout.finishRefresh()
        rl_bottom_bar.visibility = View.GONE
        stateManager.showEmpty(message)
        dismissProgress()
    }

    private fun initStateLayout() {
        // The content starts in the loading state until the first observer callback swaps it.
        stateManager = StateLayout(this).wrap(findViewById(R.id.detail_content)).showLoading()
        // Retry returns to the loading state and requests the page again.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stateManager.showLoading()
                viewModel?.request()
            }

        })
    }

    private fun initDialog() {
        // Applied to the list as it is at creation time. The ArrayList cast holds because
        // mutableListOf builds an ArrayList on the JVM.
        promotionList.map { it.uiFrom = 0 }
        promotionDialog = PromotionServiceDialog.getInstance(promotionList as ArrayList<SaleGiftEntity>)
    }

    private fun showGoodInfo(goodInfo: GoodsInfo) {
        rl_bottom_bar.visibility = View.VISIBLE
        // The protection flag also gates the cart and buy clicks through isAreaProtectGood.
        if (goodInfo.areaProtection == "1") {
            isAreaProtectGood = true
            layout_protect_desc.visibility = View.VISIBLE
        } else {
            isAreaProtectGood = false
            layout_protect_desc.visibility = View.GONE
        }

        tv_goods_title.text = goodInfo.name
        tv_monthly_sales.text = formatSales(goodInfo.totalSales)
        tv_store_location.text = "${goodInfo.provinceName}${goodInfo.cityName}"
        // There are three price modes. A started sale shows the promotion price with the original
        // price struck through; a sale not yet started shows the original price with the sale
        // price unstruck; goods without a sale show a single price.
        if (goodInfo.isHaveTimeLimit == "1") {
            tv_price_show.visibility = View.GONE
            layout_sale_whole.visibility = View.VISIBLE
            if (goodInfo.isTimeLimitStart == "1") {
                tv_price_final.text = formatPrice(goodInfo.promotionPrice)
                tv_price_type.text = "活动价"
                tv_price_orginal.text = StringBuilder("原价").append(formatPrice(goodInfo.originalPrice))
                tv_price_orginal.paint.run {
                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                    isAntiAlias = true
                }
            } else {
                tv_price_final.text = formatPrice(goodInfo.originalPrice)
                tv_price_type.text = "现价"
                tv_price_orginal.text = StringBuilder("活动价").append(formatPrice(goodInfo.promotionPrice))
                tv_price_orginal.paint.run {
                    // Setting flags to 0 clears the strike-through left by an earlier started-sale
                    // render. Anti-aliasing is then turned back on.
                    flags = 0
                    isAntiAlias = true
                }

            }
        } else {
            layout_sale_whole.visibility = View.GONE
            tv_price_show.text = formatPrice(goodInfo.originalPrice)
            tv_price_show.visibility = View.VISIBLE
        }

        showDetailBanner(GoodsDetailFactory.createBanner(goodInfo))
        showGoodDetail(GoodsDetailFactory.splitImage(goodInfo.specificationDiagram))

        // The service row is hidden only when both values are -1. Example: return 7 and
        // maintenance 30 give "支持7天内无损退货/30天内免费维修"; return 0 and maintenance 30 give "支持30天内免费维修".
        if (goodInfo.returnService == -1 && goodInfo.maintenanceService == -1) {
            layout_service.visibility = View.GONE
        } else {
            layout_service.visibility = View.VISIBLE
            val sb = StringBuilder()
            if (goodInfo.returnService!! > 0) {
                sb.append("支持")
                sb.append("${goodInfo.returnService.toString()}天内无损退货")
            }
            if (goodInfo.maintenanceService!! > 0) {
                if (sb.isNotEmpty()) {
                    sb.append("/")
                } else {
                    sb.append("支持")
                }
                sb.append("${goodInfo.maintenanceService}天内免费维修")
            }
            tv_service_desc.text = sb.toString()
        }
    }

    private fun showShopInfo(b: ShopInfo) {
        sellerMobile = b.contactMobile
        tv_shop_title.text = b.storeName
        if (!TextUtils.isEmpty(b.storeLogo)) {
            GlideUtils.loadImage(this, b.storeLogo, tv_avatar)
        }

        tv_ready_store.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(tv_ready_store)) {
                LBRouter.navigateToStoreDetail(b.id)
            }
        }

        // Counts from 0 to 9999 are shown as they are. Any other value is divided by 10,000 with
        // integer division, so 25,000 becomes "2万+".
        val count = if (!(0L..9999).contains(b.totalSold)) {
            resources.getString(R.string.format_good_detail_sale_count, "${b.totalSold / 10_000}万+")
        } else {
            resources.getString(R.string.format_good_detail_sale_count, b.totalSold.toString())
        }

        notifyText(sale_number, count)
    }


    private fun showProductDialog(type: Int) {

        // A new dialog is built on every click and shown before it is filled. If goodEntity is
        // still null, it opens without goods or products.
        productsDialog = ProductDialog(this, this)
        productsDialog?.setBottomType(type)
        productsDialog?.show()
        goodEntity?.apply {
            initProductDialog(this)
        }
    }

    private fun initProductDialog(b: GoodDetailBean) {
        productsDialog?.apply {
            b.goodsInfo?.apply {
                setGoodInfo(this)
            }
            b.productList?.apply {
                setProducts(this)
            }
            setOnConfirmClickListener(object : ProductDialog.OnConfirmClickListener {
                override fun onConfirmClick(dialog: Dialog, product: ProductEntity) {

                    // Compares by id and stops at the first match in dataList.
                    for ((index, entity) in dataList.withIndex()) {
                        if (product.id == entity.id) {
                            updateSelectProduct(product, index)
                            break
                        }
                    }

                }

            })

            setOnBuyClickListener(object : ProductDialog.OnBuyClickListener {
                override fun onAddToCart() {
                    // The cached user JSON decides the path. A reviewed store adds at once;
                    // otherwise the flag records this action and the store state is fetched, and
                    // the userStoreState observer resumes it.
                    if (JSON.parseObject(AccountDataManager.userInfo, User::class.java).isStore == StoreStatus.REVIEW_SUCCESS.code) {
                        addSelectedToCart()
                    } else {
                        pendingAddToCart = true
                        viewModel?.requestUserStoreState()
                    }
                }

                override fun onBuy() {
                    goodEntity?.apply {
                        val cartProductList = getSelectedProductList()
                        // The empty-selection check runs before the store check, so no store-state
                        // request is made when nothing is selected.
                        if (cartProductList.isEmpty()) {
                            ViewUtils.showToast(R.string.empty_good_number)
                            return
                        }
                        if (JSON.parseObject(AccountDataManager.userInfo, User::class.java).isStore == StoreStatus.REVIEW_SUCCESS.code) {
                            onBuyGoods(this)
                        } else {
                            pendingAddToCart = false
                            viewModel?.requestUserStoreState()
                        }
                    }
                }
            })
        }
    }


    private fun addSelectedToCart() {
        // The list must contain a selected product. Selected entries with a quantity of 0 are then
        // dropped, so [A×2, B×0] sends only A.
        val cartProductList = getSelectedProductList()
        if (cartProductList.isEmpty()) {
            ViewUtils.showToast(R.string.empty_good_number)
            return
        }
        showProgress()
        viewModel?.addToCart(cartProductList.filter { it.num > 0 }.toMutableList())
    }

    private fun getSelectedProductList(): List<CartProductEntity> {
        val cartProductList: MutableList<CartProductEntity> = mutableListOf()
        // Only products marked select are included, each with its chosen quantity. A null or empty
        // productList gives an empty list.
        goodEntity?.productList?.apply {
            if (isEmpty()) {
                return cartProductList
            }
            forEach {
                if (it.select) {
                    cartProductList.add(CartProductEntity(it.id, it.selectedNumber))
                }
            }
        }
        return cartProductList
    }


    private fun showContactDialog() {
        // Dials sellerMobile, which is empty until shop info has loaded.
        SystemSkip.skipToDial(this, sellerMobile)
    }

    private fun showLogin() {
        LBRouter.navigateToLogin(this)
    }

    private fun updateGlobalView() {
        // Redraws the store-state view and re-attaches its click handling on each resume.
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

    // The dialog cannot be cancelled, so its only exit is the login page.
    override fun showLoginInvalidDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
                .run {
                    setMessage(R.string.text_login_invalida)
                    setPositiveButton("登录") { dialog, _ ->
                        dialog.dismiss()
                        showLogin()
                    }
                    setCancelable(false)
                    create().show()
                }
    }

    private fun showPromotionView(promotionList: List<PromotionEntity>?) {
        // A null or empty list hides the section. Otherwise the rows are rebuilt from scratch so
        // reloads do not stack rows.
        if (promotionList.isNullOrEmpty()) {
            content_sale.visibility = View.GONE
        }else{
            content_sale.visibility = View.VISIBLE
            lLayout_sale_item.removeAllViews()
            promotionList.size

            promotionList.forEach {
                val view = LayoutInflater.from(context).inflate(R.layout.item_detail_sale_tag, null, false)
                lLayout_sale_item.addView(view)
                val saleTypeView = view.findViewById<TextView>(com.lanvedex.android.R.id.tv_promotion_type)
                val saleNameView = view.findViewById<TextView>(R.id.tv_promotion_name)

                // Type "1" gets the gift label with its background and a 22dp square size. Type
                // "3" gets only the discount text. Any other type keeps the layout's default
                // badge.
                when (it.promotionType) {
                    "1" -> {
                        saleTypeView.text = "赠"
                        saleTypeView.setBackgroundResource(R.drawable.shape_bg_sale_gift_tag)
                        saleTypeView.layoutParams.apply {
                            val dimens = ScreenUtil.dip2px(context, 22f)
                            width = dimens
                            height = dimens
                            saleTypeView.layoutParams = this
                        }
                    }
                    "3" -> {
                        saleTypeView.text = "折扣"
                    }
                }
                saleNameView.text = it.promotionTitle

            }
        }

    }

    private fun showAreaProtectDialog() {
        // Protected goods can only be bought after contacting the seller, so the positive button
        // dials sellerMobile.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("该商品设有区域保护，\n如需购买需电话联系商家获得购买权\n")
                .setPositiveButton("联系商家") { dialog, _ ->
                    showContactDialog()
                    dialog.dismiss()
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create()
                .show()
    }

    private fun showDetailBanner(banner: BannerBean?) {
        val list: MutableList<String> = mutableListOf()
        // Blank snapshot URLs are skipped so the banner gets no empty pages. A null banner gives
        // an empty list.
        banner?.goodsSnapshot?.forEach {
            if (!TextUtils.isEmpty(it)) {
                list.add(it)
            }
        }
        banner_good_detail.setImageLoader(GoodDetailImageLoader())
        banner_good_detail.update(list)
        banner_good_detail.start()
    }

    private fun notifyText(view: TextView, text: String) {
        view.text = text
    }

    fun showNetErrorView() {
        stateManager.showError()
        refreshLayout.finishRefresh()
    }

    private fun updateCountDownView(b: GoodsInfo) {
        // Only one timer runs at a time, so a reload never leaves two timers updating the same
        // views.
        timer?.apply {
            cancel()
        }

        // An endTime of 0 means no countdown is shown. The cancelled old timer is not replaced.
        if (b.endTime == 0L) return
        if (b.isTimeLimitStart == "1") {
            tv_count_down_desc.text = "距结束仅剩:"
            // A started sale counts down to endTime, and one not yet started counts down to
            // startTime. The extra 500 ms shifts the truncated seconds: 59,800 ms left becomes
            // 60,300 and shows as 60 seconds. A target already past makes CountDownTimer call
            // onFinish at once, which reloads the page.
            timer = object : CountDownTimer(b.endTime + 500 - System.currentTimeMillis(), SECOND.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                    notifyCountDownView(millisUntilFinished)
                }

                override fun onFinish() {
                    showProgress()
                    viewModel?.request()
                }
            }
            timer?.start()
        } else {
            tv_count_down_desc.text = "距开始仅剩:"
            timer = object : CountDownTimer(b.startTime + 500 - System.currentTimeMillis(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    notifyCountDownView(millisUntilFinished)
                }

                override fun onFinish() {
                    showProgress()
                    viewModel?.request()
                }
            }
            timer?.start()
        }
    }

    private fun notifyCountDownView(millisUntilFinished: Long) {
        // Example: 93,784,000 ms gives 1 day, 2 hours (7,384,000 left), 3 minutes (184,000 left)
        // and 4 seconds. It shows "1天", "02", "03" and "04".
        val day = millisUntilFinished / DAY
        val hour = (millisUntilFinished - day * DAY) / HOUR
        val minute = (millisUntilFinished - day * DAY - hour * HOUR) / MINUTE
        val second = (millisUntilFinished - day * DAY - hour * HOUR - minute * MINUTE) / SECOND
        String.format("%02d", day)
        val h = String.format("%02d", hour)
        val m = String.format("%02d", minute)
        val s = String.format("%02d", second)
        // The day field and its separator are shown only when at least one full day remains.
        if (day == 0L) {
            tv_count_down_day.visibility = View.GONE
            tv_split_day.visibility = View.GONE
        } else {
            tv_count_down_day.visibility = View.VISIBLE
            tv_split_day.visibility = View.VISIBLE
            tv_count_down_day.text = "${day}天"
        }
        tv_count_down_hour.text = h
        tv_count_down_minute.text = m
        tv_count_down_second.text = s
    }

    private fun showAlertFinishDialog() {

        // The dialog cannot be cancelled, and confirming closes this page.
        AlertDialog.Builder(this).create().apply {
            setTitle(R.string.dialog_common_title)
            setCancelable(false)
            setMessage(resources.getString(R.string.dialog_message_count_down_finish))
            setButton(AlertDialog.BUTTON_POSITIVE, "确认") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            show()
        }
    }

    private fun onBuyGoods(bean: GoodDetailBean) {
        // Nothing happens when createCart returns null. Otherwise the page goes to settlement,
        // then closes the dialog and clears the selections.
        CartDataFactory.createCart(bean)?.let {
            LBRouter.navigateToSettleAccount(this, it, false)
            productsDialog?.dismiss()
            resetData()
        }
    }

}
