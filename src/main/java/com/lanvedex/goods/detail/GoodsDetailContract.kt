/*
 * Declares the view/presenter pair for the goods detail screen. The presenter takes the goods id
 * and user actions. It drives the view through a row list, single-row refreshes, dialogs,
 * navigation and share data.
 */
package com.lanvedex.goods.detail

import com.lanvedex.base.BasePresenter
import com.lanvedex.base.BaseView
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.Product
import com.lanvedex.data.entity.share.ShareDataEntity

class GoodsDetailContract {
    interface View : BaseView<Present> {
        //设置显示数据
        fun setData(data: List<Any>)

        //显示登录页面
        fun showLogin()

        //刷新具体的Item
        fun notifyItemChanged(position: Int)

        //显示规格选择dialog
        fun showSpecificationDialog(goods: Goods)

        //显示确认订单
        fun showConfigOrder(cart: Cart)

        /**
         * Receives the goods' rongCloudId from the presenter to open a contact screen.
         */
        fun goContactView(accid: String)

        //关闭界面
        fun finish()

        fun setShareData(shareDataEntity: ShareDataEntity)
    }

    /**
     * Callers must hand over the goods id through onGoodsAttach before the view is created,
     * because GoodsDetailPresent starts loading with that id in onViewCreate.
     */
    interface Present : BasePresenter {

        // 传入商品id
        fun onGoodsAttach(goodsId: String)

        fun onSpecificationClick(product: Product)

        fun onSpecificationChanged(goods: Goods)

        fun addCart()

        fun confirmOrder()

        fun favorite()

        fun startContact()

        //处理返回键
        fun onBackPress()

    }
}
