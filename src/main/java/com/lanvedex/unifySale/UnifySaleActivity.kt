/*
 * Builds a promotion page from data loaded by UnifySaleViewModel. onCreate sets up
 * pull-to-refresh, a loading/error wrapper and LiveData observers, then refresh() starts the load.
 * Results come back through those observers: setSaleInfo builds the top banner pager, the
 * promotion store grid, the other-activity pager and a shared auto-paging timer, and
 * setClassifyInfo links a horizontal category title strip to a vertical goods list. Page indexes,
 * saved listener fields and the timer Disposable are shared by these callbacks. Each refresh
 * rebuilds the views, so old listeners and the old timer are removed before new ones are added.
 */
package com.lanvedex.unifySale

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.base.BaseTitleBarActivity
import com.fenlatra.utils.DeviceInfoUtil
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleActivityActivityBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.manager.LogManager
import com.lanvedex.sale.saleStore.SelectStoreActivity
import com.lanvedex.unifySale.classifyGoods.ClassifyGoodsListActivity
import com.lanvedex.unifySale.entity.ActivityShop
import com.lanvedex.unifySale.entity.ClassifyGood
import com.lanvedex.unifySale.entity.PlatformActivity
import com.lanvedex.unifySale.entity.UnifySaleEntity
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class UnifySaleActivity : BaseTitleBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.unify_sale_activity_activity)
        // Created here so that the global view shown in onResume has a helper to work with.
        storeStateCheckHelper = StoreStateCheckHelper(this, this)
        bd = getBinding() as UnifySaleActivityActivityBinding
        mViewModel = getViewModel(UnifySaleViewModel::class.java)
        setTitleBarTitle(R.string.store_sale_tag)
        // 初始化刷新控件的状态
        bd.refreshLayout.setEnableRefresh(true)
        // Only pull-down refresh is enabled, because the page is reloaded as a whole and has no
        // paging.
        bd.refreshLayout.setEnableLoadMore(false)
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(false)

        // A pull reloads the same info, which runs setSaleInfo again on the existing views.
        bd.refreshLayout.setOnRefreshListener {
            refresh()
        }

        initStateLayout()
        stateManager.showLoading()

        // The status value is ignored, so every request result, good or bad, stops the refresh
        // spinner.
        mViewModel.requestState.observe(this, Observer { status ->
            bd.refreshLayout.complete()
        })


        // Only a true value switches to the error view; false leaves whatever is shown.
        mViewModel.networkError.observe(this, Observer { isError ->
            if (isError) {
                showNetErrorView()
            }
        })

        mViewModel.mUnifySale.observe(this, Observer { entity ->
            setSaleInfo(entity)
        })

        mViewModel.mClassifyGoods.observe(this, Observer { classifyGoods ->
            setClassifyInfo(classifyGoods)
        })

        // The first load starts only after all observers are registered.
        refresh()
    }

    private fun initStateLayout() {
        val layout = StateLayout(this)
        // Wraps the root layout so the state manager can swap between loading, content and error
        // views.
        stateManager = layout.wrap(bd.layoutRoot).showLoading()

        // Retry shows loading again and repeats the same request as a pull-to-refresh.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refresh()
        }
    }

    private lateinit var bd: UnifySaleActivityActivityBinding
    /**
     * Stays -1 until a banner pager is built. Both the page listener and the timer then move it,
     * so auto-paging continues from the page the user last swiped to.
     */
    private var mCurrentTopBannerPageIndex: Int = -1
    private var mCurrentPlatformBannerPageIndex: Int = -1
    /**
     * Holds the auto-paging timer subscription, which is disposed on each rebuild and in
     * onDestroy.
     */
    var d: Disposable? = null
    /**
     * These three are kept only so the next setSaleInfo call can remove the listener it added
     * before.
     */
    private var mAppBarOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private var mTopBannerPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mPlatformBannerPageChangeListener: ViewPager.OnPageChangeListener? = null
    lateinit var stateManager: StateLayout
    private var storeStateCheckHelper: StoreStateCheckHelper? = null
    private lateinit var mViewModel: UnifySaleViewModel
    private lateinit var mTitleAdapter: ClassifyTitleAdapter
    private lateinit var mClassifyRecyclerViewLayoutManager: LinearLayoutManager

    /**
     * Horizontal offset used when scrolling the title strip, so the selected title is moved in
     * from the left edge.
     */
    private var mrvClassifyTitleScrollOffset: Int = 0


    private fun refresh() {
        mViewModel.getUnifySaleInfo()
    }

    private fun setClassifyInfo(t: ArrayList<ClassifyGood>?) {

        // A null or empty list returns early and leaves any earlier category views as they were.
        if (t == null || t.size <= 0) return
        // Half of the screen width minus 20dp, less 50dp. For example, at 1080px wide with 3px per
        // dp: (1080 - 60) / 2 - 150 = 360px.
        mrvClassifyTitleScrollOffset = (DeviceInfoUtil.getMetrics(context).widthPixels - DeviceInfoUtil.dp2px(
                context, 20f)) / 2 - DeviceInfoUtil.dp2px(context, 50f)

        // The first title starts selected, which matches the goods list starting at its top.
        t[0].isSelected = true
        mTitleAdapter = ClassifyTitleAdapter(this, t)
        bd.rvClassifyTitle.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        bd.rvClassifyTitle.adapter = mTitleAdapter
        // A title tap jumps the goods list so that category is at the top. That jump happens while
        // the list is idle, so the scroll listener below does not override the tapped title.
        mTitleAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ClassifyGood> {
            override fun onItemClick(position: Int, data: ClassifyGood) {
                changeTitle(position)
                //滚动商品列表
                mClassifyRecyclerViewLayoutManager.scrollToPositionWithOffset(position, 0)

            }
        })
        val classifyAdapter = ClassifyAdapter(this, t)
        // Kept in a field because the title click handler and the scroll listener both read it.
        mClassifyRecyclerViewLayoutManager = LinearLayoutManager(this)
        bd.rvActivityClassify.layoutManager = mClassifyRecyclerViewLayoutManager
        bd.rvActivityClassify.adapter = classifyAdapter
        classifyAdapter.notifyDataSetChanged()

        bd.rvActivityClassify.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogManager.logE("onScrollStateChanged", newState.toString())
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //列表静止时（如代码触发的定位）不切换标题
                if (bd.rvActivityClassify.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                // During a user scroll, the category whose item is first visible becomes the
                // selected title.
                val firstItemPosition = mClassifyRecyclerViewLayoutManager.findFirstVisibleItemPosition()

                LogManager.logE("firstItemPosition", firstItemPosition.toString())
                changeTitle(firstItemPosition)
            }
        })
    }

    /**
     * Both title taps and goods-list scrolling end here, which keeps the strip's highlight and
     * position in step.
     */
    private fun changeTitle(position: Int) {
        mTitleAdapter.setSelected(position)
        val layoutManager = bd.rvClassifyTitle.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, mrvClassifyTitleScrollOffset)
    }

    /**
     * Called on every successful load, so each section is either rebuilt or hidden depending on
     * whether its list is present.
     */
    private fun setSaleInfo(t: UnifySaleEntity) {
        stateManager.showContent()

        // Removes the listener from the previous load so the title bar is not updated twice per
        // offset.
        mAppBarOffsetListener?.let { bd.appBarLayout.removeOnOffsetChangedListener(it) }
        val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            LogManager.logE("AppBarLayout", verticalOffset.toString())
            // Collapsing 250px fades the bar to opaque white. At offset -125, percentage is 0.5
            // and alpha is 127. At -250 or below, alpha is clamped to 255, and at 0 it is 0.
            val maxOffset = -250

            val dx = verticalOffset + 0f
            val percentage = dx / maxOffset
            var alpha = (255 * percentage).toInt()
            alpha = if (alpha < 0) {
                0
            } else {
                if (alpha > 255) 255 else alpha
            }
            setTitleBarColor(Color.argb(alpha, 255, 255, 255))
            // Past 0.6, which is offsets below -150, the bar is mostly white, so the title text,
            // status bar mode and back icon switch to dark versions.
            if (percentage > 0.6) {
                setFullScreenStableDarkMode(true)
                setTitleTextColor(ContextCompat.getColor(this, R.color.color_title_dark))
                setBackImageResource(R.drawable.icon_back_black)
            } else {
                setFullScreenStableDarkMode(false)
                setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                setBackImageResource(R.drawable.icon_back_white)
            }
        }
        mAppBarOffsetListener = offsetListener
        bd.appBarLayout.addOnOffsetChangedListener(offsetListener)

        //banner轮播
        if (t.bannerList.isNullOrEmpty()) {
            bd.layoutBanner.visibility = View.GONE
        } else {
            bd.layoutBanner.visibility = View.VISIBLE
            // Each banner starts with a black background until its adapter reports a color through
            // onColor.
            val bgColor = ArrayList<Int>()
            val isSelects = ArrayList<Boolean>()
            for (banner in t.bannerList!!) {
                isSelects.add(false)
                bgColor.add(Color.BLACK)
            }
            val indicatorAdapter = IndicatorAdapter(this, isSelects)
            bd.rcvIndicator.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            bd.rcvIndicator.adapter = indicatorAdapter
            // Reset to the first page, since a new adapter starts there.
            mCurrentTopBannerPageIndex = 0
            indicatorAdapter.setSelected(0)

            val adapter = TopBannerPagerAdapter(this, t.bannerList)
            adapter.setOnCatchColorListener(object : TopBannerPagerAdapter.OnCatchColorListener {
                @SuppressLint("WrongConstant")
                override fun onColor(position: Int, color: Int) {

                    // The color is stored under its own page, but the background is painted with
                    // the current page's color, so a color reported for an off-screen page does
                    // not change what is shown.
                    bgColor[position] = color
                    bd.layoutBanner.setBackgroundColor(bgColor[mCurrentTopBannerPageIndex])
                }
            })

            bd.viewPagerBanner.adapter = adapter

            // The pager is reused across refreshes, so the old page listener is removed before the
            // new one is added.
            mTopBannerPageChangeListener?.let { bd.viewPagerBanner.removeOnPageChangeListener(it) }
            val pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                @SuppressLint("WrongConstant")
                override fun onPageSelected(position: Int) {
                    mCurrentTopBannerPageIndex = position
                    indicatorAdapter.setSelected(position)
                    // Uses the color stored for that page: black until its color has been
                    // reported.
                    bd.layoutBanner.setBackgroundColor(bgColor[mCurrentTopBannerPageIndex])
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            }
            mTopBannerPageChangeListener = pageChangeListener
            bd.viewPagerBanner.addOnPageChangeListener(pageChangeListener)
        }


        //门店活动
        if (t.promotionShopList.isNullOrEmpty()) {
            bd.layoutActivityStore.visibility = View.GONE
        } else {
            bd.layoutActivityStore.visibility = View.VISIBLE
            val st = ActivityStoreAdapter(this, t.promotionShopList!!)
            // Promotion stores are shown in a two-column grid.
            val gridLayoutManager = GridLayoutManager(this, 2)
            bd.rvActivityStore.layoutManager = gridLayoutManager
            bd.rvActivityStore.adapter = st
            st.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ActivityShop> {
                override fun onItemClick(position: Int, data: ActivityShop) {
                    LBRouter.navigateToStoreDetail(data.shopId, 2)
                }
            })
            // "More" opens the full store picker instead of a filtered list.
            bd.tvActivityStoreMore.setOnClickListener {
                val intent = Intent(this, SelectStoreActivity::class.java)
                startActivity(intent)
            }
        }

        //其他活动
        if (t.activityList.isNullOrEmpty()) {
            bd.layoutOtherActivity.visibility = View.GONE
        } else {
            bd.layoutOtherActivity.visibility = View.VISIBLE

            val isOtherBannerSelects = ArrayList<Boolean>()
            for (banner in t.activityList!!) {
                isOtherBannerSelects.add(false)
            }

            val indicatorAdapter = IndicatorAdapter(this, isOtherBannerSelects)
            bd.rcvOtherIndicator.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            bd.rcvOtherIndicator.adapter = indicatorAdapter
            mCurrentPlatformBannerPageIndex = 0
            indicatorAdapter.setSelected(0)

            val adapter = OtherBannerPagerAdapter(this, t.activityList)
            bd.viewPagerOtherActivity.adapter = adapter
            adapter.setOnItemClickListener(object : OtherBannerPagerAdapter.OnItemClickListener<PlatformActivity> {
                override fun onItemClick(position: Int, data: PlatformActivity) {
                    // The tapped activity's promotionType and promotionName are passed to the
                    // goods list screen as extras.
                    val intent = Intent(context, ClassifyGoodsListActivity::class.java)
                    intent.putExtra("promotionType", data.promotionType)
                    intent.putExtra("promotionName", data.promotionName)
                    context.startActivity(intent)
                }
            })

            // Same removal as for the top banner, for the same reason.
            mPlatformBannerPageChangeListener?.let { bd.viewPagerOtherActivity.removeOnPageChangeListener(it) }
            val platformPageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    mCurrentPlatformBannerPageIndex = position
                    indicatorAdapter.setSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            }
            mPlatformBannerPageChangeListener = platformPageChangeListener
            bd.viewPagerOtherActivity.addOnPageChangeListener(platformPageChangeListener)
        }


        // Stops the timer from the previous load so a refresh does not leave two timers paging the
        // same pagers.
        d?.let {
            it.dispose()
            Unit
        }


        val bannerList = t.bannerList

        val activityList = t.activityList

        // A pager with zero or one page has nothing to page through, so the timer starts only if
        // at least one pager has two or more pages.
        val isTopBannerAutoPaging = bannerList != null && bannerList.size > 1
        val isPlatformBannerAutoPaging = activityList != null && activityList.size > 1

        if (isTopBannerAutoPaging || isPlatformBannerAutoPaging)
            // Ticks every 3 seconds, and each tick is handled on the main thread, where it moves
            // both pagers.
            d = Observable
                .interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               //在IO线程进行轮询
                .observeOn(AndroidSchedulers.mainThread())  //切换到UI线程更新UI
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long?) {
                        if (!t.bannerList.isNullOrEmpty() && t.bannerList!!.size > 1) {
                            // Wraps to the start. With 3 banners, index 2 becomes 3, which is
                            // greater than 2, so it resets to 0. The jump back to page 0 is not
                            // animated, so the pager does not slide back across every page;
                            // forward steps are animated.
                            mCurrentTopBannerPageIndex += 1
                            if (mCurrentTopBannerPageIndex > t.bannerList!!.size - 1) mCurrentTopBannerPageIndex = 0

                            if (0 == mCurrentTopBannerPageIndex) {
                                bd.viewPagerBanner.setCurrentItem(mCurrentTopBannerPageIndex, false)
                            } else {
                                bd.viewPagerBanner.setCurrentItem(mCurrentTopBannerPageIndex, true)
                            }
                        }

                        // Same stepping for the other-activity pager, using its own index and list
                        // size.
                        if (!t.activityList.isNullOrEmpty() && t.activityList!!.size > 1) {
                            mCurrentPlatformBannerPageIndex += 1
                            if (mCurrentPlatformBannerPageIndex > t.activityList!!.size - 1) mCurrentPlatformBannerPageIndex = 0

                            if (0 == mCurrentPlatformBannerPageIndex) {
                                bd.viewPagerOtherActivity.setCurrentItem(mCurrentPlatformBannerPageIndex, false)
                            } else {
                                bd.viewPagerOtherActivity.setCurrentItem(mCurrentPlatformBannerPageIndex, true)
                            }
                        }
                    }
                })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the timer from touching the pagers after the activity is destroyed.
        d?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The analytics event is sent on every resume, not only on the first display.
        MobclickAgent.onEvent(context, "Page_HomeBanner_SalesPromotionDetail")
        updateGlobalView()
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

    /**
     * Shows the store-state global view again and resets its click listener on every resume.
     */
    private fun updateGlobalView() {
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    /**
     * The error view's retry button, set up in initStateLayout, reloads the page from here.
     */
    fun showNetErrorView() {
        stateManager.showError()
    }
}
