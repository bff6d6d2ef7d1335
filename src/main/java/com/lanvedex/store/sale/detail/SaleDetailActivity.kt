/*
 * Shows a sale promotion's detail page: a header with the activity type icon and a start or end
 * countdown, an optional pinned top product, and a two-column paged grid of products that can be
 * sorted and filtered by brand or category. User actions change the shared sort, brandIds,
 * classifyId and pageNo fields. refresh or loadMore pass those fields to SaleDetailViewModel, and
 * its LiveData results come back through onDataResult, which rebuilds the page when pageNo is 1
 * and appends otherwise. The view model's other streams drive the loading and error StateLayout
 * and the finished and frozen-store dialogs. One CountDownTimer field is replaced on each
 * first-page result and cancelled in onDestroy.
 */
package com.lanvedex.store.sale.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.CustomTarget
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseActivity
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.data.LoginHelper
import com.lanvedex.databinding.ActivitySaleDetailBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.share.BitmapUtil
import com.lanvedex.share.ShareDialogX
import com.lanvedex.share.WeixinShareUtil
import com.lanvedex.store.entity.CouponBaseInfo
import com.lanvedex.store.entity.CouponDetail
import com.lanvedex.store.entity.SaleGoodEntity
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.StoreStateCheckHelper
import com.lanvedex.util.formatPrice
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration

/**
 * Activity reached through the ARouter path below; onCreate reads the string extras saleId and
 * saleType from its launch intent.
 */
@Route(path = "/store/sale")
class SaleDetailActivity : BaseActivity() {

    /**
     * Time units in milliseconds, used by the countdown ticks to split the remaining time; DAY is
     * 86,400,000, which still fits in an Int.
     */
    companion object {
        const val SECOND = 1000
        const val MINUTE = 60 * SECOND
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
    }

    private lateinit var bd: ActivitySaleDetailBinding
    private lateinit var mViewModel: SaleDetailViewModel

    /**
     * Wraps the refresh layout to switch between loading, error and content views. It is assigned
     * in initStateLayout, so anything touching it must run after initViewAndEvent.
     */
    lateinit var stateManager: StateLayout

    private lateinit var saleAdapter: SaleGoodAdapter

    /**
     * Detail from the latest first-page result. It stays null until the first successful load, and
     * that null decides whether a network error replaces the page with the error view and whether
     * sharing is possible.
     */
    private var saleDetail: CouponDetail? = null
    /**
     * Backing list shared with saleAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private lateinit var dataList: ArrayList<SaleGoodEntity>


    /**
     * Header countdown. It is reassigned for each first-page result, and the old one is cancelled
     * first.
     */
    lateinit var countDownTimer: CountDownTimer

    lateinit var saleId: String
    lateinit var saleType: String
    /**
     * Query filters sent with every page request; an empty value means no filter. Choosing a brand
     * clears classifyId and choosing a category clears brandIds. sort is 0 or 1 for sales, 2 or 3
     * for price and 4 for the default order, and updateSortUI maps it to button states.
     */
    var brandIds = ""
    var classifyId = ""
    var sort = 4

    /**
     * Next page number to request. refresh resets it to 1, and onDataResult adds one after each
     * non-empty page, so loadMore asks for the page after the last one received.
     */
    private var pageNo = 1

    /**
     * Filter popups, created on first open and reused afterwards.
     */
    private var popup: BrandListPopup? = null
    private var popupClassify: ClassifyListPopup? = null


    /**
     * Its refresh callback reloads the first page, and onResume shows its global view again on
     * each resume.
     */
    private var storeStateCheckHelper: StoreStateCheckHelper? = null

