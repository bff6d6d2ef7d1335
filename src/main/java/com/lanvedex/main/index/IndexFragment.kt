/*
 * Shows the home screen: it works out a city, asks IndexViewModel to reload, and fills the
 * banners, headlines, tool grid, goods tabs, followed stores, new-store pager and recommended
 * store list from the view model's LiveData streams. onViewCreated sets the order: get the view
 * models, register on both event buses, refresh if a city is already stored, request location,
 * register the connectivity receiver, wire the views, then observe data. A scroll listener fades
 * the toolbar, pins the category tab row between two computed anchors, and asks for more stores at
 * the bottom. City changes, sign-in or sign-out, follow changes, network returns and the retry
 * button all lead back to resetDataAndRefresh or a view model refresh.
 */
package com.lanvedex.main.index

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.zxing.activity.CaptureActivity
import com.fenlatra.base.BaseFragment
import com.fenlatra.utils.DeviceInfoUtil
import com.fenlatra.utils.NetWorkUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.city.CityListActivity
import com.lanvedex.city.CityLocationBean
import com.lanvedex.couponCenter.ReceiveCouponCenterActivity
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.home.CollectionStoreEntity
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.data.entity.home.IndexBannerEntity
import com.lanvedex.data.entity.index.IndexCategoryEntity
import com.lanvedex.data.entity.index.IndexGoodBean
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.helper.StoreInfoCheckHelper
import com.lanvedex.lib_common_ui.dialog.MaterialProgressDialog
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.ext.hide
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.uri.UriProcessor
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.main.MainViewModel
import com.lanvedex.main.index.adapter.IndexToolEntity
import com.lanvedex.main.index.adapter.StoreNewAdapter
import com.lanvedex.main.index.imageLoader.IndexTopBannerImageLoader
import com.lanvedex.main.index.imageLoader.LoadListener
import com.lanvedex.main.index.imageLoader.SaleBannerImageLoader
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.FastClickUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LocationHelper
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.banner.WeakHandler
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import com.lanvedex.widget.reccylerview.decorator.SpacingItemDecoration
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.view.BannerViewPager

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_index.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import q.rorbin.badgeview.DisplayUtil
import kotlin.text.Charsets

class IndexFragment : BaseFragment() {

    /**
     * Counts every connectivity broadcast received; the receiver acts only once this is above 1,
     * so the first delivery after registering does not trigger relocation.
     */
    private var mChangeNum = 0 //网络监听次数
    private var appStateReceiver: DeviceStateBroadcastReceiver? = null //系统广播监听
    /**
     * Set while the login-expired dialog is showing and cleared by either of its buttons, so
     * repeated token-expiry errors do not stack dialogs.
     */
    private var isShowLoginDialog = false
    /**
     * Classify id of the selected goods tab; notifyGoodView uses it to keep the same tab selected
     * across reloads, and clearing it makes the first tab the selection again.
     */
    var lastSelectedTabId = ""
    private var mIsVisible: Boolean = false

    /**
     * Asks for fine location. If granted with no stored city code, it runs a location pass with a
     * blocking progress dialog. If a city is already stored, it relocates silently in the
     * background. If refused, it shows a toast and opens the city list only when no city has ever
     * been stored, so the screen is never left without a city.
     */
    @SuppressLint("CheckResult")
    private fun readyLocation() {
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { aBoolean ->
                if (aBoolean) {
                    if (AccountDataManager.getCityCode() == "") {
                        prepareLocation()
                    } else {
                        reLocation()
                    }
                } else {
                    ViewUtils.showToast(R.string.permission_location_failed)
                    if (AccountDataManager.getCityCode() == "") {
                        showCityListView()
                    }
                }
            }
    }

    fun showCityListView() {
        val intent = Intent(activity, CityListActivity::class.java)
        startActivity(intent)
    }

    /**
     * Failure path for the first-time location pass: closes the blocking dialog and makes the user
     * pick a city by hand.
     */
    fun getLocationFailed() {
        dismissLocationDialog()
        showCityListView()
    }

    private fun dismissLocationDialog() {
        if (materialDialog != null) {
            materialDialog!!.dismiss()
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays up until startLocation reports back through
     * locationSucceed or getLocationFailed, and each of those dismisses it.
     */
    private fun prepareLocation() {
        materialDialog =
            MaterialProgressDialog(context!!)
        materialDialog?.setCancelable(false)
        materialDialog?.setCanceledOnTouchOutside(false)
        materialDialog?.show()
        materialDialog?.setContent("定位中...")
        startLocation()
    }

    /**
     * LocationHelper may call back more than once; the local flag lets only the first success or
     * failure through, and destroyLocation stops the helper right away. On success the city code
     * and name are stored before the UI is updated, so later reads of AccountDataManager already
     * see the new city.
     */
    private fun startLocation() {
        // 只处理第一次定位回调
        var flag = true
        LocationHelper.startLocation(object : LocationHelper.LocationListener {
            override fun locationFailed() {
                if (flag) {
                    flag = false
                    LocationHelper.destroyLocation()
                    getLocationFailed()
                }
            }

            override fun locationSuccess(
                province: String,
                city: String,
                area: String,
                adCode: String
            ) {
                if (flag) {
                    flag = false
                    LocationHelper.destroyLocation()
                    AccountDataManager.setCityCode(adCode)
                    AccountDataManager.setCityName(city)
                    locationSucceed(city, adCode)
                }
            }
        })
    }

    /**
     * Common end point for automatic location and manual city choice: closes any progress dialog,
     * shows the name on the toolbar, then reloads all data.
     */
    fun locationSucceed(name: String, code: String) {
        dismissLocationDialog()
        showLocation(name)
        setAdCode(code)
    }

    /**
     * Only delegates to resetDataAndRefresh, which scrolls to the top and asks the view model to
     * reload.
     */
    fun setAdCode(adCode: String) {
        resetDataAndRefresh()
    }


    fun showLocation(strLocation: String) {
        tv_location.text = strLocation
    }

    /**
     * Fully opaque white toolbar with dark icons and text, used once the page has scrolled past
     * the fade zone. setCompoundDrawables draws with the drawable's own bounds, so the bounds must
     * be set first or the arrow would not appear at its size.
     */
    fun restoreToolbarColor() {
        abl_home.setBackgroundColor(Color.argb(0xFF, 0xFF, 0XFF, 0XFF))
        val left = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_down_black_31dp)
        left?.setBounds(0, 0, left.minimumWidth, left.minimumHeight)
        tv_location.setCompoundDrawables(null, null, left, null)
        tv_location.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
        iv_search.setImageResource(R.drawable.icon_home_search_black)
        et_search.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
        layout_search.setBackgroundResource(R.drawable.home_search_white)
        iv_scan.setImageResource(R.drawable.ic_qr_code_scan_black)
        iv_voice.setImageResource(R.drawable.ic_search_bar_voice_tag)
    }

    /**
     * Toolbar state over the top banner: the background is white at the given alpha (0 means fully
     * clear, 255 means opaque) and icons switch to their white forms. The scroll listener calls it
     * with alpha growing as the page scrolls.
     */
    private fun changeToolbarWhite(alpha: Int) {
        abl_home.setBackgroundColor(Color.argb(alpha, 0xFF, 0XFF, 0XFF))
        val left = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_down_white_31dp)
        left?.setBounds(0, 0, left.minimumWidth, left.minimumHeight)
        tv_location.setCompoundDrawables(null, null, left, null)
        tv_location.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        iv_search.setImageResource(R.drawable.ic_search_white)
        et_search.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        layout_search.setBackgroundResource(R.drawable.home_search)
        iv_scan.setImageResource(R.drawable.ic_qr_code_scan)
        iv_voice.setImageResource(R.drawable.ic_search_bar_voice_white)
    }

