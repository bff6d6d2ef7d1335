/*
 * Shows a two-pane category screen: a vertical list of top-level categories and a three-column
 * grid of the selected category's sub-categories. User actions go to the presenter, and the
 * presenter calls back into this view to fill the adapters or navigate. Loading waits until the
 * fragment first becomes visible. The fragment tracks the highlighted row itself, so the first
 * item the presenter marks selected must arrive through setupCategoryList before any row can be
 * clicked.
 */
package com.lanvedex.category

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseLazyFragment
import com.lanvedex.data.entity.category.Category
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import kotlinx.android.synthetic.main.fragment_category.*

class CategoryFragment : BaseLazyFragment(), CategoryContract.View {
    override var presenter: CategoryContract.Present = CategoryPresent(this)

    // Set only in setupCategoryList, so a row click before the list arrives would hit an
    // uninitialized property.
    private lateinit var lastSelectData: Category
    // Starts at 0, which matches the presenter always preselecting the first category.
    private var lastSelectIndex = 0

    private val categoryAdapter: CommonAdapter<Category> =
            CommonAdapter<Category>(AdapterConstraint.Builder()
                    .putConstraint(Category::class, CategoryViewHolder::class)
                    .build())

    private var categoryGoodsAdapter: CommonAdapter<Category> =
            CommonAdapter<Category>(AdapterConstraint.Builder()
                    .putConstraint(Category::class, CategoryGoodsViewHolder::class)
                    .build())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_toolbar_title.setText(R.string.category)

        rv_category.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter

            // Dividers are drawn only between rows, not before the first or after the last.
            LinearItemDecoration(ContextCompat.getDrawable(rv_category.context, R.drawable.divider)!!).apply {
                isDrawStart = false
                isDrawEnd = false
            }.also { decoration ->
                addItemDecoration(decoration)
            }
        }


        // Loads the grid for the clicked category, then moves the highlight: the old item is
        // cleared and the new one set, and both positions are rebound so their rows refresh
        // isSelected; for example, going from row 0 to row 3 rebinds rows 0 and 3 and leaves
        // lastSelectIndex at 3.
        categoryAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Category> {
            override fun onItemClick(adapter: CommonAdapter<Category>, view: View, data: Category, position: Int) {
                presenter.showCategoryGoods(data)

                //设置选中状态
                lastSelectData.select = false
                categoryAdapter.notifyItemChanged(lastSelectIndex)
                data.select = true
                categoryAdapter.notifyItemChanged(position)
                lastSelectData = data
                lastSelectIndex = position
            }
        })

        categoryGoodsAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Category> {
            override fun onItemClick(adapter: CommonAdapter<Category>, view: View, data: Category, position: Int) {
                presenter.onSubCategoryClick(data)
            }
        })

        rv_category_item.apply {
            // Converts 15dp to pixels for the grid item spacing.
            val spacing = DensityUtils.dp2px(context, 15f)
            addItemDecoration(GridSpacingItemDecoration(spacing, true))
            layoutManager = GridLayoutManager(context, 3)
            adapter = categoryGoodsAdapter
        }

        tv_search.setOnClickListener {
            presenter.onSearchClick()
        }
    }

    // Defers the network load until first visibility instead of view creation.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        presenter.getCategory()
    }

    override fun showCategorySearch(category: Category) {
        // Requires the fragment to be attached, since context is force-unwrapped.
        LBRouter.navigateToCategorySearch(context!!, category)
    }

    override fun setupCategoryList(categoryList: List<Category>) {
        categoryAdapter.setData(categoryList)
        // first throws unless some item has select set; the presenter sets it on element 0 of any
        // non-empty list before this call.
        lastSelectData = categoryList.first { it.select }
    }

    override fun setupSubCategoryList(categoryGoodsList: List<Category>) {
        categoryGoodsAdapter.setData(categoryGoodsList)
    }

    override fun showSearch() {
        LBRouter.navigateToSearch()
    }

    companion object {
        fun newInstance() = CategoryFragment()
    }
}