    /**
     * Order matters here. initViewAndEvent creates stateManager and the adapter before the
     * observers and the first requests use them, and the observers are registered before the
     * requests are sent. The screen info request and the first page request start together, with
     * the loading view shown meanwhile.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_sale_detail)

        storeStateCheckHelper = StoreStateCheckHelper(this, this)
        storeStateCheckHelper?.initListener(object : StateChangeListener {
            override fun onRefreshData() {
                refresh()
            }
        })

        setFullScreenStableDarkMode(false)
        bd = getBinding() as ActivitySaleDetailBinding
        mViewModel = getViewModel(SaleDetailViewModel::class.java)

        // Sizes the placeholder view to the status bar height, because the page is drawn in
        // full-screen mode.
        bd.viewStatusBar.layoutParams.height = getStatusHeight()

        initViewAndEvent()

        // Each emission ends the pull-to-refresh or load-more animation, whatever the Boolean
        // value is.
        mViewModel.requestState.observe(this, Observer<Boolean> {
            bd.refreshLayout.complete()
        })

        mViewModel.mlist.observe(this, Observer<CouponDetail> {
            onDataResult(it)
        })


        // Shows the error view only when nothing has loaded yet; a failed refresh or load-more
        // keeps the current content.
        mViewModel.networkError.observe(this, Observer<Boolean> {
            if (saleDetail == null)
                showNetErrorView()
        })

        // Three paths lead to this same page-closing dialog: this stream, an activity status of
        // "2" in a result, and the end countdown finishing.
        mViewModel.activityOver.observe(this, Observer<Boolean> {
            showFinishDialog()
        })

        mViewModel.storeFreeze.observe(this, Observer<Boolean> {
            if (it) showStoreFreezeDialog()
        })

        saleId = intent.getStringExtra("saleId")
        saleType = intent.getStringExtra("saleType")

        stateManager.showLoading()

        mViewModel.getCouponScreenInfo(saleId, saleType)
        refresh()

    }


    /**
     * The isInitialized check covers a page closed before any result arrived, when no timer exists
     * yet; cancelling stops ticks from touching the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::countDownTimer.isInitialized)
            countDownTimer.cancel()
    }

    /**
     * Runs on every return to the page, so the store state view and its click handling are
     * refreshed each time, and the analytics page event is logged once per resume.
     */
    override fun onResume() {
        super.onResume()
        updateGlobalView()
        MobclickAgent.onEvent(applicationContext, "Page_Store_SalesPromotionDetail")
    }