    /**
     * Clears every store-related list and hides both store sections so stale stores from the old
     * city are not shown while new data loads; also forgets the selected goods tab.
     */
    private fun resetData() {
        lastSelectedTabId = ""
        collectionAdapter.clearData()
        storeAdapter.clearData()
        storeNewAdapter.dataList.clear()
        storeNewAdapter.notifyDataSetChanged()
        layout_store.hide()
        layout_new_store.hide()
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "location_city_changed")
    private fun onCityChanged(f: CityLocationBean) {
        resetData()
        locationSucceed(f.city, f.adCode)
    }

    private fun onNetworkConnected() {
        reLocation()
    }

    /**
     * Background relocation when a city already exists. It differs from startLocation in two ways:
     * it shows no progress dialog, and on failure it sends the user to the city list only if no
     * city code is stored, so a failed refresh keeps the current city.
     */
    fun reLocation() {
        var flag = true
        LocationHelper.startLocation(object : LocationHelper.LocationListener {
            override fun locationFailed() {
                if (flag) {
                    flag = false
                    LocationHelper.destroyLocation()
                    if (AccountDataManager.getCityCode() == "") {
                        getLocationFailed()
                    }
                }
            }

            override fun locationSuccess(
                province: String,
                city: String,
                area: String,
                adCode: String
            ) {
                if (flag) {
                    flag = false
                    LocationHelper.destroyLocation()
                    AccountDataManager.setCityCode(adCode)
                    AccountDataManager.setCityName(city)
                    locationSucceed(city, adCode)
                }
            }
        })
    }

    /**
     * 网络监听
     */
    inner class DeviceStateBroadcastReceiver : BroadcastReceiver() {
        /**
         * Reacts only to CONNECTIVITY_ACTION, only after the first delivery, and only when
         * NetWorkUtil reports an active network; it then relocates, which in turn reloads data on
         * success.
         */
        override fun onReceive(context: Context, intent: Intent) {
            mChangeNum++
            if (mChangeNum > 1 && NET_CHANGE == intent.action) {
                //检查网络是否可用
                if (NetWorkUtil.isNetWorkActive(context)) {
                    onNetworkConnected()
                }
            }
        }
    }

    /**
     * Sign-out arrives on the simple event bus by this tag; the payload string is not read, and
     * the page resets and reloads.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "user_sign+_out")
    private fun loginOut(f: String) {
        lastSelectedTabId = ""
        resetDataAndRefresh()
    }

    /**
     * Single entry point for a full reload: forgets the tab selection, scrolls to the top so
     * anchor positions are measured from the top again, then tells the view model to refresh.
     * Results come back through the observers set up in initData.
     */
    fun resetDataAndRefresh() {
        lastSelectedTabId = ""
        nested_scroll_view.scrollTo(0, 0)
        indexViewModel.onRefresh()
    }

