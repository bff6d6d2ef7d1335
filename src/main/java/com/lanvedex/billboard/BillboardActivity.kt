/*
 * Shows a ranked list of stores with the date range of its statistics, and supports
 * pull-to-refresh. onCreate sets the layout, gets BillboardViewModel, wires the views and only
 * then calls initData. initData starts the request and observes two LiveData fields. listData
 * fills the date range and either the adapter or the empty view. stateLiveData switches to the
 * error view on ERROR. The three show helpers each end the refresh animation and swap which of the
 * loading, error, empty and header views is visible. The toolbar fades to white over the first
 * 100dp of scrolling.
 */
package com.lanvedex.billboard

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlatra.base.BaseMvpActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.billboard.BillboardItem
import com.lanvedex.libcommon.utils.FormatUtils
import com.lanvedex.util.DensityUtils
import com.lanvedex.widget.reccylerview.decorator.SpacingItemDecoration

import kotlinx.android.synthetic.main.activity_billboard.*

import q.rorbin.badgeview.DisplayUtil

@Route(path = "/main/billboard")
class BillboardActivity : BaseMvpActivity() {

    /**
     * The returned observer declares no lifecycle callbacks, so nothing here reacts to lifecycle
     * events.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {

        }
    }

    /**
     * Stays null until onCreate assigns it, and every use goes through ?., so calls made before
     * that do nothing.
     */
    private var billboardViewModel: BillboardViewModel? = null

    /**
     * Built on first access in initViewAndEvent; the constraint binds each BillboardItem row with
     * BillboardViewHolder.
     */
    private val billboardAdapter: CommonAdapter<BillboardItem> by lazy {
        CommonAdapter<BillboardItem>().apply {
            setAdapterConstraint(AdapterConstraint.Builder().putConstraint(BillboardItem::class.java, BillboardViewHolder::class.java).build())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billboard)
        //状态栏字体 图标的颜色设置为深色
        setFullScreenStableDarkMode(true)
        // Scoped to this activity, so the model outlives configuration changes; it must be set
        // before the two init calls below, which reach it through ?.
        billboardViewModel = ViewModelProviders.of(this).get(BillboardViewModel::class.java)
        initViewAndEvent()
        initData()
    }


    private fun initData() {
        billboardViewModel?.run {
            // The request starts before the observers attach, which is fine because postValue
            // stores the latest value and LiveData delivers it to an observer once that observer
            // is active.
            requestBillboard()

            listData.observe(this@BillboardActivity, Observer {
                refresh_layout.finishRefresh()
                val startDate = FormatUtils.formatDate("yyyy-MM-dd HH:mm", it.statisticsStart)
                val endDate = FormatUtils.formatDate("yyyy-MM-dd HH:mm", it.statisticsEnd)
                // Both ends use the same pattern and are joined by 至 into one label.
                tv_range_date.text = "$startDate" + "至" + "$endDate"
                val data = it.rankList
                // isNullOrEmpty treats a missing list and a list of zero ranks alike; both show
                // the empty view and hide the description header.
                if (data.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    showSuccessView()
                    billboardAdapter.setData(data.toList())
                }
            })
            // Only ERROR changes the views here; the SUCCESS and LOADING branches leave them as
            // they are.
            stateLiveData.observe(this@BillboardActivity, Observer {
                when (it.status) {
                    LoadState.SUCCESS -> {

                    }
                    LoadState.LOADING -> {

                    }
                    LoadState.ERROR -> {
                        showErrorView()
                    }
                }
            })

        }
    }

    /**
     * 滑动标题栏渐变
     */
    private fun initNestScrollView() {
        // Declared outside the listener so it is kept between scroll callbacks.
        var alpha = 0f
        //滑动距离为 [0,MIN_HEIGHT]
        val MIN_HEIGHT: Int = DensityUtils.dp2px(this, 100f)
        nested_scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // With MIN_HEIGHT at 300px, as on a 3x-density screen, scrollY 150 gives alpha 0.5
                // and alphaValue 127, so the bar is half-transparent white behind a white icon and
                // title; at exactly 300 it is opaque but still white-themed, and it turns dark
                // only above 300.
                if (scrollY <= MIN_HEIGHT) {
                    alpha = scrollY.toFloat() / MIN_HEIGHT
                    val alphaValue = (255 * alpha).toInt()
                    iv_back.setImageResource(R.drawable.icon_back_white)
                    tv_toolbar_title.setTextColor(Color.WHITE)
                    abl_layout.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255))
                } else {
                    iv_back.setImageResource(R.drawable.icon_back_black)
                    tv_toolbar_title.setTextColor(ContextCompat.getColor(this@BillboardActivity, R.color.color_title_dark))
                    abl_layout.setBackgroundColor(Color.argb(255, 255, 255, 255))
                }
            }
        })
    }

    private fun initViewAndEvent() {
        // Starts in the loading state until the first list or error arrives.
        error_view.visibility = View.INVISIBLE
        loading_view.visibility = View.VISIBLE
        refresh_layout.setOnRefreshListener {
            // A refresh reruns the same request, and the observers above end the refresh animation
            // when a result arrives.
            billboardViewModel?.requestBillboard()
        }
        tv_toolbar_title.setText(R.string.title_billboard)
        iv_back.setOnClickListener {
            finish()
        }
        initNestScrollView()
        val recyclerView = rv_billboard
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@BillboardActivity)
            adapter = billboardAdapter
            // Puts 8dp of spacing, converted to pixels for this screen, between rows.
            addItemDecoration(SpacingItemDecoration(DisplayUtil.dp2px(this@BillboardActivity, 8f)))
        }
    }

    /**
     * Hides the description header, so the header and the empty view are never visible together;
     * showSuccessView does the reverse.
     */
    private fun showEmptyView() {
        refresh_layout.finishRefresh()
        error_view.visibility = View.INVISIBLE
        loading_view.visibility = View.INVISIBLE
        empty_view_billboard.visibility = View.VISIBLE
        layout_billboard_desc_header.visibility = View.INVISIBLE
    }

    /**
     * Leaves the empty view and the header unchanged from the previous state.
     */
    private fun showErrorView() {
        refresh_layout.finishRefresh()
        error_view.visibility = View.VISIBLE
        loading_view.visibility = View.INVISIBLE
    }

    private fun showSuccessView() {
        refresh_layout.finishRefresh()
        error_view.visibility = View.INVISIBLE
        loading_view.visibility = View.INVISIBLE
        layout_billboard_desc_header.visibility = View.VISIBLE
        empty_view_billboard.visibility = View.INVISIBLE
    }
}
