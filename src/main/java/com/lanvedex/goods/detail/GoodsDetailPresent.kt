/*
 * Loads one goods item and turns it into the ordered row list the detail view shows. It then
 * handles cart, order, favorite, contact and specification actions on that goods. Order of calls
 * matters: onGoodsAttach must set the id before onViewCreate starts the request. Until
 * goodsObserver.onNext runs, goods and defaultProduct are uninitialized, and any action that reads
 * them throws. Cart, order and favorite first pass checkLoginStatus, and onViewDestroy disposes
 * all three observers together.
 */
package com.lanvedex.goods.detail

import com.lanvedex.R
import com.lanvedex.data.entity.goodsdetail.Comment
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.GoodsDetailAddition
import com.lanvedex.data.entity.goodsdetail.GoodsDetailSnapshot
import com.lanvedex.data.entity.goodsdetail.Product
import com.lanvedex.data.entity.goodsdetail.Title
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.factory.GoodsDetailFactory
import com.lanvedex.data.source.remote.CartDataSource
import com.lanvedex.data.source.remote.GoodsDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.util.AppUtils
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.addNonNull

/**
 * 商品详情
 * 其数据排列如下：
 * 快照：[GoodsDetailSnapshot]
 * 附加说明：[GoodsDetailAddition]
 * 用户评论：[Comment]（可能没有）
 * 店铺信息
 * 下面显示 Tag 为文字 [Title] "商品详情" 开始展示图片 "原产地品质" , "服务保障"（可能没有）
 */
class GoodsDetailPresent(goodsView: GoodsDetailContract.View) : GoodsDetailContract.Present {
    private lateinit var goodsId: String //商品唯一id
    private lateinit var goods: Goods // 商品数据对象
    var goodsView: GoodsDetailContract.View = goodsView
    /**
     * This is the same list instance passed to setData, and index 0 holds the snapshot that
     * onSpecificationChanged replaces.
     */
    val goodsData = ArrayList<Any>()
    /**
     * Set only from a product whose isDefault is "1"; if none is flagged it stays uninitialized.
     */
    private lateinit var defaultProduct: Product

    override fun onGoodsAttach(goodsId: String) {
        this.goodsId = goodsId
    }

    override fun startContact() {
        goodsView.goContactView(goods.appGoodsInfoBo.rongCloudId)
    }

    override fun onViewCreate() {
        GoodsDataSource.goodsDetail(goodsId).subscribe(goodsObserver)
    }

    override fun onViewDestroy() {
        goodsObserver.dispose()
        addCartObserver.dispose()
        favoriteObserver.dispose()
    }

    override fun onSpecificationClick(product: Product) {
        goods.productList
        goodsView.showSpecificationDialog(goods)
    }

    /**
     * Rebuilds the snapshot from the goods the dialog returns. It swaps it into row 0 only when
     * the list holds at least two rows and row 0 is a snapshot. Row 0 is notified either way, so
     * before loading nothing is replaced.
     */
    override fun onSpecificationChanged(goods: Goods) {
        val detailSnapshot = GoodsDetailFactory.createGoodsDetailSnapshotFromGoods(goods)
        if (goodsData.size > 1) {
            val first = goodsData[0]
            if (first is GoodsDetailSnapshot) {
                goodsData.removeAt(0)
                goodsData.add(0, detailSnapshot)
            }
        }
        goodsView.notifyItemChanged(0)
    }

    override fun addCart() {
        if (!checkLoginStatus()) {
            return
        }
        // When createCartGoods returns null, no request is sent and addCartObserver is never
        // subscribed.
        GoodsDetailFactory.createCartGoods(goods)?.let { CartDataSource.addCart(it) }?.subscribe(addCartObserver)
    }

    override fun confirmOrder() {
        if (!checkLoginStatus()) {
            return
        }
        // A null cart from the factory means no confirm-order screen opens.
        GoodsDetailFactory.createCart(goods)?.let {
            goodsView.showConfigOrder(it)
        }
    }

    override fun favorite() {
        if (!checkLoginStatus()) {
            return
        }
        GoodsDataSource.favorite(goods).subscribe(favoriteObserver)
    }

    /**
     * Returns true when logged in. Otherwise it shows a toast and opens login, so callers only
     * need to return.
     */
    private fun checkLoginStatus(): Boolean {
        if (AccountDataManager.isLogin()) {
            return true
        }
        ViewUtils.showToast(R.string.please_login)
        goodsView.showLogin()
        return false
    }

    /**
     * Appends rows in this order: snapshot, addition, optional comment, store, title, then the two
     * scale images. Each image is skipped when its factory returns null.
     */
    private val goodsObserver = object : ProgressPerceptibleAutoDisposeObserver<Goods>(goodsView) {
        override fun onNext(t: Goods) {
            goods = t
            if (LLog.isDebug()) {
                LLog.d("商品详情加载成功: $goods")
            }
            for (product in goods.productList) {
                // Every product flagged "1" is marked selected, and defaultProduct ends up as the
                // last one flagged.
                if (product.isDefault == "1") {
                    product.isSelect = true
                    defaultProduct = product
                }
            }
            // Share data is sent before the rows, so it is set even before the list renders.
            goodsView.setShareData(GoodsDetailFactory.createShareDataFromGoods(goods))
            goodsData.add(GoodsDetailFactory.createGoodsDetailSnapshotFromGoods(goods))
            goodsData.add(GoodsDetailAddition())
            val comment = GoodsDetailFactory.createCommentFromGoods(goods)
            comment?.let { goodsData.add(it) }
            goodsData.add(GoodsDetailFactory.createStoreFromGoods(goods))
            goodsData.add(Title(AppUtils.context.getString(R.string.goods_detail)))
            goodsData.addNonNull(GoodsDetailFactory.createOriginalScaleImage(goods))
            goodsData.addNonNull(GoodsDetailFactory.createBasicServicesScaleImage(goods))
            goodsView.setData(goodsData)
        }

    }
    private val addCartObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(goodsView) {
        override fun onComplete() {
            super.onComplete()
            ViewUtils.showToast(R.string.add_success)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Only an ApiException supplies an error-code message, and other errors get no toast
            // from this override.
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }
    private val favoriteObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(goodsView) {
        override fun onComplete() {
            super.onComplete()
            ViewUtils.showToast(R.string.add_success)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Unlike the cart observer, favorite failures always toast the same generic message.
            ViewUtils.showToast(R.string.add_failed)
        }
    }

    /**
     * Init blocks run after the property initializers above them, so the observers already exist
     * when the view receives this presenter.
     */
    init {
        goodsView.presenter = this
    }

    override fun onBackPress() {
        goodsView.finish()
    }
}
