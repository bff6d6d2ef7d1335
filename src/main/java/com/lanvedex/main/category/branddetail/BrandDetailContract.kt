/*
 * Declares the presenter and view pair for the brand-and-store goods screen. The view sets
 * category, brand and shopEntity on the presenter, then calls setType and asks for data. The
 * presenter answers with a full list, later pages, filter options, or a failure, network-error or
 * login-invalid signal.
 */
package com.lanvedex.main.category.branddetail

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.category.CategoryChild
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.ChildItemEntity
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView

interface BrandDetailContract {

    interface Present : BasePresenter {
        var category: CategoryEntity // 大品类
        var brand: BrandEntity // 品牌
        var shopEntity: StoreEntity

        /**
         * 请求数据
         */
        fun initData(pageNo: Int, second: String?, third: String?)

        /**
         * 更新选择类型并刷新相应的数据
         * @param second 选择的二级类型
         * @param third 选择的三级类型
         */
        fun updateSelectedType(second: CategoryChild, third: ChildItemEntity)

        /**
         * 加载更多
         * @param footer 更新加载状态
         */
        fun loadMore(footer: Footer)

        /**
         * The activity passes the same slash-joined "category/brand/store" text that it shows as
         * the toolbar title.
         */
        fun setType(type: String)
    }

    interface View : BaseView<Present> {
        /**
         * The list mixes item types: goods and the other row kinds the adapter can show. It
         * replaces everything that is displayed.
         */
        fun setDataList(dataList: ArrayList<Any>)

        /**
         * 追加加载更多的数据
         * @param list 新加载的商品
         */
        fun onDataLoaded(list: MutableList<GoodItem>)

        /**
         * Reports a failed request. The activity shows its error state and ends the refresh.
         */
        fun requestFail()

        /**
         * 设置筛选数据
         * @param classifyList 筛选分类列表
         */
        fun setFilterData(classifyList: List<CategoryChild>)

        /**
         * 展示登录已经失效弹窗
         */
        fun showLoginInvalidDialog()

        /**
         * 展示网络错误
         */
        fun showNetErrorView()
    }
}