    /**
     * Stops any location request that is still running so callbacks do not reach a destroyed
     * fragment.
     */
    override fun onDestroy() {
        LocationHelper.destroyLocation()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Undoes onViewCreated's registrations: the connectivity receiver, the pending new-store
     * autoplay task, and both event buses. Registration happens per view, so it must be undone per
     * view or a recreated view would register twice.
     */
    override fun onDestroyView() {
        context?.unregisterReceiver(appStateReceiver)
        super.onDestroyView()
        stopAutoPlay()
        EventBus.getDefault().unregister(this)
        org.simple.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Reads Banner's private viewPager field by reflection to give pages a 20dp gap (10dp doubled)
     * and to turn clipping to padding off, so nearby pages can show beside the current one.
     */
    private fun setBannerMargin() {
        try {
            val mLayoutField = Banner::class.java.getDeclaredField("viewPager")
            mLayoutField.isAccessible = true
            val viewPager = mLayoutField[top_banner] as BannerViewPager
            viewPager.pageMargin = ScreenUtil.dip2px(context!!, 10f) * 2
            viewPager.clipToPadding = false
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Scroll handling for the whole page. Over the first 100dp of scroll the toolbar fades from
     * clear to white; past that it stays opaque. Between firstPoint and secondPoint the category
     * tab row is moved into the pinned container, and outside that range it is put back. Reaching
     * the exact bottom while scrolling down requests the next page of stores.
     */
    private fun setToolbarBg() {
        nested_scroll_view.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {

            // scale and alpha are kept as listener state but recomputed on every call; height is
            // the 100dp fade distance in pixels.
            var scale: Float = 0f
            var alpha = 0
            val height = DensityUtils.dp2px(requireContext(), 100f)

            override fun onScrollChange(
                v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
            ) {
                // Anchors are measured lazily on the first scroll after goods data arrives,
                // because layout positions are only known once the views are laid out. The goods
                // observer sets the flag again so a reload measures them again.
                if (willCalculateAnchorPosition) {
                    //计算每个锚点位置
                    firstPoint =
                        layout_good.y - abl_home.height + ScreenUtil.dip2px(requireContext(), TAB_HEIGHT)
                    secondPoint = (layout_store.y - 375 - 48 * 3) +
                            ScreenUtil.dip2px(requireContext(), TAB_HEIGHT)
                    willCalculateAnchorPosition = false
                }

                if (scrollY > oldScrollY) {
                    //向下滚
                    //加载更多
                    val child = v.getChildAt(0)
                    // True only when scrolled exactly to the bottom: content height minus viewport
                    // height is the largest possible scrollY. The adapter's footer must exist,
                    // because it is passed to the view model as the load-more state.
                    if (scrollY == ((child.measuredHeight - v.measuredHeight))) {
                        val foot = storeAdapter.foot
                        if (foot != null) {
                            indexViewModel.loadMoreStore(foot)
                        }
                    }
                    // Example: if 100dp is 300px, then scrollY 150 gives scale 0.5 and alpha 127,
                    // a half-white toolbar.
                    if (scrollY <= this.height) {
                        scale = scrollY.toFloat() / this.height
                        alpha = (0xFF * scale).toInt()
                        changeToolbarWhite(alpha)
                    } else {
                        restoreToolbarColor()

                        // Anchors not yet valid: firstPoint is 0 before measuring, and an inverted
                        // range means the goods section is not above the stores, so pinning is
                        // skipped.
                        if (firstPoint > secondPoint || firstPoint == 0f) {
                            return
                        }
                        // Past secondPoint the store list is reached, so the pinned tab row is
                        // handed back; between the anchors it is pinned; above firstPoint it is
                        // restored.
                        if (scrollY.toFloat() > secondPoint) {
                            if (fixTop) {
                                restoreTabLayout(scrollY)
                            }
                        } else if (scrollY > firstPoint) {
                            if (!fixTop) {
                                fixedTabLayout(scrollY)
                            }
                        } else {
                            //超过范围恢复
                            if (fixTop) {
                                restoreTabLayout(scrollY)
                            }
                        }
                    }
                } else {
                    //向上滚
                    if (scrollY < this.height) {
                        scale = scrollY.toFloat() / this.height
                        alpha = (0xFF * scale).toInt()
                        changeToolbarWhite(alpha)
                    }

                    if (firstPoint < secondPoint && firstPoint != 0f) {
                        // Above secondPoint nothing changes while scrolling up, so the tab stays
                        // wherever it is until the scroll drops below that anchor.
                        if (scrollY.toFloat() > secondPoint) {
                            return
                        }
                        if (scrollY.toFloat() > firstPoint && scrollY < secondPoint) {
                            if (!fixTop) {
                                fixedTabLayout(scrollY)
                            }
                        } else {
                            if (fixTop) {
                                restoreTabLayout(scrollY)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Scroll offsets at which the category tab row is pinned (firstPoint) and released
     * (secondPoint); 0 means not yet measured.
     */
    var firstPoint = 0f
    var secondPoint = 0f
    /**
     * Real number of new stores; the pager treats position 0 and position newStoreTotalItem + 1 as
     * wrap-around edges.
     */
    var newStoreTotalItem = 0
    /**
     * True while tab_layout sits in layout_fix_tab; it guards both move methods so each move
     * happens once per crossing.
     */
    var fixTop = false
    /**
     * Store row whose follow state was last changed; handFollowResult reads it and does nothing
     * while it is negative.
     */
    var actionFollowPosition = -1

    /**
     * A view can only have one parent, so tab_layout is removed from the category section before
     * it is added to the pinned container.
     */
    private fun fixedTabLayout(scrollY: Int) {
        layout_fix_tab.visibility = View.VISIBLE
        category_layout.removeView(tab_layout)
        layout_fix_tab.addView(tab_layout)
        fixTop = true
    }

    /**
     * Moves tab_layout back from its current parent, which is assumed to be a LinearLayout, into
     * the category section, then hides the pinned container.
     */
    private fun restoreTabLayout(scrollY: Int) {
        if (tab_layout.parent != null) {
            (tab_layout.parent as LinearLayout).removeView(tab_layout)
            category_layout.addView(tab_layout)
        }
        layout_fix_tab.visibility = View.GONE
        fixTop = false
    }

    /**
     * Runs the new-store autoplay task; startAutoPlay and stopAutoPlay remove pending runs before
     * and after.
     */
    private val handler = WeakHandler()

    //轮播图片地址对应的背景色
    val toolsImage = HashMap<String, Int>()
    /**
     * Shared with the hosting activity through ViewModelProvider(requireActivity()); it is fetched
     * in onViewCreated.
     */
    var mainViewModel: MainViewModel? = null

    /**
     * Adapters are built lazily on first use, so the create helpers that get this fragment run
     * after the view exists, inside initViewAndEvent or the observers.
     */
    private val tabAdapter: CommonAdapter<IndexCategoryEntity> by lazy {
        createTabAdapter(this)
    }

    private val toolAdapter: CommonAdapter<IndexToolEntity> by lazy {
        createToolAdapter(this)
    }

    private val collectionAdapter: CommonAdapter<CollectionStoreEntity> by lazy { createCollectionAdapter() }
    private val goodNewAdapter: CommonAdapter<GoodItem> by lazy { createGoodNewAdapter() }
    private val goodHotAdapter: CommonAdapter<GoodItem> by lazy { createGoodHotAdapter() }
    private val storeAdapter: CommonAdapter<Any> by lazy { createStoreAdapter(this) }
    private val storeNewAdapter: StoreNewAdapter by lazy { createStoreNewAdapter() }
    private var materialDialog: MaterialProgressDialog? = null

    /**
     * Current page of vp_new_store; it starts at 1 because page 0 is the wrap-around edge when
     * there is more than one store.
     */
    var newStoreCurrentIndex = 1
    /**
     * Set again whenever goods data arrives so the scroll listener measures the pin anchors again.
     */
    var willCalculateAnchorPosition = true

    /**
     * Created in onViewCreated; every refresh and every data observer goes through it.
     */
    lateinit var indexViewModel: IndexViewModel

    /**
     * Wraps nested_scroll_view to switch between loading, error and content; it is created in
     * initStateLayout.
     */
    lateinit var stateManager: StateLayout

    lateinit var rootView: View

    /**
     * Wires every view once per view creation: the new-store pager's wrap-around paging, the city
     * picker, the state layout, and layout managers and spacing for each list. It then adds the
     * scroll behavior, pull-to-refresh, static tool entries, click handlers and the autoplay task.
     * Must run after the view models are set, since the lazy adapters and the refresh listener use
     * them.
     */
    private fun initViewAndEvent() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, abl_home.height, 0, 0)
        rootView.findViewById<ViewPager2>(com.lanvedex.android.R.id.vp_new_store).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Wrap-around for the new-store pager. Example with 3 stores, pages 0 to 4: dragging
            // from page 4 jumps silently to page 1, and dragging from page 0 jumps to page 3. At
            // idle only the page 0 case is fixed, while the autoplay task handles page 4.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        if (newStoreCurrentIndex == newStoreTotalItem + 1) {
                            vp_new_store.setCurrentItem(1, false)
                        } else if (newStoreCurrentIndex == 0) {
                            vp_new_store.setCurrentItem(newStoreTotalItem, false)
                        }
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        if (newStoreCurrentIndex == 0) {
                            vp_new_store.setCurrentItem(newStoreTotalItem, false)
                        } else if (newStoreCurrentIndex == newStoreTotalItem + 1) {
                        }
                    }
                }
            }

            // Maps a pager position to an indicator dot with (position - 1 + total) % total. With
            // 3 stores, positions 1, 2, 3 map to dots 0, 1, 2, position 4 maps to dot 0 and
            // position 0 maps to dot 2. The dot for lastPosition is cleared first.
            override fun onPageSelected(position: Int) {
                newStoreCurrentIndex = position

                if (layout_indicator.childCount <= 0) return

                var indicatorView =
                    layout_indicator.getChildAt((lastPosition - 1 + newStoreTotalItem) % newStoreTotalItem)
                if (indicatorView != null) {
                    indicatorView as ImageView
                    indicatorView.setImageResource(R.drawable.shape_banner_unselected)
                }

                indicatorView = layout_indicator.getChildAt(
                    (position - 1 + newStoreTotalItem) % newStoreTotalItem
                ) as ImageView?
                indicatorView?.setImageResource(R.drawable.shape_banner_selected)
                lastPosition = position
            }
        })
        //切换城市
        tv_location.setOnClickListener { showCityListView() }
        initStateLayout()

        // Tools are shown as a 4-column grid with 10dp spacing; the layout manager gets the
        // fragment as well.
        rv_tools.adapter = toolAdapter
        rv_tools.layoutManager = NonScrollingGridLayoutManager(requireContext(), 4, this)
        rv_tools.addItemDecoration(
            GridSpacingItemDecoration(
                DisplayUtil.dp2px(requireContext(), 10f),
                true
            )
        )
        rv_collection.adapter = collectionAdapter
        rv_collection.layoutManager = NonScrollingLinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false, this
        )
        rv_collection.addItemDecoration(
            SpacingItemDecoration(
                DisplayUtil.dp2px(
                    requireContext(),
                    8f
                )
            )
        )
        tab_layout.adapter = tabAdapter
        tab_layout.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }

        //初始化新品推荐
        rv_good_news.adapter = goodNewAdapter
        rv_good_news.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        rv_good_news.addItemDecoration(
            SpacingItemDecoration(
                DisplayUtil.dp2px(
                    requireContext(),
                    8f
                )
            )
        )
        // The hot-goods grid lives inside the NestedScrollView, so its own nested scrolling and
        // focus are turned off to let the outer view scroll and to stop it jumping to the list.
        rv_good_hot.isNestedScrollingEnabled = false
        rv_good_hot.setHasFixedSize(false)
        rv_good_hot.isFocusable = false

        rv_good_hot.adapter = goodHotAdapter
        rv_good_hot.layoutManager = GridLayoutManager(requireContext(), 2)
        rv_good_hot.addItemDecoration(
            GridSpacingItemDecoration(
                DisplayUtil.dp2px(requireContext(), 5f),
                false
            )
        )

        // Same setup for the recommended stores list, which also sits inside the outer scroll
        // view; each row gets a 5dp bottom gap.
        rv_recommend_store.isNestedScrollingEnabled = false
        rv_recommend_store.setHasFixedSize(false)
        rv_recommend_store.isFocusable = false
        rv_recommend_store.adapter = storeAdapter
        rv_recommend_store.layoutManager = SimpleNonScrollingLinearLayoutManager(requireContext(), this)
        rv_recommend_store.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, 0, DisplayUtil.dp2px(requireContext(), 5f))
            }
        })

        vp_new_store.adapter = storeNewAdapter

        setToolbarBg()

        refresh_layout.setOnRefreshListener { resetDataAndRefresh() }

        initToolLocateData()
        view_flipper.setOnClickListener {
            LBRouter.navigateToHeadline(requireContext())
        }
        et_search.setOnClickListener {
            // Taps closer together than DebouncedClickPredictor allows are ignored, to avoid
            // opening search twice.
            if (!DebouncedClickPredictor.shouldDoClick(rootView.findViewById(com.lanvedex.android.R.id.et_search))) {
                return@setOnClickListener
            }
            LBRouter.navigateToSearch()
            MobclickAgent.onEvent(context, "Event_Home_Search")
        }

        // The scan button's debounce is keyed on the et_search view, the same view as the search
        // box's debounce.
        iv_scan.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(rootView.findViewById(com.lanvedex.android.R.id.et_search))) {
                return@setOnClickListener
            }
            onClickScan()
        }

        // Autoplay step: index = index % (total + 1) + 1. With 3 stores the run goes 1, 2, 3, 4,
        // and after 4 it computes 1. Landing on 1 jumps there with no animation and runs again at
        // once, so the next step slides smoothly to 2. Other steps animate and run again after 4
        // seconds. With one store or none nothing happens.
        task = Runnable {
            if (newStoreTotalItem <= 1) {
                return@Runnable
            }
            newStoreCurrentIndex = newStoreCurrentIndex % (newStoreTotalItem + 1) + 1

            if (newStoreCurrentIndex == 1) {
                vp_new_store.setCurrentItem(newStoreCurrentIndex, false)
                handler.post(task)
            } else {
                vp_new_store.setCurrentItem(newStoreCurrentIndex)
                handler.postDelayed(task, 4000L)
            }
        }
    }

    private lateinit var task: Runnable

    /**
     * Scanning needs a logged-in user whose store passes StoreInfoCheckHelper's check; guests are
     * sent to login instead.
     */
    private fun onClickScan() {
        if (isLogin()) {
            val user = AccountManager.getLoginUser()
            if (StoreInfoCheckHelper.checkStoreVerifyState(requireContext(), user!!)) {
                scanQRcode()
            }
        } else {
            LBRouter.navigateToLogin(requireActivity())
        }
    }

    /**
     * Fixed entries for the tool grid; the numeric ids are passed as given to the adapter made by
     * createToolAdapter.
     */
    private fun initToolLocateData() {
        val list = ArrayList<IndexToolEntity>()
        list.add(
            IndexToolEntity(
                1,
                "促销活动",
                R.drawable.icon_tools_sale
            )
        )
        list.add(
            IndexToolEntity(
                2,
                "领券中心",
                R.drawable.icon_tools_coupon
            )
        )
        list.add(
            IndexToolEntity(
                8,
                "精选店铺",
                R.drawable.icon_tools_store
            )
        )
        list.add(
            IndexToolEntity(
                9,
                "社区",
                R.drawable.icon_tools_billboard
            )
        )

        toolAdapter.setData(list)
    }

    /**
     * Shows or hides the goods section from the loaded bean. Null hides the whole section and the
     * hot grid. With no categories the section and hot grid are hidden, and a later non-empty hot
     * list can show the grid again. The new and hot lists are filled only when non-empty.
     */
    private fun notifyGoodView(indexGoodBean: IndexGoodBean?) {
        if (indexGoodBean == null) {
            setViewVisable(layout_good, false)
            setViewVisable(rv_good_hot, false)
            return
        }
        if (indexGoodBean.firstClassList.isNullOrEmpty()) {
            setViewVisable(layout_good, false)
            setViewVisable(rv_good_hot, false)
        } else {
            setViewVisable(layout_good, true)
        }

        if (indexGoodBean.newGoodsList.isNullOrEmpty()) {
            setViewVisable(rv_good_news, false)
        } else {
            setViewVisable(rv_good_news, true)
            goodNewAdapter.setData(indexGoodBean.newGoodsList)
        }

        if (indexGoodBean.hotGoodsList.isNullOrEmpty()) {
            setViewVisable(rv_good_hot, false)
        } else {
            setViewVisable(rv_good_hot, true)
            goodHotAdapter.setData(indexGoodBean.hotGoodsList)
        }

        // Keeps the tab the user chose. Example: lastSelectedTabId "5" with ids [3, 5] selects 5;
        // with ids [3, 7], 5 is missing, so id 3 is selected and stored. An empty id always
        // selects the first tab.
        if (!indexGoodBean.firstClassList.isNullOrEmpty()) {
            var find = false
            if (lastSelectedTabId.isEmpty()) {
                indexGoodBean.firstClassList[0].isSelected = true
                lastSelectedTabId = indexGoodBean.firstClassList[0].classifyId.toString()
                find = true
            } else {
                indexGoodBean.firstClassList.forEach {
                    if (it.classifyId == lastSelectedTabId) {
                        it.isSelected = true
                        find = true
                    }
                }
            }
            if (!find) {
                indexGoodBean.firstClassList[0].isSelected = true
                lastSelectedTabId = indexGoodBean.firstClassList[0].classifyId.toString()
            }

            tabAdapter.setData(indexGoodBean.firstClassList)
        }
    }

    /**
     * Subscribes to every view model stream tied to the view's lifecycle, so updates stop when the
     * view is destroyed. LiveData hands its latest value to a new observer, so a refresh started
     * earlier in onViewCreated is not lost.
     */
    private fun initData() {
        indexViewModel.basicData.observe(viewLifecycleOwner, Observer { entity ->
            showSuccessView()
            //横滚列表
            if (entity.shopAttentionVOList.isNullOrEmpty()) {
                setViewVisable(layout_collection, false)
            } else {
                setViewVisable(layout_collection, true)
                collectionAdapter.setData(entity.shopAttentionVOList)
            }

            //头条
            if (entity.topNewsTitleVOList.isNullOrEmpty()) {
                setViewVisable(layout_headlines, false)
            } else {
                setViewVisable(layout_headlines, true)
                // Headline views are rebuilt on every update; flipping only runs when there are at
                // least two titles to rotate.
                view_flipper.removeAllViews()
                entity.topNewsTitleVOList.forEach {
                    val textView =
                        LayoutInflater.from(context).inflate(
                            R.layout.item_flipper,
                            null
                        ) as TextView
                    textView.text = it.title
                    view_flipper.addView(textView)
                }
                if (entity.topNewsTitleVOList.size > 1) {
                    view_flipper.startFlipping()
                } else {
                    view_flipper.stopFlipping()
                }
            }

            //顶部轮播
            if (entity.homeBannerVOList.isNullOrEmpty()) {
                setViewVisable(top_banner, false)
            } else {
                setViewVisable(top_banner, true)
                initTopBanner(entity.homeBannerVOList)
            }
            //促销专区
            if (entity.activityHomeBannerVOList.isNullOrEmpty()) {
                setViewVisable(banner_sale_zone, false)
            } else {
                setViewVisable(banner_sale_zone, true)
                // Only image URLs are given to the banner; clicks look up the matching entry again
                // by position in clickBanner.
                val data = ArrayList<String?>()
                entity.activityHomeBannerVOList.forEach { data.add(it.imgUrl) }
                banner_sale_zone.setImageLoader(SaleBannerImageLoader())
                banner_sale_zone.update(data)
                banner_sale_zone.setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        if (FastClickUtils.isFastClick()) return
                        clickBanner(position, false)
                        MobclickAgent.onEvent(requireContext(), "Event_Home_Banner")
                    }
                })
                banner_sale_zone.start()
            }
        })

        indexViewModel.indexGoodBean.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            //恢复位置标识
            willCalculateAnchorPosition = true
            notifyGoodView(it)
        })

        // Only SUCCESS changes the view; other states leave it as it is. A load-more result is
        // appended to the store list, anything else replaces it. Non-null results are assumed
        // here.
        indexViewModel.storeListData.observe(viewLifecycleOwner, Observer { result ->
            when (result.status) {
                LoadState.SUCCESS -> {
                    showSuccessView()
                    val child = layout_store
                    child.visibility = View.VISIBLE

                    flagStoresIsEmpty = false


                    if (result.result?.isLoadMore!!) {
                        loadMoreShop(result.result!!.data)
                    } else {
                        notifyStoreView(result.result!!.data)
                    }
                }
                else -> {
                }
            }
        })

        // The first update sets the page to 1 when there are several stores (page 0 is the wrap
        // edge) or to 0 for one. It resets the indicator dots and starts autoplay only when there
        // is more than one store to cycle.
        indexViewModel.storeNewData.observe(viewLifecycleOwner, Observer { result ->
            if (result == null || result.isEmpty()) {
                flagNewStoreIsEmpty = true
                updateStoreView()
            } else {
                flagNewStoreIsEmpty = false
                updateStoreView()

                newStoreCurrentIndex = if (result.size > 1) 1 else 0
                lastPosition = newStoreCurrentIndex
                newStoreTotalItem = result.size
                storeNewAdapter.setData(result)
                storeNewAdapter.notifyDataSetChanged()
                vp_new_store.setCurrentItem(newStoreCurrentIndex, true)
                initIndicator(newStoreTotalItem)
                if (result.size > 1) {
                    startAutoPlay()
                }
            }
        })

        // Only a true value counts; it marks the store list footer as finished.
        indexViewModel.loadCompleted.observe(viewLifecycleOwner, Observer { result ->
            if (result == true) {
                loadMoreCompleted()
            }
        })

        // Both follow outcomes end the same way; the flag tells handFollowResult which state to
        // write on the store.
        indexViewModel.cancelFollow.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            handFollowResult(true)
        })

        indexViewModel.followResult.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            handFollowResult(false)
        })

        // No stores at all: both flags are set so updateStoreView hides the whole store area.
        indexViewModel.emptyStore.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            flagNewStoreIsEmpty = true
            flagStoresIsEmpty = true
            updateStoreView()
        })

        // Every error ends the refresh animation and progress dialog. A refresh-token-expired
        // ApiException opens the login dialog, and other API errors toast the message
        // ExceptionMenu maps from the code. Network and parse errors toast and switch to the error
        // page, and other exception types only stop the spinners.
        indexViewModel.errorResult.observe(viewLifecycleOwner, Observer {
            refresh_layout.finishRefresh()
            dismissProgress()
            //登录过期，其它一律Toast
            if (it is ApiException) {
                val message = it.displayMessage
                val code = it.code
                val callback = if (message != null && code != null) {
                    ExceptionMenu.getHandMessage(code.toInt(), message)
                } else {
                    null
                }
                val loginOutOfDate = code == ErrorCode.REFRESH_TOKEN_EXPIRED.code.toInt()
                when {
                    loginOutOfDate -> showLoginInvalidDialog()
                    else -> {
                        ViewUtils.showToast(callback?.message)
                    }
                }
            } else if (it is NetworkException) {
                ViewUtils.showToast(it.displayMessage)
                showErrorView()
            } else if (it is DataParseException) {
                ViewUtils.showToast(it.displayMessage)
                showErrorView()
            }
        })

        // Jumps to the goods section only after the pin anchor has been measured; before that
        // firstPoint is 0 and the request is ignored.
        indexViewModel.scrollToGoodResult.observe(viewLifecycleOwner, Observer {
            if (firstPoint > 0) {
                this.nested_scroll_view.scrollTo(0, firstPoint.toInt())
            }
        })
    }

    /**
     * Sets the footer item's status to 258 and redraws the last row, which holds the footer.
     */
    private fun loadMoreCompleted() {
        storeAdapter.foot?.let {
            it.status = 258
        }
        storeAdapter.notifyItemChanged(storeAdapter.itemCount - 1)
    }

    /**
     * An empty load-more page means no more data, so the footer is set to the finished state
     * instead of appending.
     */
    private fun loadMoreShop(data: List<Any>?) {
        if (!data.isNullOrEmpty()) {
            storeAdapter.onDataLoaded(data.toList())
        } else {
            loadMoreCompleted()
        }
    }

    /**
     * Visibility follows flagStoresIsEmpty, which the SUCCESS branch has just set to false; the
     * list is only replaced when data is non-empty.
     */
    private fun notifyStoreView(data: List<Any>?) {
        if (data.isNullOrEmpty()) {
            updateStoreView()
        } else {
            updateStoreView()
            storeAdapter.setData(data)
        }
    }

    /**
     * Updates the store at actionFollowPosition in place: "1"/true after following, "0"/false
     * after cancelling, then redraws that one row. It also posts the follow event and refreshes
     * the followed-store banner data.
     */
    private fun handFollowResult(isCancel: Boolean) {
        if (actionFollowPosition < 0) {
            return
        }
        val entity = storeAdapter.data[actionFollowPosition] as HomeStoreEntity
        // This fragment is also subscribed to EventMessage and handles UPDATE_HOME_FOLLOW_STORE by
        // calling onRefresh, so a follow change posts an event that this same fragment also receives.
        EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_HOME_FOLLOW_STORE))
        //刷新头部关注店铺列表
        indexViewModel.requestBanner()
        if (isCancel) {
            ViewUtils.showToast("取消关注成功")
            entity.isAttention = "0"
            entity.hasAttention = false
        } else {
            ViewUtils.showToast("关注成功")
            entity.isAttention = "1"
            entity.hasAttention = true
        }
        storeAdapter.notifyItemChanged(actionFollowPosition)
    }

    /**
     * The error page's retry button shows loading again and runs a full reload; the first load
     * starts in the loading state.
     */
    private fun initStateLayout() {

        stateManager = StateLayout(requireContext()).wrap(this.nested_scroll_view)
        stateManager.showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).apply {
            setOnClickListener {
                stateManager.showLoading()
                resetDataAndRefresh()
            }
        }
    }

    private fun showErrorView() {
        stateManager.showError()
        refresh_layout.finishRefresh()
    }

    private fun showEmptyView() {
        refresh_layout.finishRefresh()
    }

    private fun showSuccessView() {
        stateManager.showContent()
        refresh_layout.finishRefresh()
    }

    /**
     * The inflated root is kept so findViewById lookups in initViewAndEvent can reach views by id.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_index, container, false)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        indexViewModel = ViewModelProvider(this)[IndexViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        EventBus.getDefault().register(this)
        org.simple.eventbus.EventBus.getDefault().register(this)

        // fake_status_view takes the status bar height on Lollipop and later, and collapses to 0
        // below that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            fake_status_view.layoutParams.height =
                DeviceInfoUtil.getStatusHeight(requireContext())
        } else {
            fake_status_view.layoutParams.height = 0
        }

        // With a stored city the page loads at once from it, without waiting for location;
        // readyLocation then runs either way to refresh or pick the city.
        if (AccountDataManager.getCityCode() != "") {
            showLocation(AccountDataManager.getCityName())
            resetDataAndRefresh()
        }
        readyLocation()

        // The receiver is stored so onDestroyView can unregister the same instance.
        appStateReceiver = DeviceStateBroadcastReceiver()
        val intentFilter = IntentFilter(NET_CHANGE)
        context?.registerReceiver(appStateReceiver, intentFilter)


        initViewAndEvent()

        initData()
    }

    /**
     * Hidden views use GONE, so they take no space and the anchors measured later skip them.
     */
    private fun setViewVisable(view: View, visable: Boolean) {
        if (visable) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE

        }
    }


    override fun onResume() {
        super.onResume()
        mIsVisible = true
        MobclickAgent.onEvent(requireContext(), "Page_Home")
    }

    override fun onStop() {
        super.onStop()
        mIsVisible = false
    }

    /**
     * Finds the clicked entry in the current basicData, using homeBannerVOList for the top banner
     * and activityHomeBannerVOList for the sale banner, and reads its target and image URL. A
     * non-null target is parsed and routed through UriProcessor, then logged with the city and
     * image link. With no data or no target nothing happens.
     */
    private fun clickBanner(position: Int, isTop: Boolean) {
        val target = if (isTop) {
            indexViewModel.basicData.value?.let {
                if (it.homeBannerVOList != null && it.homeBannerVOList[position] != null) {
                    it.homeBannerVOList[position].target
                } else {
                    null
                }
            }
        } else {
            indexViewModel.basicData.value?.let {
                if (it.activityHomeBannerVOList != null && it.activityHomeBannerVOList[position] != null) {
                    it.activityHomeBannerVOList[position].target
                } else {
                    null
                }
            }
        }
        val uri = target?.let { Uri.parse(it) }

        val imageLink = if (isTop) {
            indexViewModel.basicData.value?.let {
                if (it.homeBannerVOList != null && it.homeBannerVOList[position] != null) {
                    it.homeBannerVOList[position].imgUrl
                } else {
                    null
                }
            }
        } else {
            indexViewModel.basicData.value?.let {
                if (it.activityHomeBannerVOList != null && it.activityHomeBannerVOList[position] != null) {
                    it.activityHomeBannerVOList[position].imgUrl
                } else {
                    null
                }
            }
        }

        if (uri != null) {
            UriProcessor.processUri(requireContext(), uri)
            val map = HashMap<String, String>()
            map["city"] = AccountDataManager.getCityName()
            map["image_link"] = imageLink ?: ""
            MobclickAgent.onEvent(requireContext(), "Event_Home_Banner", map)
        }
    }

    /**
     * Any pending run is removed first so repeated data updates never leave two autoplay loops
     * running.
     */
    private fun startAutoPlay() {
        handler.removeCallbacks(task)
        handler.postDelayed(task, 4000)
    }

    fun stopAutoPlay() {
        handler.removeCallbacks(task)
    }

    /**
     * Rebuilds one 7dp dot per store with 3dp side margins; the first is selected, matching the
     * start page 1 which maps to dot 0. With a size of 0 or less the row is just cleared.
     */
    private fun initIndicator(size: Int) {
        val iamgeList = ArrayList<ImageView>()
        iamgeList.clear()
        layout_indicator.removeAllViews()

        if (size <= 0) {
            return
        }
        for (i in 0 until size) {
            val width = ScreenUtil.dip2px(requireContext(), 7f)
            val margin = ScreenUtil.dip2px(requireContext(), 3f)
            val imageView = ImageView(this.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val layoutParams = LinearLayout.LayoutParams(width, width)
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            if (i == 0) {
                imageView.setImageResource(R.drawable.shape_banner_selected)
            } else {
                imageView.setImageResource(R.drawable.shape_banner_unselected)
            }
            iamgeList.add(imageView)
            layout_indicator.addView(imageView, layoutParams)
        }
    }


    /**
     * The image loader reports a color for each loaded URL and it is cached in toolsImage. The
     * first image's color is applied as soon as it loads; later page changes use the cached color
     * for that page, and the final line covers URLs already cached from an earlier load.
     */
    private fun initTopBanner(b: List<IndexBannerEntity>) {
        val data = ArrayList<String?>()
        b.forEach { data.add(it.imgUrl) }
        val loader = IndexTopBannerImageLoader()
        loader.setOnLoadListener(object : LoadListener {
            override fun onLoadImage(url: String, color: Int) {
                toolsImage[url] = color
                if (url == b.first().imgUrl) {
                    layout_banner.setBackgroundColor(color)
                }
            }
        })
        top_banner.setImageLoader(loader)
        setBannerMargin()
        top_banner.update(data)
        top_banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                if (FastClickUtils.isFastClick()) return
                clickBanner(position, true)
                MobclickAgent.onEvent(requireContext(), "Event_Home_Banner")
            }
        })
        top_banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                toolsImage[b[position].imgUrl]?.let {
                    layout_banner.setBackgroundColor(it)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        toolsImage[b.first().imgUrl]?.let { layout_banner.setBackgroundColor(it) }
        top_banner.start()
    }

    /**
     * After confirmation a progress dialog shows until the cancelFollow stream fires, which leads
     * to handFollowResult(true) for this row.
     */
    fun showCancelFollowDialog(storeId: String, position: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage(R.string.dialog_message_cancel_follow)
            .setPositiveButton(
                "确定"
            ) { di: DialogInterface, _: Int ->
                showProgress()
                indexViewModel.cancelFollow(storeId, position)
                di.dismiss()
            }.setNegativeButton(
                "取消"
            ) { di: DialogInterface, _: Int ->
                di.dismiss()
            }.show()
    }

    /**
     * Reloads first so the page no longer shows logged-in data. The dialog is always built, but
     * the return inside also exits the whole method when one is already showing, so only one
     * appears. Both buttons clear the flag.
     */
    fun showLoginInvalidDialog() {
        resetDataAndRefresh()
        context?.let {
            AlertDialog.Builder(it)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton(
                    "登录"
                ) { di: DialogInterface, _: Int ->
                    di.dismiss()
                    isShowLoginDialog = false
                    activity?.let { LBRouter.navigateToLogin(it) }
                }.setNegativeButton(
                    "取消"
                ) { di: DialogInterface, _: Int ->
                    di.dismiss()
                    isShowLoginDialog = false
                }.setCancelable(false).create()
        }.also {
            if (isShowLoginDialog) return
            it?.show()
            isShowLoginDialog = true
        }
    }

    fun isLogin(): Boolean {
        return AccountDataManager.isLogin()
    }


    /**
     * 用于记录当前item 的索引位置
     */
    var lastPosition = 1


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_QRCODE && intent != null) {
            val bytes = intent.getByteArrayExtra("result")
            if (bytes == null || bytes.isEmpty()) {
                ViewUtils.showToast("不支持此二维码")
                return
            }
            val qrStr = String(bytes, Charsets.UTF_8)//二维码
            if (qrStr.isNotEmpty() && qrStr.contains("lanvedex://expand/coupon?id=")) {
                val adminUid = qrStr.replace("lanvedex://expand/coupon?id=", "")
                startActivity(
                    Intent(
                        requireContext(),
                        ReceiveCouponCenterActivity::class.java
                    ).putExtra("adminUid", adminUid)
                )
            } else {
                ViewUtils.showToast("不支持此二维码")
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun scanQRcode() {
        // Camera permission is required before opening CaptureActivity; the result comes back in
        // onActivityResult under REQ_QRCODE.
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe { granted ->
            if (granted) {
                val goTOCamera = Intent(context, CaptureActivity::class.java)
                startActivityForResult(goTOCamera, REQ_QRCODE)
            } else {
                ViewUtils.showToast(R.string.please_open_permission_take_photo)
            }
        }
    }

    companion object {

        fun newInstance(): IndexFragment {
            return IndexFragment()
        }

        /**
         * Height in dp of the category tab row, added to both pin anchors.
         */
        const val TAB_HEIGHT = 40f

        /**
         * Both the receiver's filter and its action check use this constant.
         */
        const val NET_CHANGE = ConnectivityManager.CONNECTIVITY_ACTION
        private const val REQ_QRCODE = 17
    }

    /**
     * Set by the store observers and read only by updateStoreView.
     */
    var flagNewStoreIsEmpty = false

    var flagStoresIsEmpty = false

    /**
     * The outer store area stays visible while either part has content. Example: no new stores but
     * some recommended stores hides layout_new_store and keeps rv_recommend_store and layout_store
     * visible.
     */
    private fun updateStoreView() {
        setViewVisable(layout_new_store, flagNewStoreIsEmpty.not())
        setViewVisable(rv_recommend_store, flagStoresIsEmpty.not())
        setViewVisable(layout_store, flagNewStoreIsEmpty.not() || flagStoresIsEmpty.not())
    }

    /**
     * Events from the greenrobot bus. A follow change refreshes through the view model without
     * resetting scroll or the tab. Sign-in and store completion do a full reset. A follow-list
     * change only reloads the banner data.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun handleMessage(event: EventMessage) {
        when (event.type) {
            EventMessage.UPDATE_HOME_FOLLOW_STORE -> {
                indexViewModel.onRefresh()
            }
            EventMessage.USER_SIGN_IN -> {
                resetDataAndRefresh()
            }
            EventMessage.FOLLOW_LIST_CHANGE -> {
                indexViewModel.requestBanner()
            }
            EventMessage.COMPLETE_STORE -> {
                resetDataAndRefresh()
            }
        }
    }
}
