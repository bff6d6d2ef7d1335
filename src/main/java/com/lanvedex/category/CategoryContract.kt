/*
 * Declares the presenter and view pair for the category screen: the presenter loads categories and
 * reacts to clicks, while the view fills the category list and sub-category grid and opens search
 * screens.
 */
package com.lanvedex.category

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.category.Category

interface CategoryContract {
    interface Present : BasePresenter {
        fun getCategory()

        fun showCategoryGoods(category: Category)

        fun onSearchClick()

        fun onSubCategoryClick(category: Category)
    }

    interface View : BaseView<Present> {
        fun showCategorySearch(category: Category)

        fun setupCategoryList(categoryList: List<Category>)

        fun setupSubCategoryList(categoryGoodsList: List<Category>)

        fun showSearch()
    }
}
