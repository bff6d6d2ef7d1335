/*
 * Shows the user's favorite goods in a two-column grid with load-more and an edit mode for
 * deleting items. The activity only wires up widgets and the adapter, forwarding every click,
 * load-more request and back press to the presenter. The presenter decides what to show and acts
 * through the View methods below: replacing or appending list data, redrawing parts of the grid,
 * and toggling the edit, cancel and delete buttons. It can change the adapter's list through
 * getDataList, and the notify methods redraw the grid after such changes.
 */
package com.lanvedex.mine.favoritegoods

import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.mine.FavoriteGoods
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import com.lanvedex.widget.reccylerview.layoutmanager.FooterGridLayoutManager
import kotlinx.android.synthetic.main.activity_favorite_goods.*

class FavoriteGoodsActivity : BaseAppCompatActivity(), FavoriteGoodsContract.View {

    // Both supertypes supply getLifecycleObserver, so Kotlin requires an explicit choice; this
    // override picks the contract View's default.
    override fun getLifecycleObserver(): LifecycleObserver {
        return super<FavoriteGoodsContract.View>.getLifecycleObserver()
    }

    override lateinit var presenter: FavoriteGoodsContract.Presenter

    // Holds items of mixed types: FavoriteGoods and the LoadMore footer, which is why the element
    // type is Any.
    private val favoriteGoodsAdapter = CommonAdapter<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is assigned before super.onCreate, so any base-class code reached from
        // onCreate finds the lateinit property set; reading it unset would throw.
        presenter = FavoriteGoodsPresenter(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_goods)

        ll_back.setOnClickListener {
            presenter.onBackPress()
        }

        // Maps each item class to the view holder that draws it. An item class without a mapping
        // has no holder.
        favoriteGoodsAdapter.setAdapterConstraint(
            AdapterConstraint.Builder()
                .putConstraint(FavoriteGoods::class, FavoriteGoodsViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()
        )
        // The footer's load-more event goes to the presenter, which reports back through
        // onDataLoaded or onDataLoadError.
        favoriteGoodsAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                presenter.onLoadMore(footer)
            }
        })
        favoriteGoodsAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Clicks on anything other than a goods item, such as the load-more footer, are
                // ignored.
                if (data is FavoriteGoods) {
                    presenter.onFavoriteClick(data, position)
                }
            }
        })
        recycler.run {
            adapter = favoriteGoodsAdapter
            layoutManager = FooterGridLayoutManager(this@FavoriteGoodsActivity, 2)
            // The 15dp spacing is converted to pixels for this screen's density before being
            // passed to the decoration.
            addItemDecoration(GridSpacingItemDecoration(DensityUtils.dp2px(this@FavoriteGoodsActivity, 15f), true))
        }
        tv_edit.setOnClickListener {
            presenter.onEditClick()
        }
        tv_cancel.setOnClickListener {
            presenter.onCancelClick()
        }
        tv_delete.setOnClickListener {
            presenter.onDeleteClick()
        }
    }

    override fun getDataList(): MutableList<Any> {
        // Gives the presenter the adapter's data as a MutableList; after changing it, the
        // presenter calls one of the notify methods below to redraw the grid.
        return favoriteGoodsAdapter.data
    }

    override fun setTitleResource(title: Int) {
        tv_toolbar_title.setText(title)
    }

    override fun setDataList(goodsList: List<Any>) {
        favoriteGoodsAdapter.setData(goodsList)
    }

    override fun showGoodsDetail(goods: FavoriteGoods) {
        LBRouter.navigateToGoodsDetail(this, goods.goodsId)
    }

    // These two IDataLoadListener callbacks are forwarded straight to the adapter, so it can end
    // the load-more state with new items or an error.
    override fun onDataLoaded(data: List<Any>) {
        favoriteGoodsAdapter.onDataLoaded(data)
    }

    override fun onDataLoadError() {
        favoriteGoodsAdapter.onDataLoadError()
    }

    override fun notifyItemRangeRemoved(position: Int, count: Int) {
        favoriteGoodsAdapter.notifyItemRangeRemoved(position, count)
    }

    override fun notifyItemChanged(position: Int) {
        favoriteGoodsAdapter.notifyItemChanged(position)
    }

    override fun notifyDataSetChanged() {
        favoriteGoodsAdapter.notifyDataSetChanged()
    }

    // The value is a View visibility constant, for example View.VISIBLE or View.GONE, since it is
    // assigned directly to visibility.
    override fun setEditVisible(visible: Int) {
        tv_edit.visibility = visible
    }

    override fun setCancelVisible(visible: Int) {
        tv_cancel.visibility = visible
    }

    override fun setDeleteVisible(visible: Int) {
        tv_delete.visibility = visible
    }

}
