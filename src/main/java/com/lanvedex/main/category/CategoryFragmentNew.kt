/*
 * Shows a two-level category screen: a left list of top categories, a right list holding the
 * selected category's children, and an optional banner for that category. Setup waits until the
 * fragment is first visible. Then init() registers for bus events, builds both adapters, observes
 * the view model and requests data. Results pass through onDataResult into onSelectFirstClassify,
 * which marks the selection and refills the right list and banner. Click handlers, observers and
 * the city-change handler all share dataList and mCurrentSelected, so reads of
 * dataList[mCurrentSelected] rely on the index being in range.
 */
package com.lanvedex.main.category

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlatra.base.BaseNoPagerLazyRefreshFragment
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.city.CityLocationBean
import com.lanvedex.data.entity.category.ClassifyEntityFirst
import com.lanvedex.databinding.ClassifyFragmentCategoryBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.uri.UriProcessor
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.GlideUtils

import java.util.ArrayList

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class CategoryFragmentNew : BaseNoPagerLazyRefreshFragment() {

    private lateinit var mFirstAdapter: ClassifyFirstAdapter
    private lateinit var mSecondAdapter: ClassifySecondAdapter
    private lateinit var mViewModel: CategoryViewModelNew
    private lateinit var bd: ClassifyFragmentCategoryBinding
    private var dataList = ArrayList<ClassifyEntityFirst>()
    private var mSecondList = ArrayList<ClassifyEntityFirst>()
    /**
     * -1 means nothing is selected; onDataResult replaces any index outside dataList with 0.
     */
    private var mCurrentSelected = -1 //左侧列表 选中item的索引

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.classify_fragment_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init() reads views through bd, so the binding has to exist before the first visible
        // call.
        bd = DataBindingUtil.bind(view)!!
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewVisible(showCount: Int) {
        super.onViewVisible(showCount)
        // Only the first showing runs init(), so the bus registration and LiveData observers are
        // added once rather than on every showing.
        if (showCount == 1) {
            init()
        }
    }

    private lateinit var stateManager: StateLayout

    private fun initStateLayout() {
        // The layout starts in the loading state; the retry button on its error view goes back to
        // loading and asks the view model again.
        stateManager = StateLayout(requireContext()).wrap(this).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            mViewModel.getCategoryData()
        }
    }

    /**
     * On a city change, both lists are emptied, the banner is hidden and the selection goes back
     * to -1, so the reloaded result selects the first category.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "location_city_changed")
    private fun onCityChanged(cityLocationBean: CityLocationBean) {
        stateManager.showLoading()
        dataList.clear()
        bd.ivClassifyBanner.visibility = View.GONE
        mSecondList.clear()
        mCurrentSelected = -1
        mFirstAdapter.clearData()
        mSecondAdapter.clearData()
        mFirstAdapter.notifyDataSetChanged()
        mSecondAdapter.notifyDataSetChanged()
        mViewModel.getCategoryData()
    }

    /**
     * An empty result shows the empty state and leaves the current lists alone. Otherwise a kept
     * index survives a refresh while in range: with 5 categories, index 3 stays, but with 2 it
     * resets to 0.
     */
    private fun onDataResult(classifyList: ArrayList<ClassifyEntityFirst>) {
        if (classifyList.isEmpty()) {
            stateManager.showEmpty()
            return
        }
        stateManager.showContent()
        dataList.clear()
        dataList.addAll(classifyList)
        if (mCurrentSelected < 0 || mCurrentSelected > dataList.size - 1) {
            mCurrentSelected = 0
        }
        onSelectFirstClassify()
    }

    private fun onSelectFirstClassify() {
        // Exactly one item, the one at mCurrentSelected, is flagged selected so the left adapter
        // can draw it.
        for ((index, item) in dataList.withIndex()) {
            item.isSelected = index == mCurrentSelected
        }
        mSecondAdapter.setData(dataList[mCurrentSelected].child)
        mFirstAdapter.notifyDataSetChanged()
        mSecondAdapter.notifyDataSetChanged()
        // The drawable is cleared as well as hidden so a previous category's image does not
        // linger; otherwise the banner loads with 4 dp rounded corners.
        if (dataList[mCurrentSelected].classifyBanner.isEmpty()) {
            bd.ivClassifyBanner.visibility = View.GONE
            bd.ivClassifyBanner.setImageDrawable(null)
        } else {
            bd.ivClassifyBanner.visibility = View.VISIBLE
            GlideUtils.loadCornerImage(
                this,
                dataList[mCurrentSelected].classifyBanner,
                bd.ivClassifyBanner,
                DensityUtils.dp2px(requireContext(), 4f)
            )
        }
    }

    private fun refresh() {
        mViewModel.getCategoryData()
    }

    fun init() {
        EventBus.getDefault().register(this)
        mViewModel = ViewModelProviders.of(this).get(CategoryViewModelNew::class.java)
        mFirstAdapter = ClassifyFirstAdapter(requireContext(), dataList)
        bd.rcvClassifyFirst.layoutManager = LinearLayoutManager(context)
        bd.rcvClassifyFirst.adapter = mFirstAdapter
        mFirstAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<ClassifyEntityFirst> {
            override fun onItemClick(position: Int, data: ClassifyEntityFirst) {
                // Tapping the category already selected does nothing, which avoids reloading the
                // right list and banner.
                if (mCurrentSelected == position) {
                    return
                }
                mCurrentSelected = position
                onSelectFirstClassify()
            }

        })
        mSecondAdapter = ClassifySecondAdapter(context, mSecondList)
        bd.rcvClassifySecond.layoutManager = LinearLayoutManager(context)
        bd.rcvClassifySecond.adapter = mSecondAdapter
        bd.ivClassifyBanner.setOnClickListener {
            // Clicks before any data arrives are ignored; otherwise the target is opened only when
            // it is non-empty.
            if (dataList.isEmpty())  return@setOnClickListener
            if (dataList[mCurrentSelected].classifyTarget.isNotEmpty() && dataList[mCurrentSelected].classifyTarget.isNotEmpty()) {
                UriProcessor.processUri(requireContext(), Uri.parse(dataList[mCurrentSelected].classifyTarget))
            }
        }
        /*观察一些数据*/
        mViewModel.mData.observe(this, Observer {
            onDataResult(it)
        })
        mViewModel.requestState.observe(this, Observer {
            // Any request state ends the pull-to-refresh animation.
            bd.refreshLayout.complete()
        })
        mViewModel.networkError.observe(this, Observer {
            // The error view appears only when nothing is loaded yet; with data on screen the old
            // content stays visible.
            if (dataList.isEmpty()) {
                stateManager.showError()
            }
        })
        /*refreshView和stateLayout的状态控制*/
        bd.refreshLayout.setEnableRefresh(true) //是否启用下拉刷新功能
        bd.refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true) //在内容不满一页的时候，是否可以上拉加载更多，内容充满一页不受限制。
        bd.refreshLayout.setEnableAutoLoadMore(false) //是否在列表滚动到底部时自动加载更多
        bd.refreshLayout.setOnRefreshListener {
            refresh()
        }
        // stateManager must exist before the request, since onDataResult and the error observer
        // use it.
        initStateLayout()
        refresh()
    }

    override fun onDestroyView() {
        // Balances the register() done in init().
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sends a "Page_Classify" event to Umeng analytics on every resume.
        MobclickAgent.onEvent(requireContext(), "Page_Classify")
    }
}
