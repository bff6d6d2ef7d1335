/*
 * Shows a store's home page, opened by route with a store id and optional brand, category and
 * default-tab arguments. onCreate injects those arguments, registers with two event buses, wires
 * every view and LiveData observer, then asks StoreIndexViewModel for the shop info. The first
 * shop info builds the bottom menu, the tab titles and a ViewPager of four or five fragments (a
 * fifth, dynamics page only when the store has video); each later emission only refreshes the
 * header. Follow and unfollow go through the view model, and their results update the button, the
 * fan count and the coupon page and post an event for other screens. Collapsing the app bar fades
 * the title bar from transparent to white and swaps the icons to dark ones.
 */
package com.lanvedex.store.home

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.fenlatra.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.coupon.couponOfStore.CouponOfStoreFragment
import com.lanvedex.coupon.couponOfStore.CouponOfStorePresent
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.store.StoreDetail
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.store.newYear.NewYearFragment
import com.lanvedex.store.newgood.NewArrivalPresent
import com.lanvedex.store.newgood.StoreNewArrivalFragment
import com.lanvedex.store.sale.SaleFragment
import com.lanvedex.store.sale.SalePresent
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.imageview.RoundImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.simple.eventbus.Subscriber
import org.simple.eventbus.EventBus as SEventBus

/**
 *  店铺首页
 */
@Route(path = "/store/detail")
class StoreHomeActivity : BaseActivity() {

    /**
     * Filled by ARouter.inject in onCreate; until then it is empty. The view model, every page
     * fragment, search and archives navigation all use it.
     */
    @JvmField
    @Autowired(name = "store_id")
    var storeId = ""

    /**
     * 品牌ID
     */
    @JvmField
    @Autowired(name = "filter_brand_id")
    var brandId: String? = ""

    /**
     * 类目ID
     */
    @JvmField
    @Autowired(name = "filter_category_id")
    var categoryId: String? = ""

    /**
     * 默认选中的 tab
     */
    @JvmField
    @Autowired(name = "store_default_tab")
    var defaultTab = 0

    /**
     * Assigned only in setStoreInfo, so the message tab checks isInitialized before opening a
     * conversation.
     */
    lateinit var rongCloudId: String

    private lateinit var storeIndexViewModel: StoreIndexViewModel

    private  var storeStateCheckHelper: StoreStateCheckHelper?=null

    private lateinit var allGoodFragment: StoreMainFragment

    private lateinit var saleFragment: SaleFragment

    private lateinit var mNewYearFragment: NewYearFragment

    private lateinit var newGoodFragment: StoreNewArrivalFragment

    private lateinit var couponFragment: CouponOfStoreFragment

    /**
     * Chooses what a tap on the follow button does: false starts a follow, true asks to confirm
     * unfollowing. Written by updateFollowState, cancelFollowStoreSuccess and updateAttention.
     */
    var hasFollow = false

    /**
     * Page order is all goods, sale, dynamics (only with video), new arrivals, coupons.
     * onRefreshData relies on this order when it picks a page by index.
     */
    private val fragmentList = ArrayList<Fragment>()

    lateinit var stateManager: StateLayout

