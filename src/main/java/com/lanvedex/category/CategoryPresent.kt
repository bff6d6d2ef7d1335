/*
 * Loads all categories from the remote data source and pushes them into the view. Before the list
 * is shown, it preselects the first category and shows that category's sub-categories. Click
 * callbacks are forwarded straight back to view navigation methods.
 */
package com.lanvedex.category

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.base.IProgressView
import com.lanvedex.data.entity.category.Category
import com.lanvedex.data.source.remote.CategoryDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver

class CategoryPresent(private val categoryView: CategoryContract.View) : CategoryContract.Present {
    /**
     * The view must also implement IProgressView, or this cast fails when the presenter is built.
     */
    private val categoryObserver = object : ProgressPerceptibleAutoDisposeObserver<List<Category>>(categoryView as IProgressView) {
        override fun onNext(t: List<Category>) {
            super.onNext(t)
            // The first element is marked selected before setupCategoryList, because the fragment
            // looks up the selected item there. Its children fill the grid right away. An empty
            // list skips both steps.
            if (t.isNotEmpty()) {
                t[0].select = true
                showCategoryGoods(t[0])
            }
            categoryView.setupCategoryList(t)
        }
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun onViewDestroy() {

    }

    /**
     * Attaches itself to the view, overwriting whatever presenter the view held.
     */
    init {
        categoryView.presenter = this
    }

    override fun getCategory() {
        // Every call subscribes the same observer instance.
        CategoryDataSource.getAllCategory()
                .subscribe(categoryObserver)
    }

    override fun showCategoryGoods(category: Category) {
        // The sub-category grid shows the category's goodsClassifySonList directly.
        val goodsClassifySonList = category.goodsClassifySonList
        categoryView.setupSubCategoryList(goodsClassifySonList)
    }

    override fun onSearchClick() {
        categoryView.showSearch()
    }

    override fun onSubCategoryClick(category: Category) {
        categoryView.showCategorySearch(category)
    }
}
