/*
 * Defines the MVP contract for the cart screen. Present declares the actions and data requests the
 * screen raises: refresh, check-box and count changes, deletion and collection, specification and
 * price choice, load-more and order submission. View declares the updates pushed back to the
 * screen: list data, check states, totals, dialogs, and error or login-expiry prompts. Both sides
 * share the cart entities, such as CartStore, CartGoods, ProductEntity and Cart, so a row can be
 * passed between them directly.
 */
package com.lanvedex.main.cart

import com.lanvedex.adapter.IAdapterView
import com.lanvedex.adapter.IDataLoadListener
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.CartPrices
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.libcommon.base.BasePresenter
import com.lanvedex.libcommon.base.BaseView
import com.lanvedex.main.cart.entity.Specification

interface CartContract {

    /**
     * Several methods take an adapter position alongside the entity, so a handler receives both
     * the row and its data.
     */
    interface Present : BasePresenter {

        /**
         * 下拉刷新
         */
        fun onRefresh(forceUpdate: Boolean)

        /**
         * 进入商品详情
         */
        fun onGoodsClick(goodsId: String)

        /**
         * 进入商品分类详情
         */
        fun onGoodsCategoryClickListener(product: ProductEntity, cartGoods: CartGoods, adapterPosition: Int)

        /**
         * 选择商品分类
         */
        fun chooseGoodPrice(adapterPosition: Int, product: ProductEntity)

        /**
         * 单双层级多选框点击回调
         */
        fun onStoreCheckStatusChanged(adapterPosition: Int, cartStore: CartStore, isManage: Boolean, isCheck: Boolean)

        /**
         * 单双层级多选框点击回调
         */
        fun onGoodsCheckStatusChanged(data: ProductEntity, position: Int, isManage: Boolean, currentState: Boolean)

        /**
         * 增删商品数量
         */
        fun onGoodsCountChanged(count: Long, goods: CartGoods)

        /**
         * 点击参加活动的商品
         */
        fun clickSalePromotion(adapterPosition: Int, product: CartGoods)

        /**
         * 管理与取消管理回调
         */
        fun checkManagerStatus(manageState: Boolean)

        /**
         * 更新显示的数据
         */
        fun updatePageType(manageState: Boolean)

        /**
         * 收藏并删除商品
         */
        fun collectGoods(id: String)

        /**
         * 进入商铺详情页面
         */
        fun onStoreClick(storeId: String)

        /**
         * 进入推荐商品详情
         */
        fun onRecommendGoodClick(goodId: String)

        /**
         * 全选按钮的点击回调
         */
        fun onSelectAllClick(isEdit: Boolean, selected: Boolean)

        /**
         * 提交订单
         */
        fun onSubmitOrderClick()

        /**
         * 规格选择弹窗点击确定
         */
        fun onSpecificationConfirmClick(product: ProductEntity, num: Long)

        /**
         * 添加更多商品
         */
        fun onLoadMore()

        /**
         * 收藏并删除不可售商品
         */
        fun collectDisableGoods(id: String)

        /**
         * 删除不可售商品
         */
        fun deleteDisableGoods()

        /**
         * Only saleActivityId is required; productId and goodsId are nullable, so a caller may
         * leave either out.
         */
        fun refreshCartList(saleActivityId: String, productId: String?, goodsId: String?)

        /**
         * Both identifiers are required here, unlike refreshCartList.
         */
        fun refreshCartListWhenChoosePrice(typeId: String, productId: String)

        /**
         * Overloads the documented no-argument onLoadMore, and this form also receives the list's
         * Footer.
         */
        fun onLoadMore(footer: Footer)

        /**
         * Also takes a Footer, the same type that onLoadMore(footer) receives.
         */
        fun loadMoreData(footer: Footer)

        /**
         * 获取活动的加购商品列表
         */
        fun getSaleList(data: CartPrices, product: ProductEntity)

        /**
         * 购物车删除
         */
        fun singleDelete(id: String)

        /**
         * 删除多件商品
         */
        fun onDeleteAllGoods()

        /**
         * 购物车收藏
         */
        fun singleCollect(id: String)
    }

    /**
     * Besides BaseView, the view is an IDataLoadListener<Any> and an IAdapterView, so its rows are
     * typed Any and one list can hold items of different entity types.
     */
    interface View : BaseView<Present>, IDataLoadListener<Any>, IAdapterView {

        fun navigateToGoodsDetail(goodsId: String)

        fun showGoodDetail(goodId: String)

        /**
         * Returns a MutableList, letting callers change rows directly, whereas setData accepts a
         * read-only List.
         */
        fun getData(): MutableList<Any>

        fun setData(data: List<Any>)

        /**
         * 修改店铺选中状态
         */
        fun changeStoreCheckStatus(position: Int, isCheck: Boolean)

        /**
         * 修改商品选中状态
         */
        fun changeGoodsCheckStatus(position: Int, isCheck: Boolean)

        /**
         * 加载推荐商品
         */
        fun loadRecommendGoods(list: List<Any>)

        /**
         * 显示刷新指示器
         */
        fun showRefreshIndicator(b: Boolean)

        fun navigateToStoreDetail(storeId: String)

        /**
         * The totals use different types: the checked count is Long like the count in
         * onGoodsCountChanged, setPrice takes a Double, and setGoodsCount takes an Int.
         */
        fun setCheckedCount(count: Long)

        fun setPrice(price: Double)

        fun setGoodsCount(count: Int)

        /**
         * 显示选择规格的弹框
         */
        fun showSpecificationDialog(good: CartGoods, product: ProductEntity)

        /**
         * 设置全选框状态
         */
        fun setBillingCheckStatus(isCheck:Boolean)

        /**
         * 更新规格
         */
        fun updateAttrsData(specification: MutableList<Specification>)

        /**
         * 选择商品的规格
         */
        fun showChoosePriceDialog(adapterPosition: Int, product: ProductEntity)

        /**
         * 提交订单
         */
        fun submitOrder(cart: Cart)

        /**
         * 获取或刷新成功
         */
        fun requestCompleted()

        /**
         * 显示更多购买的弹框
         */
        fun showSaleListDialog(dataList: MutableList<SaleGiftEntity>, handleGoodId: String)

        fun requestNumSucceed()

        fun setManageSelectedAll(b: Boolean)

        /**
         * 登录失效弹窗
         */
        fun showLoginInvalidDialog()

        /**
         * 显示网络请求异常
         */
        fun showNetWorkError()

        /**
         * 隐藏或者显示购物车
         */
        fun hideCartView(isHide:Boolean)

    }
}
