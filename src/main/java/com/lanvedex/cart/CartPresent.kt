/*
 * Runs the cart screen: it loads cart stores page by page, shows them as a flat list and keeps the
 * checked goods, the select-all box and the total price in step with the user's taps.
 * CartDataSource results all go through the shared queryCartObserver, which flattens each store
 * into a header row followed by its goods rows. The first page also adds a LoadMore footer, and
 * later pages are appended. Check state lives on each CartGoods as the strings "1" and "0", and
 * every change ends with syncSelectAllStatus and calculatePrice, which re-read the view's list.
 * cacheCart collects every loaded store and is used to build the order to submit and to rebuild
 * the list after a delete.
 */
package com.lanvedex.cart

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.Product
import com.lanvedex.data.exception.ApiException
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.data.source.remote.CartDataSource
import com.lanvedex.data.source.remote.GoodsDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class CartPresent(
        val cartView: CartContract.View
) : CartContract.Present {

    /**
     * Set by onGoodsCategoryClickListener. onSpecificationConfirmClick writes into it, so calling
     * that first throws UninitializedPropertyAccessException.
     */
    private lateinit var latestCartGoods: CartGoods
    private var count:Int = 0//the number of check goods


    /**
     * cache of all cart stores loaded so far
     */
    private var cacheCart: Cart = Cart().apply {
        lbSCartList = ArrayList()
    }

    /**
     * Stays null until a page arrives, and onLoadMore asks for nothing while it is null.
     */
    private var latestCart: Cart? = null
    /**
     * Adapter position of the row whose specification dialog is open, passed back to
     * notifyItemChanged after the user confirms.
     */
    private var latestSpecificationPosition:Int = 0

    /**
     * False means the next result replaces the whole list; true means it is appended. It becomes
     * true once a first page with rows is shown, when the first page fails, or in onLoadMore.
     */
    private var isLoadMore:Boolean = false

    /**
     * Does nothing when forceUpdate is false. Otherwise it clears the paging state and the cache
     * before asking for page "1", so stale stores are not mixed with the new ones.
     */
    override fun onRefresh(forceUpdate: Boolean) {
        if (forceUpdate) {
            isLoadMore = false
            latestCart = null
            cacheCart = Cart().apply {
                lbSCartList = ArrayList()
            }
            CartDataSource
                    .cartList("1")
                    .subscribe(queryCartObserver)
        }

    }



    /**
     * Refetches only while no first page has been shown. An empty first page adds no footer and
     * leaves isLoadMore false, so every start refetches it.
     */
    override fun onViewStart() {
        if (!isLoadMore && AccountDataManager.isLogin()) {
            onRefresh(true)
        }
    }


    /**
     * Both observers are fields reused for every request, so disposing them here ends any request
     * still running for the screen.
     */
    override fun onViewDestroy() {
        queryCartObserver.dispose()
        deleteCartObserver.dispose()
    }

    private val queryCartObserver: PerceptibleAutoDisposeObserver<Cart> = object : PerceptibleAutoDisposeObserver<Cart>() {
        override fun onNext(t: Cart) {
            super.onNext(t)
            cartView.setGoodsCount(t.total)
            // The cache grows on every page, whether the rows replace the list or are appended, so
            // it holds all stores fetched since the last refresh.
            cacheCart.lbSCartList.addAll(t.lbSCartList)//add all into cache
            latestCart = t
            if (!isLoadMore) {
                val recyclerData = ArrayList<Any>().apply {
                    addAll(convertStoreListToRecyclerData(t.lbSCartList))
                    if (isNotEmpty()) {
                        addLast(LoadMore().apply {
                            // Qualified so it sets the presenter's flag, which makes later pages
                            // append instead of replace.
                            this@CartPresent.isLoadMore = true
                            currentPage = t.pageSet
                            pageSize = "10".toInt()
                            // footer status depends on whether the total exceeds one page
                            status = if (t.total > pageSize) {
                                // With pageSize 10, a total of 25 gives 257 and a total of 8 gives
                                // 258.
                                257
                            } else {
                                258
                            }
                        })
                    }
                }
                cartView.setData(recyclerData)
            } else {
                // Later pages pass only their store and goods rows; the footer from the first page
                // stays in place.
                val needAddData = convertStoreListToRecyclerData(t.lbSCartList)
                cartView.onDataLoaded(needAddData)
            }
            // New rows may arrive already checked, so the select-all state and the price are
            // worked out again.
            syncSelectAllStatus()
            calculatePrice()
        }

        override fun onComplete() {
            super.onComplete()
            cartView.showRefreshIndicator(false)
        }


        override fun onError(e: Throwable) {
            super.onError(e)
            // Setting isLoadMore here also stops onViewStart from refetching after a failed first
            // page.
            if (!isLoadMore) {
                //只有第一页数据加载失败才显示加载失败
                isLoadMore = true
                val recyclerData = ArrayList<Any>().apply {
                    addLast(LoadMore().apply {
                        currentPage = 1
                        pageSize = 15
                    })
                }
                cartView.setData(recyclerData)
            }
            cartView.onDataLoadError()
        }
    }


    /**
     * Returns an empty list for null. For example, store A with goods a1 and a2 and store B with
     * b1 become [A, a1, a2, B, b1], the order the check handlers rely on.
     */
    private fun convertStoreListToRecyclerData(originalList: List<CartStore>?): MutableList<Any> {
        val recyclerData = ArrayList<Any>()
        if (originalList != null) {
            for (store in originalList) {
                recyclerData.apply {
                    add(store)
                    addAll(store.lbCartVoList)
                }
            }
        }
        return recyclerData
    }

    /**
     * The flag is set even when the method returns early.
     */
    override fun onLoadMore(footer: Footer) {
        isLoadMore = true
        if (latestCart == null) {
            return
        }
        // The next page number is the footer's current page plus one, so footer page 2 asks for
        // "3".
        CartDataSource.cartList((footer.currentPage + 1).toString()).subscribe(queryCartObserver)
    }

    override fun onStoreCheckStatusChanged(isCheck: Boolean, cartStore: CartStore) {
        //商店里货物的所有位置, 都确定当前商店的 cart item 的位置
        val storePosition = cartView.getData().indexOf(cartStore)

        //改变这个商店里的货物的选中状态
        val startGoodsIndex = storePosition + 1
        // Relies on a store's goods directly following it. A store at index 3 with 2 goods covers
        // indices 4..5.
        val endGoodsIndex = storePosition + cartStore.lbCartVoList.size
        (startGoodsIndex..endGoodsIndex).forEach {
            (cartView.getData()[it] as CartGoods).isCheck = if (isCheck) "1" else "0"
            cartView.changeGoodsCheckStatus(it, isCheck)
        }

        //所有的 cart item
        syncSelectAllStatus()
        calculatePrice()
    }

    /**
     * isCheck is set before the walk, so the count of checked goods already includes this change.
     */
    override fun onGoodsCheckStatusChanged(isCheck: Boolean, cartGoods: CartGoods) {
        cartGoods.isCheck = if (isCheck) "1" else "0"
        var newStorePosition = 0
        var isViewStore:Boolean //表示当前 item 是 cart 还是 cartGoods
        // Keeps the index of the latest store row seen, so when the walk reaches the goods row,
        // newStorePosition is its owning store. The store counts as checked only if all of its
        // goods are "1".
        cartView.getData().forEachIndexed { index, item ->
            isViewStore = item is CartStore
            if (isViewStore) {
                newStorePosition = index
            } else {
                if (item == cartGoods) {
                    val interestsCartStore = cartView.getData()[newStorePosition] as CartStore
                    cartView.changeStoreCheckStatus(newStorePosition, interestsCartStore.lbCartVoList.filter {
                        it.isCheck == "1"
                    }.size == interestsCartStore.lbCartVoList.size)
                }
            }
        }
        syncSelectAllStatus()
        calculatePrice()
    }

    override fun onSelectAllClick(isCheck: Boolean) {
        // dropLast(1) skips the trailing footer row, so indices still match adapter positions.
        cartView.getData().dropLast(1).forEachIndexed { index, any ->
            when(any) {
                is CartGoods -> {
                    any.isCheck = if (isCheck) "1" else "0"
                    cartView.changeGoodsCheckStatus(index, isCheck)
                }
                is CartStore -> cartView.changeStoreCheckStatus(index, isCheck)
            }
        }
        calculatePrice()
    }

    override fun onGoodsCountChanged(count: Int, goods: CartGoods) {
        // Only updates the model; the new count reaches the total through calculatePrice.
        goods.num = count.toLong()
        //防止改变了购买数量，但是计算依然按照原来的价格计算
        calculatePrice()
    }

    /**
     * These lifecycle hooks only delegate to the inherited implementations.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }


    /**
     * Sums cost × num over the checked goods in the view's list, not in the cache. Goods with cost
     * 2.5 and num 3 add 7.5.
     */
    private fun calculatePrice() {
        val checkedGoods = cartView.getData().filter {
            it is CartGoods &&
                    it.isCheck == "1"
        }
        var price = 0f
        checkedGoods.forEach {
            (it as CartGoods).run {
                price += (cost * num).toFloat()
            }
        }
        count = checkedGoods.size
        cartView.setCheckedCount(checkedGoods.size)
        cartView.setPrice(price)
    }

    /**
     * True when no goods row is "0", including when the list has no goods at all.
     */
    private fun syncSelectAllStatus() {
        val uncheckList = cartView.getData().filter {
            it is CartGoods && it.isCheck == "0"
        }
        val targetData = uncheckList.isEmpty()
        cartView.setBillingCheckStatus(targetData)
    }

    /**
     * Sends the ids of every checked goods row in the view. With none checked it only shows a
     * toast and makes no request.
     */
    override fun onDeleteClick() {
        val idArray = ArrayList<String>()
        cartView.getData().filter {
            it is CartGoods && it.isCheck == "1"
        }.forEach {
            idArray.add((it as CartGoods).id)
        }
        if (idArray.size == 0) {
            ViewUtils.showToast(R.string.tip_no_checked_goods)
        } else {
            CartDataSource.deleteOrders(idArray.toTypedArray()).subscribe(deleteCartObserver)
        }
    }

    /**
     * Reads from cacheCart rather than the view list, so it covers every loaded page. The
     * submitted Cart is a copy holding only the checked goods.
     */
    override fun onSubmitOrderClick() {
        val freeCartStoreList = getCheckedData(cacheCart.lbSCartList)
        if (freeCartStoreList.isEmpty()) {
            ViewUtils.showToast(R.string.tip_no_checked_goods)
        } else {
            val submitOrderCart = cacheCart.copy()
            submitOrderCart.lbSCartList = freeCartStoreList
            cartView.submitOrder(submitOrderCart)
        }
    }

    /**
     * For example, a store with goods marked "1", "0" keeps one goods, and a store with none
     * checked is dropped from the result.
     */
    private fun getCheckedData(unCheckedList: List<CartStore>) : MutableList<CartStore> {
        val freeCartStoreList = ArrayList<CartStore>().apply {
            // Copies of the cached stores, so assigning lbCartVoList below leaves the cache's goods
            // as they are.
            unCheckedList.forEach { add(it.copy()) }
        }
        for (store in freeCartStoreList) {
            store.lbCartVoList = store.lbCartVoList.filter {
                it.isCheck == "1"
            }.toMutableList()
        }
        return freeCartStoreList.asSequence().filter {
            it.lbCartVoList.isNotEmpty()
        }.toMutableList()

    }

    override fun onGoodsCategoryClickListener(cartGoods: CartGoods, adapterPosition: Int) {
        latestCartGoods = cartGoods
        latestSpecificationPosition = adapterPosition
        // A cached detail is reused only when it has more than one product. Otherwise the detail
        // is fetched again.
        if (cartGoods.tmpGoods != null && cartGoods.tmpGoods!!.productList.isNotEmpty() && cartGoods.tmpGoods!!.productList.size != 1) {
            //在购物车里已经获取过商品详情
            cartView.showSpecificationDialog(cartGoods.tmpGoods!!)
        } else {
            GoodsDataSource.goodsDetail(cartGoods.goodsId)
                    .subscribe(object : ProgressPerceptibleAutoDisposeObserver<Goods>(cartView) {
                        override fun onNext(t: Goods) {
                            super.onNext(t)
                            val goods = t
                            // With zero or one product there is nothing to switch to, so only a
                            // toast is shown.
                            if (goods.productList.isEmpty() || goods.productList.size == 1) {
                                ViewUtils.showToast(R.string.goods_no_more_category)
                            } else {
                                // Preselects the product this cart row already uses and seeds the
                                // dialog's buy count from the row's quantity.
                                for (product in goods.productList) {
                                    if (product.id == cartGoods.productId) {
                                        product.isSelect = true
                                        goods.tmpBuyCount = cartGoods.num
                                    }
                                }
                                cartView.showSpecificationDialog(goods)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            ViewUtils.showToast(R.string.tip_get_goods_info_failed)
                        }
                    })
        }

    }

    /**
     * Copies the chosen product's id, cost, picture and m1–m4 into the remembered row, takes the
     * quantity from goods.tmpBuyCount, then redraws that row and reprices the cart.
     */
    override fun onSpecificationConfirmClick(goods: Goods, product: Product) {
        val selectedProduct = product
        latestCartGoods.run {
            this.productId = selectedProduct.id
            this.cost = selectedProduct.cost
            this.pic = selectedProduct.pic
            this.m1 = selectedProduct.m1
            this.m2 = selectedProduct.m2
            this.m3 = selectedProduct.m3
            this.m4 = selectedProduct.m4
            this.num = goods.tmpBuyCount
        }
        cartView.notifyItemChanged(latestSpecificationPosition)
        calculatePrice()
    }


    private val deleteCartObserver: ProgressPerceptibleAutoDisposeObserver<String> = object : ProgressPerceptibleAutoDisposeObserver<String>(cartView) {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Only ApiException carries an error code whose message is shown; other errors get no
            // toast here.
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }

        // On completion it treats every checked goods in the cache as deleted. It drops those
        // goods and any store left empty, then rebuilds the whole list from the cache.
        override fun onComplete() {
            super.onComplete()
            //筛选选中状态
            cacheCart.lbSCartList.forEach {
                it.lbCartVoList = it.lbCartVoList.filter { it1 ->
                    it1.isCheck == "0"
                }.toMutableList()
            }
            //筛选空店铺
            cacheCart.lbSCartList = cacheCart.lbSCartList.filter {
                !it.lbCartVoList.isEmpty()
            }.toMutableList()
            val recyclerData = convertStoreListToRecyclerData(cacheCart.lbSCartList).let { list ->
                if (list.isEmpty()) {
                    //全部删除完了
                    list
                } else {
                    list.apply {
                        // Reuses the view's current last row, the footer, so paging continues from
                        // the same page.
                        addLast(cartView.getData().last())
                    }
                }
            }

            cartView.setData(recyclerData)
            syncSelectAllStatus()
            calculatePrice()
        }
    }

    init {
        // Registers itself with the view before any callback can reach it.
        cartView.presenter = this
    }
}
