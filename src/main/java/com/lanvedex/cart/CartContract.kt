/*
 * Contract between the shopping-cart screen and its presenter. The presenter gets user actions
 * such as checking stores or goods, select-all, delete, count changes, specification choice,
 * load-more and refresh. It sends results back through the View's setters for price, counts, check
 * states and list data. Because View extends BaseView, the presenter is the view's lifecycle
 * observer, so its lifecycle hooks follow the hosting screen's lifecycle.
 */
package com.lanvedex.cart

import com.lanvedex.adapter.IAdapterView
import com.lanvedex.adapter.IDataLoadListener
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.Product

interface CartContract {

    /**
     * The list mixes store and goods rows, so data is typed as Any.
     */
    interface View : BaseView<Present>, IAdapterView, IDataLoadListener<Any> {

        fun setData(data: List<Any>)

        /**
         * 设置页面的商品总金额
         */
        fun setPrice(price: Float)

        /**
         * Sets the goods count shown on the page.
         */
        fun setGoodsCount(count: Int)

        /**
         * 更改商店的选中状态，判断是否为全选，![data] 的下标相同
         */
        fun changeStoreCheckStatus(position: Int, isCheck: Boolean)

        /**
         * 列表内商品选中状态的更改，判断商店是否为全选，![data] 的下标相同
         */
        fun changeGoodsCheckStatus(position: Int, isCheck: Boolean)

        /*
         * 设置底部操作区域商品选中数量
         */
        fun setCheckedCount(count: Int)

        /**
         * Sets the check state of the billing area's select control.
         */
        fun setBillingCheckStatus(isCheck: Boolean)

        /**
         * Returns the current list, whose indices match the positions passed to the check-status
         * methods.
         */
        fun getData(): List<Any>

        /**
         * 弹出规格弹窗
         */
        fun showSpecificationDialog(goods: Goods)
        /**
         * The parameter name is as declared; implementations decide how it maps to showing or
         * hiding the indicator.
         */
        fun showRefreshIndicator(isHide: Boolean)
        /**
         * Gets the whole Cart to submit as an order.
         */
        fun submitOrder(cart: Cart)
    }

    interface Present : BasePresenter {

        fun onStoreCheckStatusChanged(isCheck: Boolean, cartStore: CartStore)

        fun onGoodsCheckStatusChanged(isCheck: Boolean, cartGoods: CartGoods)

        fun onSelectAllClick(isSelect: Boolean)

        fun onDeleteClick()

        fun onSubmitOrderClick()

        /**
         * Called with the new count and the cart goods entry it applies to.
         */
        fun onGoodsCountChanged(count: Int, goods: CartGoods)

        /**
         * Passes the row's adapter position with the goods, so the presenter can match the chosen
         * specification to that row.
         */
        fun onGoodsCategoryClickListener(cartGoods: CartGoods, adapterPosition: Int)

        fun onSpecificationConfirmClick(goods: Goods, product: Product)

        /**
         * Gets the footer that was tapped or reached, so its LoadMoreStatus state can be updated.
         */
        fun onLoadMore(footer: Footer)

        /**
         * The flag tells the presenter whether this is a refresh.
         */
        fun onRefresh(refresh: Boolean)
    }
}