    /**
     * Set from the first shopInfo emission; isInitialized checks on it tell whether the pages have
     * been built yet.
     */
    private lateinit var storeInfo: StoreDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_home)
        setFullScreenStableDarkMode(true)
        val statusView = findViewById<View>(R.id.view_status_bar)
        statusView.layoutParams.height = getStatusHeight()
        // Must run before initStoreId and refreshStoreInfo, which read storeId.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        // Both buses are used: updateAttention listens on the first, refresh on the second; both
        // are unregistered in onDestroy.
        SEventBus.getDefault().register(this)
        storeIndexViewModel = ViewModelProvider(this).get(StoreIndexViewModel::class.java)
        // Creates stateManager and the LiveData observers that the shop info request below reports
        // to.
        initViewAndEvent()
        storeIndexViewModel.initStoreId(storeId)
        refreshStoreInfo()
        storeStateCheckHelper= StoreStateCheckHelper(this,this)
        storeStateCheckHelper?.initListener(object :StateChangeListener{
            override fun onRefreshData() {
                val currentItem=findViewById<ViewPager>(R.id.viewPager).currentItem
                // Five pages means the video page sits at index 2, pushing new arrivals to 3 and
                // coupons to 4; with four pages they are at 2 and 3. The sale and dynamics pages
                // are not refreshed here.
                if(fragmentList.size==5) {
                    when (currentItem) {
                        0 -> (fragmentList[currentItem] as StoreMainFragment).allGoodsViewModel.refresh()
                        3 -> (fragmentList[currentItem] as StoreNewArrivalFragment).presenter.refreshData()
                        4 -> (fragmentList[currentItem] as CouponOfStoreFragment).presenter.refreshData()
                    }
                }else{
                    when (currentItem) {
                        0 -> (fragmentList[currentItem] as StoreMainFragment).allGoodsViewModel.refresh()
                        2 -> (fragmentList[currentItem] as StoreNewArrivalFragment).presenter.refreshData()
                        3 -> (fragmentList[currentItem] as CouponOfStoreFragment).presenter.refreshData()
                    }
                }
            }
        })
    }


    /**
     * @desc 初始化视图和事件
     */
    @SuppressLint("WrongConstant")
    private fun initViewAndEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            LBRouter.navigateToStoreHistory(storeId)
            MobclickAgent.onEvent(context, "Event_StoreDetail_Search")
        }
        // A null tint list makes the bottom menu draw its icons in their own colors.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).itemIconTintList = null
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Returning false on a debounced tap leaves the current selection unchanged.
                if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(item.itemId))) {
                    return false
                }
                // The info and message items only navigate and return false so the home item stays
                // selected; any other item returns true and becomes selected.
                when (item.itemId) {
                    R.id.navigation_info -> {
                        LBRouter.navigateToStoreArchives(storeId, brandId, categoryId)
                        return false
                    }

                    R.id.navigation_message -> {
                        if (hasLogin()) {
                            // Without a conversation id from the shop info, a logged-in tap does
                            // nothing.
                            if (this@StoreHomeActivity::rongCloudId.isInitialized && rongCloudId.isNotEmpty()) {
                                LBRouter.navigateToConversationActivity(this@StoreHomeActivity, rongCloudId, storeInfo.storeName)
                            }

                        } else {
                            LBRouter.navigateToLogin(this@StoreHomeActivity)
                        }
                        return false
                    }
                }
                return true
            }
        })

        // Order of checks: debounce, then login (guests go to login), then follow directly or
        // confirm an unfollow. showProgress is dismissed when requestState emits.
        findViewById<TextView>(R.id.tv_shop_fallow).setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.tv_shop_fallow))) {
                return@setOnClickListener
            }
            if (!hasLogin()) {
                LBRouter.navigateToLogin(this@StoreHomeActivity)
                return@setOnClickListener
            }
            if (!hasFollow) {
                showProgress()
                storeIndexViewModel.followStore()
            } else {
                showHintDialog()
            }
        }

        findViewById<AppBarLayout>(R.id.abl_store_home).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // f1值由0.0 -> 1.0变化
            var f1 = Math.abs((verticalOffset + 0.0f) / appBarLayout.totalScrollRange)
            // f1 is the collapsed fraction; e.g. totalScrollRange 300 and verticalOffset -150 give
            // f1 0.5 and alpha 127. If the range is 0, 0/0 is NaN and NaN.toInt() is 0, so the bar
            // stays transparent.
            var alpha = (255 * f1).toInt()
            if (alpha < 0) alpha = 0
            if (alpha > 255) alpha = 255

            val blurBackgroundColor = Color.argb(alpha, 255, 255, 255) // 从透明到白色
            findViewById<LinearLayout>(R.id.title_bar).setBackgroundColor(blurBackgroundColor)

            // Past 60% collapsed the bar is mostly white, so title and icons switch to dark
            // versions; below that they stay white.
            if (f1 > 0.6) {
                findViewById<TextView>(R.id.tv_page_title).setTextColor(ContextCompat.getColor(this@StoreHomeActivity, R.color.color_title_dark))
                findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.icon_back_black)
                findViewById<ImageView>(R.id.iv_search).setImageResource(R.drawable.icon_home_search_black)
            } else {
                findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.icon_back_white)
                findViewById<ImageView>(R.id.iv_search).setImageResource(R.drawable.ic_search_white)
                findViewById<TextView>(R.id.tv_page_title).setTextColor(ContextCompat.getColor(this@StoreHomeActivity, R.color.white))
            }
        })

        findViewById<TextView>(R.id.iv_call).setOnClickListener {
            // Before shop info arrives, or with an empty number, only a toast is shown.
            if (::storeInfo.isInitialized && !storeInfo.contactPhone.isEmpty()) {
                dialPhone(storeInfo.contactPhone)
            } else {
                ViewUtils.showToast(R.string.empty_store_number)
            }
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // Wraps the root and shows the loading view before any request result can arrive.
        initStateLayout()

        // Switches to the error view, whose retry button calls refreshStoreInfo again.
        storeIndexViewModel.networkError.observe(this, Observer {
            stateManager.showError()
        })

        // Any request state ends the progress shown by a follow or unfollow.
        storeIndexViewModel.requestState.observe(this, Observer {
            dismissProgress()
        })


        storeIndexViewModel.refreshStore.observe(this, Observer { refreshStoreInfo() })

        storeIndexViewModel.shopInfo.observe(this, Observer {
            // The first shop info builds the tabs and pages exactly once; later emissions refresh
            // the header and show the content. storeInfo is assigned before initData because initData reads
            // hasVideo() and isHaveActivities from it.
            if (!::storeInfo.isInitialized) {
                storeInfo = it
                initData()
            }
            storeInfo = it
            setStoreInfo(storeInfo)
            stateManager.showContent()
        })


        // Both follow results notify other screens with an UPDATE_HOME_FOLLOW_STORE EventMessage and
        // reload coupons, whose state depends on whether the store is followed.
        storeIndexViewModel.followResult.observe(this@StoreHomeActivity, Observer {
            EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_HOME_FOLLOW_STORE))
            followStoreSuccess(it)
            couponFragment.refresh()
        })
        storeIndexViewModel.cancelFollowResult.observe(this@StoreHomeActivity, Observer {
            EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_HOME_FOLLOW_STORE))
            cancelFollowStoreSuccess(it)
            couponFragment.refresh()
        })

        storeIndexViewModel.shop_freeze.observe(this!!, Observer {
            showStoreFreezeDialog()
        })

    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only the confirm button sends
     * cancelFollow, whose result arrives through cancelFollowResult.
     */
    private fun showHintDialog() {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.dialog_message_cancel_follow)
                .setPositiveButton("确认", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        showProgress()
                        storeIndexViewModel.cancelFollow()
                    }
                })
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .setCancelable(false)
                .create().show()
    }

    /**
     * 店铺已冻结的提示框，确定后回到首页
     */
    private fun showStoreFreezeDialog() {
        // Not cancelable, so the only way out is confirming, which opens the main screen at index
        // 0 and closes this page.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.freeze_store)
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        LBRouter.navigateToMain(0)
                        finish()
                    }
                })
                .setCancelable(false)
                .show()
    }

    private fun initStateLayout() {
        stateManager = StateLayout(this).wrap(findViewById<CoordinatorLayout>(R.id.layout_root)).showLoading()
        // Retry shows loading again and re-requests the shop info; a success then shows the
        // content through the shopInfo observer.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refreshStoreInfo()
       }
    }

    /**
     * Called through the second event bus for this tag; reloads the header and the coupon page,
     * and ignores the message text.
     */
    @Subscriber(tag = "refresh_store_coupon_list")
    private fun refresh(message: String) {
        refreshStoreInfo()
        couponFragment.refresh()
    }

    /**
     * Returns false until shop info exists, so page setup depends on storeInfo being assigned
     * first.
     */
    private fun hasVideo(): Boolean {
        return if (::storeInfo.isInitialized) storeInfo.hasVideo() else false
    }

    /**
     * Runs once, from the first shopInfo emission; calling it again would add the pages to
     * fragmentList a second time.
     */
    private fun initData() {
        stateManager.showContent()
        val rootLayout = findViewById<CoordinatorLayout>(R.id.layout_root)
        rootLayout.setBackgroundColor(resources.getColor(R.color.bg_ui))
        findViewById<CollapsingToolbarLayout>(R.id.layout_top).setBackgroundResource(R.drawable.bg_shop_main_top)

        // The bottom menu is inflated only here, after shop info, and starts with the home item
        // selected.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).inflateMenu(com.lanvedex.R.menu.navigation_store_home)
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home

        // Titles are matched to pages by index, so this order must follow fragmentList; with video
        // the dynamics title is inserted at index 2.
        var tabArray: Array<String> = arrayOf("全部商品", "促销活动", "店铺新品", "优惠券")
        if ((hasVideo())) {
            tabArray = arrayOf("全部商品", "促销活动", "店铺动态", "店铺新品", "优惠券")
        }
        allGoodFragment = StoreMainFragment.getInstance(storeId, brandId, categoryId, hasVideo())
        if (hasVideo()) {
            mNewYearFragment = NewYearFragment.getInstance(storeId)
        }
        saleFragment = SaleFragment.getInstance(storeId)
        newGoodFragment = StoreNewArrivalFragment.getInstance(storeId)
        couponFragment = CouponOfStoreFragment.getInstance(storeId)
        // Presenters are attached right after creation, before the adapter is set; onRefreshData
        // calls them through the presenter field.
        couponFragment.presenter = CouponOfStorePresent(couponFragment)
        newGoodFragment.presenter = NewArrivalPresent(newGoodFragment)
        saleFragment.presenter = SalePresent(saleFragment)
        with(fragmentList) {
            add(allGoodFragment)
            add(saleFragment)
            if (hasVideo()) {
                add(mNewYearFragment)
            }
            add(newGoodFragment)
            add(couponFragment)
        }
        if (hasVideo()) {
            // The limit covers every page (5 with video, 4 without), so no page is destroyed while
            // swiping.
            findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 5
        } else {
            findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 4
        }

        findViewById<ViewPager>(R.id.viewPager).adapter = StorePageAdapter(fragmentList, supportFragmentManager)

        // Only defaultTab 2 opens the sale page (index 1); any other value opens all goods.
        if (defaultTab == 2) {
            findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        } else {
            findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        }
        with(findViewById<TabLayout>(R.id.tab_layout)) {
            for (i in 0..3) {
                addTab(findViewById<TabLayout>(R.id.tab_layout).newTab())
            }
            if (hasVideo()) {
                addTab(findViewById<TabLayout>(R.id.tab_layout).newTab())
            } else {
                // 没有视频时 tab 较少，设置成 fixed 模式
                setTabMode(TabLayout.MODE_FIXED)
            }
            // 将TabLayout和ViewPager关联起来
            setupWithViewPager(this@StoreHomeActivity.findViewById<ViewPager>(R.id.viewPager))
            // Titles are assigned after setupWithViewPager, by position; getTabAt returns null
            // past the last tab, which the safe call skips.
            for (i in tabArray.indices) {
                val tab = findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)
                tab?.text = tabArray[i] // 给每个tab设置对应的title
            }
        }

        // "1" marks a store with running activities; only then does the sale tab get its custom
        // view.
        if (storeInfo.isHaveActivities == "1") {
            updateSaleTab()
        }
    }

    /**
     * 如果有活动，则给促销活动 tab 设置自定义视图
     */
    private fun updateSaleTab() {
        // The sale tab is at index 1 whether or not the video page exists. Clearing the custom
        // view first makes sure the new one is attached.
        val tab = findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)
        tab?.customView = null
        tab?.customView = getCustomTabView()

    }

    /**
     * Tab 的自定义视图
     */
    fun getCustomTabView(): View {
        // Inflated without a parent, so the layout's root layout params are not applied until the
        // tab adds it.
        return LayoutInflater.from(this).inflate(R.layout.layout_tab_image, null)
    }

    /**
     * @desc 拨打电话
     */
    private fun dialPhone(mobile: String) {
        SystemSkip.skipToDial(this, mobile)
    }

    /**
     * @desc 取消关注店铺成功
     */
    private fun cancelFollowStoreSuccess(entity: FollowStoreEntity) {
        // Uses a string resource for the button, while updateFollowState and updateAttention set
        // literal text.
        ViewUtils.showToast("取消关注成功")
        hasFollow = false
        findViewById<TextView>(R.id.tv_shop_fallow).setText(R.string.text_click_attention)
        // The server's updated fan count replaces the shown count rather than adjusting it
        // locally.
        showFollowAmount(entity.fansCount)
    }

    /**
     * @desc 关注店铺成功
     */
    private fun followStoreSuccess(entity: FollowStoreEntity) {
        ViewUtils.showToast("关注店铺成功")
        updateFollowState(true)
        showFollowAmount(entity.fansCount)
    }


    /**
     * @desc 更新关注按钮状态
     */
    private fun updateFollowState(isFollow: Boolean) {
        if (isFollow) {
            findViewById<TextView>(R.id.tv_shop_fallow).setText("取消关注")
            hasFollow = true
        } else {
            findViewById<TextView>(R.id.tv_shop_fallow).setText("关注")
            hasFollow = false
        }
    }

    /**
     * @desc 更新关注数文本
     */
    @SuppressLint("SetTextI18n")
    private fun showFollowAmount(amount: Int) {
        // 0..9999 shows the exact count; 10000 and up shows whole ten-thousands, e.g. 25000 gives
        // "2万+"; negative counts show 0.
        if (amount in 0..9999) {
            findViewById<TextView>(R.id.tv_follow_number).setText("关注数:${amount}")
        } else if (10000 <= amount && amount <= Int.MAX_VALUE) {
            findViewById<TextView>(R.id.tv_follow_number).setText("关注数:${amount / 10000}万+")
        } else {
            findViewById<TextView>(R.id.tv_follow_number).setText("关注数:0")
        }
    }

    /**
     * The result arrives through shopInfo, networkError or shop_freeze. Called from onCreate,
     * retry, the refreshStore observer and the tagged refresh subscriber.
     */
    public fun refreshStoreInfo() {
        storeIndexViewModel.getShopInfo(storeId)
    }

    /**
     * 设置店铺信息
     *
     * @param data
     */
    @SuppressLint("SetTextI18n")
    fun setStoreInfo(data: StoreDetail) {
        // Storing the conversation id here enables the message tab.
        rongCloudId = data.rongCloudId
        GlideUtils.loadImage(this, data.storeLogo, findViewById<RoundImageView>(R.id.iv_store_cover))
        findViewById<TextView>(R.id.tv_shop_name).setText(data.storeName)
        findViewById<TextView>(R.id.tv_rating).setText(data.sellerStar)
        showFollowAmount(data.fansCount)
        // isAttention "1" means the current user follows the store; any other value shows the
        // follow state.
        updateFollowState(data.isAttention == "1")
        findViewById<TextView>(R.id.tv_shop_address).text = "店铺地址: ${data.shopAddress}"
    }

    /**
     * Delivered on the main thread, so the view updates below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAttention(eventMessage: EventMessage) {
        when (eventMessage.type) {
            // Only UPDATE_STORE_ATTENTION is handled; for it, data is expected to be a Boolean and the cast fails
            // otherwise.
            EventMessage.UPDATE_STORE_ATTENTION -> {
            }
            else -> return
        }
        // This is only a local state change; no request is sent and the fan count is not changed.
        var isAttention = eventMessage.data as Boolean
        if (isAttention) { //关注了
            findViewById<TextView>(R.id.tv_shop_fallow).setText("取消关注")
            hasFollow = true
            // Only the follow branch copies storeId into the view model.
            storeIndexViewModel.storeId = storeId
        } else { //取消关注
            findViewById<TextView>(R.id.tv_shop_fallow).setText("关注")
            hasFollow = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The store id is logged under the key "orderId" with the page event each time the page
        // resumes.
        val map = hashMapOf<String, String>()
        map["orderId"] = storeId
          MobclickAgent.onEvent(this, "Page_StoreDetail", map)
        updateGlobalView()
    }

    private fun updateGlobalView() {
        // The helper is created in onCreate, which runs before onResume; the safe calls also cover
        // a null.
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    fun hasLogin(): Boolean {
        return AccountDataManager.isLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the two register calls in onCreate so neither bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this)
        SEventBus.getDefault().unregister(this)

    }

}