    /**
     * Content starts invisible and the top product hidden; the state layout's loading view covers
     * the page until onDataResult calls showContent.
     */
    private fun initViewAndEvent() {
        bd.refreshLayout.visibility = View.INVISIBLE
        bd.layoutTopGood.visibility = View.GONE

        bd.ivBack.setOnClickListener {
            // Each click handler returns early when DebouncedClickPredictor.shouldDoClick returns
            // false for the view.
            if (!DebouncedClickPredictor.shouldDoClick(findViewById(com.lanvedex.android.R.id.iv_back))) return@setOnClickListener
            finish()
        }

        bd.ivShare.setOnClickListener {
            // Sharing needs the loaded detail for the URL and title, so taps are ignored until the
            // first result arrives.
            if (saleDetail == null) return@setOnClickListener
            onClickShare()
        }

        // Opening a filter turns its arrow to the expanded state before the popup shows; the
        // popup's onDismiss folds it back only if that filter is still empty.
        bd.tvBrand.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it)) return@setOnClickListener
            setBrandState(true)
            showBrandWindow()
        }

        bd.tvClassify.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it)) return@setOnClickListener
            setClassifyState(true)
            showClassifyWindow()
        }
        // Sets the sort buttons for the initial sort value 4 before any listener can change it.
        updateSortUI()
        //销量排序
        bd.tvSalesSort.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it)) return@setOnClickListener
            onSaleSelected()
        }

        //价格排序
        bd.tvPriceSort.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it)) return@setOnClickListener
            onPriceSelected()
        }
        //默认排序
        bd.tvHotSort.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it)) return@setOnClickListener
            onHotSelected()
        }

        // Two-column grid with 5dp spacing; the adapter holds the same dataList instance that
        // onDataResult fills.
        dataList = ArrayList()
        saleAdapter = SaleGoodAdapter(this, dataList)
        bd.rvGood.run {
            adapter = saleAdapter
            layoutManager = GridLayoutManager(this@SaleDetailActivity, 2)
            val mGridSpacing = ScreenUtil.dip2px(this@SaleDetailActivity, 5f)
            addItemDecoration(GridSpacingItemDecoration(mGridSpacing, true))
        }

        // A tap on an item opens the goods detail with the product id and this sale's id.
        saleAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<SaleGoodEntity> {
            override fun onItemClick(position: Int, data: SaleGoodEntity) {
                LBRouter.navigateToGoodsDetail(this@SaleDetailActivity, data.id, saleId)
            }
        })

        // Pull-to-refresh reloads from page 1. Load-more requests the current pageNo, and it also
        // starts on its own near the end of the list and when the content does not fill the
        // screen.
        bd.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setEnableLoadMoreWhenContentNotFull(true)
            setEnableAutoLoadMore(true)
            setOnRefreshListener(OnRefreshListener {
                refresh()
            })

            setOnLoadMoreListener(OnLoadMoreListener {
                loadMore()
            })

        }


        initStateLayout()
    }

    /**
     * Leaves pageNo unchanged; onDataResult raises it only once a non-empty page arrives, so a
     * failed or empty request is retried with the same number.
     */
    private fun loadMore() {
        mViewModel.getCouponGoodList(saleId, saleType, brandIds, classifyId, sort, pageNo)
    }

    /**
     * Builds one WeChat webpage message from the loaded detail and lets the dialog send it either
     * to a chat or to the timeline. The thumbnail uses the bytes BitmapUtil makes from the
     * downloaded store logo; when it returns null, the bundled share logo is decoded instead.
     */
    private fun onClickShare() {
        MobclickAgent.onEvent(this, "Event_Share_Promotion")

        val webPage = WXWebpageObject().apply {
            // The share URL is built from both the activity type and the activity id.
            webpageUrl = GlobalConstant.getSaleActivityShareUrl(saleDetail!!.baseInfo.activityType, saleDetail!!.baseInfo.id)
        }

        val msg = WXMediaMessage(webPage).apply {
            title = "【示例商城】${saleDetail!!.baseInfo.activityName}"

            description = "我在示例商城发现了一个不错的商品活动，赶快来看看吧！"
            val weixinShareThumbImage = BitmapUtil.getWeixinShareThumbImage(storeLogoBitmap)
            if (weixinShareThumbImage != null) {
                thumbData = weixinShareThumbImage
            } else {
                setThumbImage(BitmapFactory.decodeResource(resources, R.drawable.ic_share_coupon_logo))
            }
        }

        val shareDialog = ShareDialogX(this)
        shareDialog.setOnItemClickListener(object : ShareDialogX.OnItemClickListener {
            override fun onWXSceneSession() {
                WeixinShareUtil.shareWebpage2WXSceneSession(getContext(), msg)
            }

            override fun onWXSceneTimeline() {
                WeixinShareUtil.shareWebpage2WXSceneTimeline(getContext(), msg)
            }
        })
        shareDialog.show()

    }

    /**
     * Store logo used for share thumbnails. It is null until MyColorTarget receives the first
     * download and is overwritten by each later one.
     */
    var storeLogoBitmap: Bitmap? = null

    /**
     * Glide target that only stores the loaded bitmap. onLoadCleared does nothing, so the last
     * bitmap stays in storeLogoBitmap.
     */
    inner class MyColorTarget : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            storeLogoBitmap = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }

    }

    //下载店铺Logo
    private fun downloadStoreLogo(storeLogo: String) {
        // Loads the logo with 8dp rounded corners into a new target, once for each first page that
        // arrives.
        GlideUtils.loadCornerBitmap(this, storeLogo, DensityUtils.dp2px(this, 8f), MyColorTarget())
    }


    /**
     * 初始化 StateLayout
     */
    private fun initStateLayout() {
        // Wraps refreshLayout so the state layout can swap it for the loading or error views, and
        // starts in the loading state.
        stateManager = StateLayout(this).wrap(bd.refreshLayout).showLoading()

        // Retry repeats the same two requests as onCreate: the screen info and the first goods
        // page.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stateManager.showLoading()
                mViewModel.getCouponScreenInfo(saleId, saleType)
                refresh()
            }
        })
    }

    /**
     * Every path that reloads goes through here: filter, sort, retry, timer, store state and login
     * dialog. Resetting pageNo to 1 is what makes onDataResult replace the list instead of
     * appending to it.
     */
    private fun refresh() {
        pageNo = 1
        mViewModel.getCouponGoodList(saleId, saleType, brandIds, classifyId, sort, pageNo)
    }

    /**
     * Tapping the default sort while it is already selected does nothing, so no request is sent.
     */
    private fun onHotSelected() {
        if (bd.tvHotSort.isSelected)
            return

        sort = 4
        updateSortUI()
        refresh()

    }

    /**
     * Toggles between 2 and 3 only while price is already selected. Example: from the default 4, a
     * tap gives 2, the next gives 3, and the one after gives 2 again because sort is no longer 2;
     * from a sales sort, one tap always gives 2.
     */
    private fun onPriceSelected() {
        sort = if (bd.tvPriceSort.isSelected && sort == 2) {
            3
        } else {
            2
        }
        updateSortUI()
        refresh()
    }

    /**
     * Same toggle for sales with 0 and 1: the first tap from another sort gives 0, then 1, then 0
     * again.
     */
    private fun onSaleSelected() {
        sort = if (bd.tvSalesSort.isSelected && sort == 0) {
            1
        } else {
            0
        }
        updateSortUI()
        refresh()
    }

    /**
     * Maps sort to the selected button and to the arrow on the sales and price buttons. 0 puts the
     * descending drawable on sales and 1 the ascending one. 2 puts the ascending drawable on price
     * and 3 the descending one. 4 or any other value selects the default button with neutral icons
     * on both. The unselected sort button always gets the neutral icon.
     */
    private fun updateSortUI() {
        when (sort) {
            0 -> {
                bd.tvHotSort.isSelected = false
                bd.tvSalesSort.isSelected = true
                bd.tvPriceSort.isSelected = false
                getSortStateDrawable(1)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvSalesSort.setCompoundDrawables(null, null, this, null)
                }


                getSortStateDrawable(0)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvPriceSort.setCompoundDrawables(null, null, this, null)
                }
            }

            1 -> {
                bd.tvHotSort.isSelected = false
                bd.tvSalesSort.isSelected = true
                bd.tvPriceSort.isSelected = false
                getSortStateDrawable(2)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvSalesSort.setCompoundDrawables(null, null, this, null)
                }

                getSortStateDrawable(0)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvPriceSort.setCompoundDrawables(null, null, this, null)
                }

            }

            2 -> {
                bd.tvHotSort.isSelected = false
                bd.tvSalesSort.isSelected = false
                bd.tvPriceSort.isSelected = true
                getSortStateDrawable(0)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvSalesSort.setCompoundDrawables(null, null, this, null)
                }

                getSortStateDrawable(2)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvPriceSort.setCompoundDrawables(null, null, this, null)
                }
            }

            3 -> {
                bd.tvHotSort.isSelected = false
                bd.tvSalesSort.isSelected = false
                bd.tvPriceSort.isSelected = true

                getSortStateDrawable(0)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvSalesSort.setCompoundDrawables(null, null, this, null)
                }

                getSortStateDrawable(1)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvPriceSort.setCompoundDrawables(null, null, this, null)
                }
            }

            else -> {
                bd.tvHotSort.isSelected = true
                bd.tvSalesSort.isSelected = false
                bd.tvPriceSort.isSelected = false

                getSortStateDrawable(0)?.apply {

                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvSalesSort.setCompoundDrawables(null, null, this, null)
                }

                getSortStateDrawable(0)?.apply {
                    this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                            minimumHeight)
                    bd.tvPriceSort.setCompoundDrawables(null, null, this, null)
                }
            }
        }
    }


    /**
     * Icon for a sort button: 1 gives the descending resource, 2 the ascending one, and any other
     * value the default one.
     */
    private fun getSortStateDrawable(state: Int): Drawable? {
        return when (state) {
            1 -> {
                ContextCompat.getDrawable(getContext(), R.drawable.icon_sort_descending)
            }
            2 -> {
                ContextCompat.getDrawable(getContext(), R.drawable.icon_sort_ascending)
            }
            else -> {
                ContextCompat.getDrawable(getContext(), R.drawable.icon_sort_default)
            }
        }
    }

    /**
     * Marks the category button selected or not and swaps its arrow between the expanded and
     * folded drawables.
     */
    private fun setClassifyState(checked: Boolean) {
        bd.tvClassify.isSelected = checked
        if (checked) {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_expanded)
        } else {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_folded)
        }?.apply {
            this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                    minimumHeight)
            bd.tvClassify.setCompoundDrawables(null, null, this, null)
        }
    }

    /**
     * Same as setClassifyState, for the brand button.
     */
    private fun setBrandState(checked: Boolean) {
        bd.tvBrand.isSelected = checked
        if (checked) {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_expanded)
        } else {
            ContextCompat.getDrawable(this, R.drawable.icon_filter_folded)
        }?.apply {
            this.setBounds(0, 0, minimumWidth, // 这一步必不可少，否则文本将不显示这个drawable
                    minimumHeight)
            bd.tvBrand.setCompoundDrawables(null, null, this, null)
        }
    }

    /**
     * The listener is set again on every open, so its callbacks use the current fields. Choosing a
     * category clears any brand filter and reloads from page 1; reset clears the category and
     * reloads.
     */
    private fun showClassifyWindow() {

        if (popupClassify == null) {
            popupClassify = ClassifyListPopup(getContext())
        }

        popupClassify!!.setOnEventListener(object : ClassifyListPopup.OnItemClickListener {

            override fun onDismiss() {
                // Dismissing one popup also dismisses the other if it exists; the arrow folds only
                // when no category is chosen, so an active filter stays marked.
                popup?.dismiss()

                if (classifyId.isEmpty()) {
                    setClassifyState(false)
                }
            }

            override fun onOk(id: String) {
                brandIds = ""
                setBrandState(false)
                classifyId = id
                refresh()
            }

            override fun onReset() {
                classifyId = ""
                setBrandState(false)
                refresh()
            }

        })


        // The shadow fills the space below the popup: screen height, minus the filter bar's offset
        // below the status bar (its top on screen plus 50dp), minus the 300dp list. Example at 3
        // px per dp with a screen of 2000, a bar top of 400 and a status bar of 75: 2000 - (400 +
        // 150 - 75) - 900 = 625.
        val height = DensityUtils.getScreenHeight(this)
        val i = bd.layoutScreen.getLocation() + DensityUtils.dp2px(this, 50f)
        val topHeight = i - getStatusHeight()


        popupClassify!!.setShadowHeight(height - topHeight - DensityUtils.dp2px(this, 300f))
        popupClassify!!.setData(mViewModel.classifyList, classifyId)
        popupClassify!!.showAsDropDown(bd.layoutScreen)
    }


    /**
     * Choosing brands clears the category filter and reloads from page 1; reset does nothing in
     * this popup. The shadow height is worked out as for the category popup, but with 190dp in
     * place of 300dp.
     */
    private fun showBrandWindow() {

        if (popup == null) {
            popup = BrandListPopup(getContext())
        }

        popup!!.setOnEventListener(object : BrandListPopup.OnItemClickListener {
            override fun onReset() {

            }

            override fun onDismiss() {
                popupClassify?.dismiss()
                if (brandIds.isEmpty()) {
                    setBrandState(false)
                }
            }

            override fun onOk(idList: String) {
                classifyId = ""
                setClassifyState(false)
                brandIds = idList
                refresh()
            }
        })

        val height = DensityUtils.getScreenHeight(this)
        val i = bd.layoutScreen.getLocation() + DensityUtils.dp2px(this, 50f)
        val topHeight = i - getStatusHeight()

        popup!!.setShadowHeight(height - topHeight - DensityUtils.dp2px(this, 190f))
        popup!!.setData(mViewModel.brandList, brandIds)
        popup!!.showAsDropDown(bd.layoutScreen)
    }

    /**
     * Returns the view's top Y in screen pixels from getLocationOnScreen. It also measures the
     * view with unspecified size after reading the position, so the measure does not change the
     * returned value.
     */
    fun View.getLocation(): Int {
        val ints: IntArray = intArrayOf(0, 0)
        this.getLocationOnScreen(ints)
        this.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED))
        return ints[1]
    }

    /**
     * Handles every goods-list result. With pageNo 1 it rebuilds the page: header, countdown, logo
     * download, top product, list replacement and scroll to top; otherwise it appends. Example:
     * refresh sets pageNo to 1, a 20-item result replaces the list and sets pageNo to 2, load-more
     * asks for page 2 and raises pageNo to 3, and an empty page 3 leaves pageNo at 3 and stops
     * load-more.
     */
    fun onDataResult(t: CouponDetail) {

        if (pageNo == 1) {
            // showContent runs only on the first successful result; later refreshes keep the
            // content view.
            if (saleDetail == null) {
                stateManager.showContent()
            }
            saleDetail = t

            downloadStoreLogo(saleDetail!!.shopInfo.storeLogo)

            // An activity status of "2" shows the same finish dialog as the activityOver stream.
            if (t.baseInfo.activityStatus == "2")
                showFinishDialog()

            refreshBannerView(saleDetail!!.baseInfo)

            // The goods area shows when there is a top product with a non-empty id or at least one
            // list item; the empty layout shows only when both are missing.
            if ((t.topGoodsInfo != null && "" != t.topGoodsInfo?.id)
                    || (t.dataList.data?.size ?: 0) > 0) {
                bd.emptyLayout.visibility = View.GONE
                bd.layoutGoods.visibility = View.VISIBLE

                if (t.topGoodsInfo != null && "" != t.topGoodsInfo?.id) {
                    bd.layoutTopGood.visibility = View.VISIBLE
                    setStartGoodInfo(t.topGoodsInfo!!)
                } else {

                    bd.layoutTopGood.visibility = View.GONE
                }
            } else {
                bd.emptyLayout.visibility = View.VISIBLE
                bd.layoutGoods.visibility = View.GONE
            }

            // A null data list counts as empty.
            if (t.dataList.data?.size ?: 0 <= 0) {
                setNoMoreDataTrue()
                // An empty first page still clears the old list, so results from a previous filter
                // do not remain.
                dataList.clear()
                saleAdapter.notifyDataSetChanged()
            } else {
                setNoMoreDataFalse()
                dataList.clear()
                t.dataList.data?.apply {
                    dataList.addAll(this)
                }
                saleAdapter.notifyDataSetChanged()
                pageNo += 1

            }

            // Posted to the view's queue so the jump to the top happens after this update
            // finishes, after a refresh or a filter change.
            bd.nestedScrollView.post(object : Runnable {
                override fun run() {
                    bd.nestedScrollView.scrollTo(0, 0)
                }

            })
        } else {
            // Later pages are appended; a null or empty page stops load-more and leaves the list
            // untouched.
            if (t.dataList.data?.size ?: 0 <= 0) {
                setNoMoreDataTrue()
            } else {
                setNoMoreDataFalse()
                t.dataList.data?.apply {
                    dataList.addAll(this)
                }
                saleAdapter.notifyDataSetChanged()
                pageNo += 1
            }
        }


    }

    /**
     * Fills the pinned top product card from the entity and makes the whole card open that
     * product's goods detail. Tag views are rebuilt each time: the row hides only when the tag
     * list itself is empty, and tags with an empty type are skipped.
     */
    private fun setStartGoodInfo(b: SaleGoodEntity) {
        GlideUtils.loadImage(this, b.original, bd.sivThumbnail)
        bd.tvNumberOnly.text = "${"剩余" + b.remainingNum}${b.unit}"
        bd.goodName.text = b.name
        if (b.isAreaProtect) {
            bd.tvFlagProtect.visibility = View.VISIBLE
        } else {
            bd.tvFlagProtect.visibility = View.INVISIBLE
        }
        bd.tvPrice.text = b.price.formatPrice()
        bd.tvNumber.text = getContext().resources.getString(R.string.format_good_hot,
                b.totalSales.toString())

        //促销标签
        bd.layoutPromptTag.removeAllViews()
        if (b.tags.isEmpty()) {
            bd.layoutPromptTag.visibility = View.GONE
        } else {
            bd.layoutPromptTag.visibility = View.VISIBLE
            b.tags.forEach {
                if (it.type.isEmpty())
                    return@forEach

                val child = SaleTagHelper.createTagView(getContext(), it)
                bd.layoutPromptTag.addView(child)
            }
        }

        bd.layoutTopGood.setOnClickListener {
            LBRouter.navigateToGoodsDetail(this, b.id, saleId)
        }

    }

    /**
     * Picks the icon for activity types "0" to "3"; any other value keeps the current icon. Before
     * the start time it counts down to the start and then reloads the first page, which comes back
     * into the else branch; otherwise it counts down to the end and then shows the finish dialog.
     */
    private fun refreshBannerView(b: CouponBaseInfo) {
        when (b.activityType) {
            "0" -> bd.saleHeader.ivActivityType.setImageResource(R.drawable.icon_activity_vip)
            "1" -> bd.saleHeader.ivActivityType.setImageResource(R.drawable.icon_activity_present_number)
            "2" -> bd.saleHeader.ivActivityType.setImageResource(R.drawable.icon_activity_present_price)
            "3" -> bd.saleHeader.ivActivityType.setImageResource(R.drawable.icon_activity_disount)
        }

        // The previous timer is cancelled first, so only the new one updates the header.
        if (::countDownTimer.isInitialized)
            countDownTimer.cancel()
        if (b.validPeriodStart > System.currentTimeMillis()) {
            bd.saleHeader.tvStartDesc.setText(R.string.text_sale_will_start)
            countDownTimer = object : CountDownTimer(b.validPeriodStart - System.currentTimeMillis(), 1 * SECOND.toLong()) {
                override fun onFinish() {
                    refresh()
                }

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Splits the remaining time into whole units. Example: 90,061,000 ms is 1 day
                    // with 3,661,000 ms left, which is 1 hour with 61,000 ms left, 1 minute and 1
                    // second, shown as 01 01 01 01; a count of 100 days or more shows three
                    // digits.
                    val days = millisUntilFinished / DAY
                    val hours = (millisUntilFinished - days * DAY) / HOUR
                    val minutes = (millisUntilFinished - days * DAY - hours * HOUR) / MINUTE
                    val seconds = (millisUntilFinished - days * DAY - hours * HOUR - minutes * MINUTE) / SECOND

                    val formatD = String.format("%02d", days)
                    val formatH = String.format("%02d", hours)
                    val formatM = String.format("%02d", minutes)
                    val formatS = String.format("%02d", seconds)

                    bd.saleHeader.tvDay.text = if (formatD.isEmpty()) "0" else formatD
                    bd.saleHeader.tvHour.text = if (formatH.isEmpty()) "0" else formatH
                    bd.saleHeader.tvMinute.text = if (formatM.isEmpty()) "0" else formatM
                    bd.saleHeader.tvSecond.text = if (formatS.isEmpty()) "0" else formatS
                }

            }

            countDownTimer.start()
        } else {
            bd.saleHeader.tvStartDesc.setText(R.string.text_count_down)
            countDownTimer = object : CountDownTimer(b.validPeriodEnd - System.currentTimeMillis(), 1 * SECOND.toLong()) {
                override fun onFinish() {
                    showFinishDialog()
                }

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Same split as the start countdown, here counting toward validPeriodEnd.
                    val days = millisUntilFinished / DAY
                    val hours = (millisUntilFinished - days * DAY) / HOUR
                    val minutes = (millisUntilFinished - days * DAY - hours * HOUR) / MINUTE
                    val seconds = (millisUntilFinished - days * DAY - hours * HOUR - minutes * MINUTE) / SECOND

                    val formatD = String.format("%02d", days)
                    val formatH = String.format("%02d", hours)
                    val formatM = String.format("%02d", minutes)
                    val formatS = String.format("%02d", seconds)

                    bd.saleHeader.tvDay.text = if (formatD.isEmpty()) "0" else formatD
                    bd.saleHeader.tvHour.text = if (formatH.isEmpty()) "0" else formatH
                    bd.saleHeader.tvMinute.text = if (formatM.isEmpty()) "0" else formatM
                    bd.saleHeader.tvSecond.text = if (formatS.isEmpty()) "0" else formatS
                }

            }

            countDownTimer.start()
        }
    }

    /**
     * 显示网络错误异常或状态
     */
    fun showNetErrorView() {
        stateManager.showError()
    }

    /**
     * 登录过期
     */
    fun showLoginInvalidDialog() {

        // The dialog cannot be cancelled, so the user must choose: login opens the login page, and
        // cancel logs out through LoginHelper and reloads the first page.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        p0?.dismiss()
                        LBRouter.navigateToLogin(this@SaleDetailActivity)
                    }

                })
                .setNegativeButton("取消", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        p0?.dismiss()
                        LoginHelper.loginOut()
                        refresh()
                    }

                })
                .setCancelable(false)
                .create()
                .show()
    }

    /**
     * Tells the refresh layout there are no more pages and ends the current load-more in that
     * state; setNoMoreDataFalse turns loading back on once a non-empty page arrives.
     */
    private fun setNoMoreDataTrue() {
        bd.refreshLayout.setNoMoreData(true)
        bd.refreshLayout.finishLoadMoreWithNoMoreData()
    }

    private fun setNoMoreDataFalse() {
        bd.refreshLayout.setNoMoreData(false)
    }

    /**
     * 店铺活动结束
     */
    fun showFinishDialog() {
        // Cannot be cancelled; confirming closes this page.
        AlertDialog.Builder(this)
                .setTitle(R.string.dialog_common_title)
                .setMessage(R.string.dialog_message_count_down_finish)
                .setPositiveButton("知道了", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        p0?.dismiss()
                        finish()
                    }

                })
                .setCancelable(false)
                .create()
                .show()
    }

    private fun showStoreFreezeDialog() {
        // Cannot be cancelled; confirming goes to the main screen with argument 0 and closes this
        // page.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.freeze_store)
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        p0?.dismiss()
                        LBRouter.navigateToMain(0)
                        finish()
                    }
                })
                .setCancelable(false)
                .show()
    }


    private fun updateGlobalView() {
        // Shows the store state view again and reattaches its click handling.
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

}
