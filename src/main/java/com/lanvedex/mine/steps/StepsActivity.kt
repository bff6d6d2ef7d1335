/*
 * Displays steps entries in a three-column grid that loads more data page by page, and passes
 * every user action to the presenter. The presenter drives the screen back through the view
 * methods. It supplies the first list with setStepsList and appends pages with addMoreStepsList or
 * reports a failed page with stepsDataError. It reads the current items through dataList and calls
 * the notify methods after changing them, and it toggles the edit, cancel and delete buttons.
 * Loading more starts when the adapter's load-more listener fires and hands its footer to
 * presenter.onLoadMore.
 */
package com.lanvedex.mine.steps

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.mine.Steps
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import com.lanvedex.widget.reccylerview.layoutmanager.FooterGridLayoutManager

class StepsActivity : BaseAppCompatActivity(), StepsContract.View {

    override lateinit var presenter: StepsContract.Presenter

    /**
     * Typed Any because the list holds both Steps and LoadMore items; the constraints below pick a
     * view holder by each item's class.
     */
    private val stepsAdapter = CommonAdapter<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Assigned before super.onCreate, so presenter is already set when the base class's
        // onCreate runs.
        presenter = StepsPresenter(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_steps)

        stepsAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(Steps::class, StepsViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build())

        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.steps)
        with(findViewById<RecyclerView>(R.id.recycler)) {
            layoutManager = FooterGridLayoutManager(this@StepsActivity, 3)
            // Spacing of 14 dp is converted to pixels for the current screen density.
            addItemDecoration(GridSpacingItemDecoration(DensityUtils.dp2px(this@StepsActivity, 14F), true))

            stepsAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore(footer: Footer) {
                    presenter.onLoadMore(footer)
                }
            })

            stepsAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: android.view.View, data: Any, position: Int) {
                    // Clicks on anything other than a Steps item, such as the load-more row, are
                    // ignored.
                    if (data is Steps) {
                        presenter.onStepsClick(data, position)
                    }
                }

            })
            adapter = stepsAdapter
        }

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            presenter.onBackPress()
        }

        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            presenter.onEditClick()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            presenter.onCancelClick()
        }

        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            presenter.onDeleteClick()
        }
    }

    override fun setTitle(@StringRes title: Int) {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(title)
    }

    override fun setStepsList(stepsList: MutableList<Any>) {
        stepsAdapter.setData(stepsList)
    }

    /**
     * Read from the adapter on each access, so it gives whatever data the adapter holds at that
     * moment.
     */
    override val dataList: MutableList<Any>
        get() = stepsAdapter.data


    override fun addMoreStepsList(t: MutableList<Steps>) {
        // Passes the loaded page to the adapter's onDataLoaded rather than replacing the list as
        // setStepsList does.
        stepsAdapter.onDataLoaded(t)
    }

    override fun stepsDataError() {
        stepsAdapter.onDataLoadError()
    }

    override fun notifyItemRangeRemoved(position: Int, count: Int) {
        stepsAdapter.notifyItemRangeRemoved(position, count)
    }

    override fun notifyItemChanged(position: Int) {
        stepsAdapter.notifyItemChanged(position)
    }

    override fun notifyDataSetChanged() {
        stepsAdapter.notifyDataSetChanged()
    }

    override fun showGoodsDetail(goods: Goods) {
        // Navigation uses only the id from the goods' appGoodsInfoBo.
        LBRouter.navigateToGoodsDetail(this@StepsActivity, goods.appGoodsInfoBo.id)
    }

    /**
     * visible is an Android View visibility value such as View.VISIBLE or View.GONE; the cancel
     * and delete setters take the same kind of value.
     */
    override fun setEditVisible(visible: Int) {
        findViewById<TextView>(R.id.tv_edit).visibility = visible
    }

    override fun setCancelVisible(visible: Int) {
        findViewById<TextView>(R.id.tv_cancel).visibility = visible
    }

    override fun setDeleteVisible(visible: Int) {
        findViewById<TextView>(R.id.tv_delete).visibility = visible
    }
}
