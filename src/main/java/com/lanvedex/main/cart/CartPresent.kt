/*
 * Runs the shopping-cart screen: it fetches cart pages and recommended goods from CartDataSource,
 * turns each response into rows for the view, and sends check, delete, collect, promotion and
 * specification requests. Each remote call subscribes to one of the reusable observers kept in
 * fields, and most changes that reach the server end in onRefresh(true), which clears local state
 * and reloads page 1. The shared row list cartGoods drives price totals, select-all state, bulk
 * delete and bulk collect. cacheCart keeps the enabled stores for order submission, and
 * disableGoods keeps the disabled section. Paging goes through loadMoreData, which asks for the
 * next page and, after the last page, for recommended goods.
 */
package com.lanvedex.main.cart

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.R
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.CartPrices
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.data.source.remote.source.CartDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.main.cart.entity.AttrEntity
import com.lanvedex.main.cart.entity.DisableHeaderEntity
import com.lanvedex.main.cart.entity.EmptyEntity
import com.lanvedex.main.cart.entity.GoodsEntity
import com.lanvedex.main.cart.entity.ModifyProductResult
import com.lanvedex.main.cart.entity.RecommendHeader
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class CartPresent(val cartView: CartContract.View) : CartContract.Present {
  /**
   * Decides whether queryCartObserver rebuilds the whole list (false) or appends a page (true).
   * The load-more paths set it to true and every refresh path sets it back to false.
   */
  private var isLoadMore = false
  /**
   * Holds the last cart response. onLoadMore(footer) does nothing while it is null, which is the
   * case after a refresh until page 1 arrives.
   */
  private var latestCart: Cart? = null
  /**
   * Collects the enabled store rows from every loaded page. onSubmitOrderClick builds the order
   * from it, and the refresh paths replace it with a new empty Cart.
   */
  private var cacheCart: Cart = Cart().apply { lbSCartList = arrayListOf() }
  private var latestSpecificationPosition: Int = 0
  private var latestCartGoods: CartGoods? = null
  /**
   * Holds every row loaded since the last refresh: disabled entries and store rows from each page.
   * Only the refresh paths clear it, so price, select-all, bulk delete and bulk collect work on
   * all loaded pages.
   */
  private var cartGoods: MutableList<Any> = arrayListOf()
  //已失效商品
  private var disableGoods: MutableList<Any> = arrayListOf()
  //主要处理加载更多操作
  private var tempList: Cart = Cart().apply { lbSCartList = arrayListOf() }
  /**
   * Set from each response's pageCount. loadMoreData compares the footer's page with it to decide
   * between fetching another cart page and fetching recommended goods.
   */
  private var totalPage: Int = 1
  /**
   * Once true, loadMoreData marks the footer and stops requesting anything. The refresh paths
   * reset it.
   */
  private var hasLoadRecommendGoods: Boolean = false
  /**
   * Manage (edit) mode flag. It is passed to CartDataFactory when rows are built and decides which
   * selection flag the select-all state is synced from.
   */
  private var pageIsEdit = false
  /**
   * When true, the recommended goods are preceded by an EmptyEntity row.
   */
  private var cartIsEmpty = false

  /**
   * Receives every cart-page response: from onRefresh, from both refreshCartList variants and from
   * the load-more paths.
   */
  private val queryCartObserver = object :
    ProgressPerceptibleAutoDisposeObserver<Cart>(cartView) {
    override fun onNext(value: Cart) {
      super.onNext(value)

      totalPage = value.pageCount
      cartView.setGoodsCount(value.total)

      tempList.lbSCartList.clear()
      // Rows come from CartDataFactory.createSubmitData, built for the current mode.
      tempList.lbSCartList.addAll(CartDataFactory.createSubmitData(value, pageIsEdit))

      latestCart = value
      if (!isLoadMore) {
        // The disabled section is rebuilt from this response alone on a first-page load.
        disableGoods.clear()
        // A cart with no enabled and no disabled goods shows only an EmptyEntity and a footer,
        // turns off manage select-all, syncs totals from cartGoods and returns before any row is
        // added to cartGoods or cacheCart.
        if (tempList.lbSCartList.isEmpty() && value.disabledGoodsList.isEmpty()) {
          val data: MutableList<Any> = arrayListOf()
          data.add(EmptyEntity())
          val footer = LoadMore()
          with(footer) {
            // The same footer (status 257, current page from value.pageSet, page size 10) is built
            // in every first-page branch.
            status = 257
            currentPage = value.pageSet
            pageSize = 10
          }
          data.addLast(footer)
          cartView.setData(data)
          cartView.setManageSelectedAll(false)

          syncSelectAllStatus(pageIsEdit)
          calculatePrice()
          return
        }

        // The disabled section is a DisableHeaderEntity carrying the count, followed by each entry
        // flagged disabled. For example, 3 disabled goods give a header with number 3 and then 3
        // rows.
        if (!value.disabledGoodsList.isEmpty()) {
          disableGoods.add(DisableHeaderEntity(number = value.disabledGoodsList.size))
          value.disabledGoodsList.forEach { goods ->
            goods.disabled = true
            disableGoods.add(goods)
          }
          // Disabled rows go into cartGoods before this page's stores, while the displayed list
          // puts them after the stores.
          cartGoods.addAll(disableGoods)
        }

        // Tests the raw response list, not tempList. With no enabled stores, only the disabled
        // rows and the footer are shown, and cacheCart is left unchanged.
        if (value.lbSCartList.isEmpty()) {
          val data = arrayListOf<Any>()
          data.addAll(cartGoods)
          val footer = LoadMore()
          with(footer) {
            status = 257
            currentPage = value.pageSet
            pageSize = 10
          }
          data.addLast(footer)
          cartView.setData(data)
        } else {
          // Enabled stores are recorded for submission and in cartGoods. The view gets stores
          // first, then the disabled section, then the footer.
          cacheCart.lbSCartList.addAll(tempList.lbSCartList)
          cartGoods.addAll(tempList.lbSCartList)
          val data = arrayListOf<Any>()
          data.addAll(tempList.lbSCartList)
          data.addAll(disableGoods)
          val footer = LoadMore()
          with(footer) {
            status = 257
            currentPage = value.pageSet
            pageSize = 10
          }
          data.addLast(footer)
          cartView.setData(data)
        }
      } else {
        // Load-more path: this page's stores are appended to the accumulated state instead of
        // replacing it.
        cacheCart.lbSCartList.addAll(tempList.lbSCartList)
        cartGoods.addAll(tempList.lbSCartList)
        // Earlier pages' disabled goods are already listed; only this page's are added.
        val pageStart = disableGoods.size
        if (!value.disabledGoodsList.isEmpty()) {
          disableGoods.add(DisableHeaderEntity(number = value.disabledGoodsList.size))
          value.disabledGoodsList.forEach { goods ->
            goods.disabled = true
            disableGoods.add(goods)
          }
          // Only this page's slice is added. For example, with 4 entries already present (a header
          // and 3 goods) and 2 new disabled goods, entries 4 to 6 are added: the new header and 2
          // goods.
          cartGoods.addAll(disableGoods.subList(pageStart, disableGoods.size))
        }

        val data = arrayListOf<Any>()
        data.addAll(tempList.lbSCartList)
        // totalPage was just set from this same response, so this test comes down to whether this
        // page brought any disabled goods.
        if (value.pageCount == totalPage && disableGoods.size > pageStart) {
          data.addAll(disableGoods.subList(pageStart, disableGoods.size))
        }
        // The page's rows go to loadRecommendGoods rather than setData. recommendGoodObserver uses
        // the same view call.
        cartView.loadRecommendGoods(data)
      }

      // Both paths finish by recomputing select-all and the totals over the whole cartGoods list.
      syncSelectAllStatus(pageIsEdit)
      calculatePrice()
    }

    // When an ApiException carries the refresh-token-failed code, the user is logged out and the
    // login dialog is shown. Other API errors toast the ExceptionMenu message, or null when either
    // the code or displayMessage is missing.
    override fun onError(e: Throwable) {
      super.onError(e)
      when (e) {
        is ApiException -> {
          if (e.code != null && e.code == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
            LoginHelper.loginOut()
            cartView.showLoginInvalidDialog()
            return
          }
          ViewUtils.showToast(
            if (e.displayMessage != null && e.code != null) ExceptionMenu.getHandMessage(
              e.code!!.toInt(), e.displayMessage
            )?.message else null
          )
        }
        is NetworkException -> {
          // The full-page network error is shown only for a first-page load; a failed load-more
          // only reports onDataLoadError and a toast.
          if (!isLoadMore) cartView.showNetWorkError()
          cartView.onDataLoadError()
          ViewUtils.showToast(e.displayMessage)
        }
        is DataParseException -> {
          ViewUtils.showToast(e.displayMessage)
        }
      }
    }

    override fun onComplete() {
      super.onComplete()
      cartView.showRefreshIndicator(false)
    }
  }

  /**
   * Marking recommendations as loaded makes later loadMoreData calls stop. The rows are an
   * optional EmptyEntity, a RecommendHeader, then the goods.
   */
  private val recommendGoodObserver = object : PerceptibleAutoDisposeObserver<List<GoodsEntity>>() {
    override fun onNext(t: List<GoodsEntity>) {
      super.onNext(t)
      hasLoadRecommendGoods = true

      val data: MutableList<Any> = arrayListOf()
      if (cartIsEmpty) {
        data.add(EmptyEntity())
      }
      data.add(RecommendHeader(title = "header"))
      data.addAll(t)
      cartView.loadRecommendGoods(data)
    }
  }

  private val deleteCartObserver = object :
    ProgressPerceptibleAutoDisposeObserver<String>(cartView) {
    // Success is handled on completion: a toast, then a full reload so deleted rows disappear.
    override fun onComplete() {
      super.onComplete()
      ViewUtils.showToast(R.string.delete_success)
      onRefresh(true)
    }

    override fun onError(e: Throwable) {
      super.onError(e)
      if (e is ApiException) {
        // An expired token shows the login dialog without logging out, unlike the query and check
        // observers. Every other failure shows the generic delete-failed toast.
        if (e.code == ErrorCode.REFRESH_TOKEN_EXPIRED.code.toInt()) {
          cartView.showLoginInvalidDialog()
        } else {
          ViewUtils.showToast(R.string.delete_failed)
        }
      } else {
        ViewUtils.showToast(R.string.delete_failed)
      }
    }
  }

  private val saleObserver =
    object : ProgressPerceptibleAutoDisposeObserver<List<SaleGiftEntity>>(cartView) {
      override fun onNext(t: List<SaleGiftEntity>) {
        super.onNext(t)
        // An empty gift list shows nothing. Otherwise each gift gets uiFrom = 1 before the dialog
        // opens with handleGoodId, which clickSalePromotion set before subscribing.
        if (t.isNotEmpty()) {
          t.map { it.uiFrom = 1 }
          cartView.showSaleListDialog(t.toMutableList(), handleGoodId)
        }
      }
    }
  
  private val modifyProductObserver =
    object : ProgressPerceptibleAutoDisposeObserver<ModifyProductResult>(cartView) {
      override fun onNext(t: ModifyProductResult) {
        super.onNext(t)
        // Any modification result triggers a reload of page 1.
        onRefresh(true)
      }
    }
  
  private val checkObserver = object : ProgressPerceptibleAutoDisposeObserver<String>(cartView) {
    override fun onError(e: Throwable) {
      super.onError(e)
      if (e is ApiException) {
        // The token-failure path returns without reloading. Every other error, and every success,
        // reloads page 1, so check marks are redrawn from server data.
        if (e.code == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
          LoginHelper.loginOut()
          cartView.showLoginInvalidDialog()
          return
        }
        ViewUtils.showToast(
          if (e.displayMessage != null && e.code != null) ExceptionMenu.getHandMessage(
            e.code!!.toInt(), e.displayMessage
          )?.message else null
        )
      }
      onRefresh(true)
    }

    override fun onNext(t: String) {
      super.onNext(t)
      onRefresh(true)
    }
  }

  private val attrObserver = object : ProgressPerceptibleAutoDisposeObserver<AttrEntity>(cartView) {
    override fun onNext(t: AttrEntity) {
      super.onNext(t)
      // Only the specification part of the result is passed to the view.
      cartView.updateAttrsData(t.specification)
    }
  }
  
  /**
   * Collect results only produce toasts; no reload follows. Errors are mapped like the cart
   * query's, without the token check.
   */
  private val collectObserver =
    object : ProgressPerceptibleAutoDisposeObserver<String>(cartView) {
      override fun onNext(t: String) {
        super.onNext(t)
        ViewUtils.showToast(R.string.tips_add_collection_success)
      }
  
      override fun onError(e: Throwable) {
        super.onError(e)
        when (e) {
          is ApiException -> {
            ViewUtils.showToast(
              if (e.displayMessage != null && e.code != null) ExceptionMenu.getHandMessage(
                e.code!!.toInt(), e.displayMessage
              )?.message else null
            )
          }
          is NetworkException -> {
            ViewUtils.showToast(e.displayMessage)
          }
          is DataParseException -> {
            ViewUtils.showToast(e.displayMessage)
          }
        }
      }
    }

  init {
    // Registers this presenter on the view as soon as it is constructed.
    cartView.presenter = this
  }

  fun getRecommendGoods(num: Int) {
    // num is the number of goods to request; loadMoreData passes 10.
    CartDataSource.getRecommendGoods(num).subscribe(recommendGoodObserver)
  }

  /**
   * Keeps a store when at least one product in any of its goods groups has selectedToData. For
   * example, a store with 2 groups and a single checked product is kept; a store with nothing
   * checked is dropped.
   */
  private fun getCheckedData(list: List<CartStore>): List<CartStore> {
    val data: MutableList<CartStore> = arrayListOf()
    list.forEach { store ->
      var checked = false
      store.lbCartVoList.forEach { goods ->
        if (goods.productList.toMutableList().filter { product -> product.selectedToData }
            .isNotEmpty()) {
          checked = true
        }
      }
      if (checked) {
        data.add(store)
      }
    }
    return data
  }

  private fun checkGoodsOfCart(ids: Array<String>, hasChecked: Boolean) {
    // Empty ids send no request, so no reload happens either.
    if (ids.isEmpty()) return
    CartDataSource.checkProduct(ids, hasChecked).subscribe(checkObserver)
  }

  /**
   * 将列表数据转化成Recycler数据
   */
  private fun convertStoreListToRecyclerData(list: List<CartStore>?): List<Any> {
    // Flattens stores into adapter rows: each store followed by its goods groups. For example,
    // stores A (2 groups) and B (1 group) give [A, a1, a2, B, b1]; a null list gives an empty
    // list.
    val data: MutableList<Any> = arrayListOf()
    list?.forEach { store ->
      data.add(store)
      data.addAll(store.lbCartVoList)
    }
    return data
  }

  private fun onLoadMore(page: Int) {
    CartDataSource.cartList(page.toString()).subscribe(queryCartObserver)
  }

  /**
   * Set by clickSalePromotion before the sale request. Reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var handleGoodId: String

  override fun attachLifecycle(lifecycle: Lifecycle) {
    super.attachLifecycle(lifecycle)
  }

  override fun detachLifecycle(lifecycle: Lifecycle) {
    super.detachLifecycle(lifecycle)
  }

  /**
   * The lifecycle hooks only delegate to the base presenter.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  override fun onViewCreate() {
    super.onViewCreate()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  override fun onViewStart() {
    super.onViewStart()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  override fun onViewResume() {
    super.onViewResume()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  override fun onViewStop() {
    super.onViewStop()
  }

  override fun onViewDestroy() {
    // Disposes the query, delete, recommend, sale and check observers.
    queryCartObserver.dispose()
    deleteCartObserver.dispose()
    recommendGoodObserver.dispose()
    saleObserver.dispose()
    checkObserver.dispose()
  }

  /**
   * 根据不同状态，刷新页面
   * @param forceUpdate 是否需要刷新数据
   */
  override fun onRefresh(forceUpdate: Boolean) {
    // false does nothing. true resets paging and accumulated rows before fetching page 1, so the
    // response takes the first-page path and rebuilds the list.
    if (forceUpdate) {
      isLoadMore = false
      latestCart = null
      cartGoods.clear()
      hasLoadRecommendGoods = false
      cacheCart = Cart().apply { lbSCartList = arrayListOf() }
      CartDataSource.cartList("1").subscribe(queryCartObserver)
    }
  }

  override fun refreshCartList(
    saleActivityId: String,
    productId: String?,
    goodsId: String?
  ) {
    // Same reset as onRefresh(true), but page 1 is fetched through updateCart with the promotion
    // activity and the product or goods ids, and no price activity.
    isLoadMore = false
    latestCart = null
    cartGoods.clear()
    hasLoadRecommendGoods = false
    cacheCart = Cart().apply { lbSCartList = arrayListOf() }
    CartDataSource.updateCart(
      pageSet = "1",
      productId = productId,
      activityId = saleActivityId,
      goodsId = goodsId,
      priceActivityId = null
    ).subscribe(queryCartObserver)
  }

  override fun refreshCartListWhenChoosePrice(typeId: String, productId: String) {
    // Same reset, but updateCart carries the chosen price activity type and no promotion activity
    // or goods id.
    isLoadMore = false
    latestCart = null
    cartGoods.clear()
    hasLoadRecommendGoods = false
    cacheCart = Cart().apply { lbSCartList = arrayListOf() }
    CartDataSource.updateCart(
      pageSet = "1",
      productId = productId,
      activityId = null,
      goodsId = null,
      priceActivityId = typeId
    ).subscribe(queryCartObserver)
  }

  override fun onLoadMore() {
  }

  override fun onLoadMore(footer: Footer) {
    // Requests the page after the footer's; for example, a footer on page 2 asks for "3".
    isLoadMore = true
    if (null == latestCart) return
  
    CartDataSource.cartList((footer.currentPage + 1).toString()).subscribe(queryCartObserver)
  }

  /** 根据当前加载激励，判断是否可以加载更多数据 **/
  override fun loadMoreData(footer: Footer) {
    // Checks run in order. Once recommendations are shown, the footer gets status 258 and nothing
    // is loaded. At or past the last page, 10 recommended goods are fetched. Otherwise the next
    // cart page is requested; for example, totalPage 3 and currentPage 1 request "2".
    if (hasLoadRecommendGoods) {
      footer.status = 258
      return
    }

    if (footer.currentPage >= totalPage) {
      getRecommendGoods(10)
      return
    }

    isLoadMore = true
    //加载更多
    CartDataSource.cartList((footer.currentPage + 1).toString()).subscribe(queryCartObserver)
  }

  override fun getSaleList(data: CartPrices, product: ProductEntity) {

  }

  override fun clickSalePromotion(adapterPosition: Int, goods: CartGoods) {
    handleGoodId = goods.goodsId
    // currentPromotionEntity must be non-null here, or the !! throws.
    CartDataSource.getSaleList(goods.currentPromotionEntity!!.salesActivityId, goods.goodsId, goods.storeId).subscribe(saleObserver)
  }

  override fun checkManagerStatus(manageState: Boolean) {}

  override fun onGoodsCheckStatusChanged(
    data: ProductEntity,
    position: Int,
    isManage: Boolean,
    currentState: Boolean
  ) {
    // The row at position must be a CartStore, or the cast throws. In manage mode only local flags
    // change: the store counts as selected when its selected count equals its total, and price and
    // select-all are recomputed. In normal mode the product's cartId goes to the server, and
    // checkObserver reloads the cart.
    val store = cartView.getData()[position] as CartStore
    pageIsEdit = isManage
    if (isManage) {
      data.isManage = true
      data.selectedToManage = currentState

      store.isManage = true
      store.selectedToManage = store.calculateSelectedData(isManage) == store.calculateAllCount(isManage)
      cartView.notifyItemChanged(position)
      calculatePrice()
      syncSelectAllStatus(isManage)
    } else {
      data.isManage = false
      store.isManage = false
      data.selectedToData = currentState
      store.selectedToData = store.calculateSelectedData(isManage) == store.calculateAllCount(isManage)
      checkGoodsOfCart(arrayOf(data.cartId), currentState)
    }
  }

  override fun onStoreCheckStatusChanged(
    adapterPosition: Int,
    cartStore: CartStore,
    isManage: Boolean,
    currentState: Boolean
  ) {
    // In normal mode every product id of the store is sent in one check request. In manage mode
    // the store and all its products are flagged locally and only that row is redrawn.
    val ids = cartStore.getProductsIds().toTypedArray()
    if (!isManage) {
      checkGoodsOfCart(ids, currentState)
    } else {
      cartStore.isManage = true
      cartStore.selectedToManage = currentState
      cartStore.lbCartVoList.forEach { cartGoods ->
        cartGoods.productList.forEach { product ->
          product.isManage = isManage
          product.selectedToManage = currentState
        }
      }
      cartView.notifyItemChanged(adapterPosition)
    }
  }

  override fun onGoodsCountChanged(count: Long, goods: CartGoods) {
    // Updates the local quantity and totals only; no server call is made.
    goods.num = count
    calculatePrice()
  }

  override fun chooseGoodPrice(adapterPosition: Int, product: ProductEntity) {
    cartView.showChoosePriceDialog(adapterPosition, product)
  }

  // 规格弹框点击确认
  override fun onSpecificationConfirmClick(product: ProductEntity, num: Long) {
    // Both success and failure reload page 1. Success also calls requestNumSucceed; failure runs
    // HttpExceptionConsumer's handling and then requestCompleted.
    CartDataSource.modifyProduct(product.cartId, product.id, num).subscribe(
      object : io.reactivex.functions.Consumer<BaseResponse<ModifyProductResult>> {
        override fun accept(value: BaseResponse<ModifyProductResult>) {
          cartView.requestNumSucceed()
          onRefresh(true)
        }
      },
      object : HttpExceptionConsumer() {
        override fun accept(e: Throwable) {
          super.accept(e)
          cartView.requestCompleted()
          onRefresh(true)
        }
      }
    )
  }

  override fun onStoreClick(storeId: String) {
    cartView.navigateToStoreDetail(storeId)
  }

  override fun onGoodsClick(goodsId: String) {
    cartView.navigateToGoodsDetail(goodsId)
  }

  override fun onSubmitOrderClick() {
    //判断是否全部为同一个店铺商品
    val shopIds = HashSet<String>()
    //过滤不勾选店铺
    val storeList: MutableList<CartStore> = arrayListOf()
    // Only enabled stores from cacheCart are considered; at least one product must have
    // selectedToData.
    storeList.addAll(cacheCart.lbSCartList)
    //判断至少勾选一件商品
    val filterStore = getCheckedData(storeList)
    if (filterStore.isEmpty()) {
      ViewUtils.showToast(R.string.tip_no_checked_goods)
      return
    }

    // The local name cacheCart shadows the field from here on. Later steps reassign lbCartVoList
    // and productList on the stores reached through it.
    val cacheCart = cacheCart.copy()

    if (!cacheCart.lbSCartList.isEmpty()) {
      cacheCart.lbSCartList.forEach {
        // A store counts when it has at least one product by calculateProductNum. For example,
        // store s1 with 2 and s2 with 0 give one id and pass; two counted stores stop with a
        // toast.
        if (it.calculateProductNum() > 0) shopIds.add(it.storeId)
      }
    }
    if (shopIds.size > 1) {
      ViewUtils.showToast("当前只支持同时在一个店铺购买商品")
      return
    }

    // Each goods group's current promotion is replaced by its footer promotion before the order is
    // built.
    cacheCart.lbSCartList.forEach { item ->
      if (item.lbCartVoList.isEmpty()) return@forEach
      item.lbCartVoList.forEach { footer ->
        footer.currentPromotionEntity = footer.footerPromotionEntity
      }
    }

    // Stores are grouped by storeId in first-seen order.
    val listMap = LinkedHashMap<String, MutableList<CartStore>>()

    cacheCart.lbSCartList.forEach {
      val storeId = it.storeId
      var list = listMap[storeId]
      if (list == null) {
        list = mutableListOf()
        listMap[storeId] = list
      }
      list.add(it)
    }

    if (listMap.isEmpty()) return
    //过滤不勾选商品
    for (key in listMap.keys) {
      val storeList = listMap[key]
      val filterCartGoods = arrayListOf<CartGoods>()
      if (storeList.isNullOrEmpty()) continue

      storeList.forEach { store ->
        if (store.lbCartVoList.isEmpty() || store.filterGoods().isEmpty()) return@forEach

        store.lbCartVoList.forEach { cart ->
          val products = arrayListOf<ProductEntity>()
          if (!cart.productList.isEmpty()) {
            val list = cart.productList.toMutableList().filter { it.isCheck == "1" }
            products.addAll(list)
          }
          cart.productList = products

        }
        val list = store.lbCartVoList.toMutableList().filter { it.filterProducts().isNotEmpty() }
        filterCartGoods.addAll(list)
      }

      storeList.forEach { it.lbCartVoList = arrayListOf() }
      storeList.first().lbCartVoList = filterCartGoods
    }

    // One store per id, the first of its group, is kept when filterGoods() is not empty. Stores
    // with a zero product count are then dropped.
    val resultStoreList = mutableListOf<CartStore>()
    for (key in listMap.keys) {
      val store = listMap[key]?.first() ?: continue
      if (store.filterGoods().isEmpty()) continue
      resultStoreList.add(store)
    }

    val listStore = resultStoreList.toMutableList().filter { store -> store.calculateProductNum() != 0L }

    cacheCart.lbSCartList = listStore as MutableList<CartStore>
    cartView.submitOrder(cacheCart)
  }

  private fun syncStoreCheckable(isManage: Boolean, storePosition: Int) {
    // storePosition indexes cartGoods and must point at a CartStore. In manage mode the store is
    // checkable when every group has selectedToManage. Otherwise selected groups are compared with
    // groups whose store value is above 0; for example, 3 groups, one at 0, with 2 selected gives
    // true.
    val store = cartGoods[storePosition] as CartStore
    val list = store.lbCartVoList
    val count = list.size
    val manageList: MutableList<CartGoods> = arrayListOf()
    if (isManage) {
      list.forEach { goods ->
        if (goods.selectedToManage) {
          manageList.add(goods)
        }
      }
      if (count == manageList.size) {
        // 可以勾选当前店铺
        cartView.changeStoreCheckStatus(storePosition, true)
      } else {
        // 不能勾选店铺
        cartView.changeStoreCheckStatus(storePosition, false)
      }
    } else {
      if (list.all { it.store <= 0 }) cartView.changeStoreCheckStatus(storePosition, false)
      val onSaleList: MutableList<CartGoods> = arrayListOf()
      list.forEach { goods ->
        if (goods.store > 0) {
          onSaleList.add(goods)
        }
      }
      val onSaleCount = onSaleList.size
      // 取出选中的商品
      val checkedList: MutableList<CartGoods> = arrayListOf()
      list.forEach { goods ->
        if (goods.selectedToData) {
          checkedList.add(goods)
        }
      }
      if (onSaleCount == checkedList.size) {
        // 可以勾选当前店铺
        cartView.changeStoreCheckStatus(storePosition, true)
      } else {
        // 不能勾选店铺
        cartView.changeStoreCheckStatus(storePosition, false)
      }
    }
  }

  //只更新全选
  private fun syncSelectAllStatus(isManage: Boolean) {
    val storeList = arrayListOf<CartStore>()
    cartGoods.forEach {
      when (it) {
        is CartStore -> storeList.add(it)
      }
    }

    // Select-all is on when every CartStore in cartGoods is selected in the current mode. With no
    // stores, 0 equals 0 and it reports true.
    val count = storeList.size
    // 判断所有店铺商品是否已经全部勾选
    if (isManage) {
      val manageList: MutableList<Any> = arrayListOf()
      cartGoods.forEach {
        if (it is CartStore) {
          if (it.selectedToManage) {
            manageList.add(it)
          }
        }
      }
      cartView.setBillingCheckStatus(count == manageList.size)
    } else {
      val checkedList: MutableList<Any> = arrayListOf()
      cartGoods.forEach {
        if (it is CartStore) {
          if (it.selectedToData) {
            checkedList.add(it)
          }
        }
      }
      cartView.setBillingCheckStatus(count == checkedList.size)
    }
  }

  override fun onSelectAllClick(isEdit: Boolean, selected: Boolean) {
    // Records the mode first, so later select-all syncs read the same mode.
    pageIsEdit = isEdit
    updateEditAndChoosenType(isEdit, selected)
  }

  /**
   * 编辑和勾选
   */
  fun updateEditAndChoosenType(isEdit: Boolean, hasChecked: Boolean) {
    // In normal mode every cartId of every store goes into one check request, and the price is
    // recomputed from local flags before the reload arrives. In edit mode only local flags change:
    // groups with products are marked selected for manage, products take hasChecked, and the list
    // and select-all are refreshed.
    if (cartGoods.isEmpty()) return

    //对接口
    val ids = mutableListOf<String>()
    if (!isEdit) {
      cartGoods.forEach { goods ->
        if (goods !is CartStore) return@forEach
        val store = goods
        store.lbCartVoList.forEach { cart ->
          if (cart.productList.isEmpty()) return@forEach
          cart.productList.forEach {
            ids.add(it.cartId)
          }
        }
      }
      checkGoodsOfCart(ids.toTypedArray(), hasChecked)
      calculatePrice()
    } else {
      cartGoods.forEach { goods ->
        if (goods !is CartStore) return@forEach
        val store = goods
        store.isManage = isEdit
        if (isEdit) {
          store.selectedToManage = hasChecked
        } else {
          store.selectedToData = hasChecked
        }

        store.lbCartVoList.forEach { cart ->
          if (cart.productList.isEmpty()) return@forEach

          if (isEdit) {
            cart.selectedToManage = true
          } else {
            cart.selectedToData = true
          }

          cart.productList.forEach {
            ids.plus(it.cartId)
            it.isManage = isEdit
            if (isEdit) {
              it.selectedToManage = hasChecked
            } else {
              it.selectedToData = hasChecked
            }
          }
        }
      }
      cartView.notifyDataSetChanged()
      syncSelectAllStatus(pageIsEdit)
    }
  }

  /**
   * 管理状态，仅管理状态进行切换
   */
  fun updateEditType(isEdit: Boolean) {
    // Only switches isManage on stores and products; selection flags are left as they are.
    if (cartGoods.isEmpty()) return

    cartGoods.forEach { goods ->
      if (goods !is CartStore) return@forEach
      val store = goods
      store.isManage = isEdit

      store.lbCartVoList.forEach { cart ->
        if (cart.productList.isEmpty()) return@forEach
        cart.productList.forEach {
          it.isManage = isEdit
        }
      }
    }
  }

  override fun updatePageType(manageState: Boolean) {
    pageIsEdit = manageState
    // Entering manage mode selects everything for management. Leaving it switches flags back, then
    // resyncs select-all, price and the list.
    if (pageIsEdit) {
      updateEditAndChoosenType(pageIsEdit, true)
      cartView.notifyDataSetChanged()
    } else {
      updateEditType(pageIsEdit)
      syncSelectAllStatus(pageIsEdit)
      calculatePrice()
      cartView.notifyDataSetChanged()
    }
  }

  private fun calculatePrice() {
    // Sums calculateProductNum and calculateTotalPrice over the CartStore rows only, so disabled
    // entries and the header are not counted.
    var totalPrice = 0.0
    var productCount = 0L
    val storeList: MutableList<Any> = arrayListOf()
    cartGoods.forEach {
      if (it is CartStore) {
        storeList.add(it)
      }
    }

    storeList.forEach { data ->
      val store = data as CartStore
      productCount += store.calculateProductNum()
      totalPrice += store.calculateTotalPrice()
    }
    cartView.setCheckedCount(productCount)
    cartView.setPrice(totalPrice)
  }

  override fun onDeleteAllGoods() {
    // Deletes every product selected in manage mode, by cartId, in one request. With none
    // selected, only a toast is shown; deleteCartObserver reloads the cart after success.
    val ids = mutableListOf<String>()
    val storeList: MutableList<Any> = arrayListOf()
    cartGoods.forEach {
      if (it is CartStore) {
        storeList.add(it)
      }
    }
    storeList.forEach {
      (it as CartStore).lbCartVoList.forEach { group ->
        group.productList.forEach { product ->
          if (product.selectedToManage) {
            ids.add(product.cartId)
          }
        }
      }
    }

    if (ids.size == 0) {
      ViewUtils.showToast(R.string.tip_no_checked_goods)
      return
    }

    CartDataSource.deleteOrders(ids.toTypedArray()).subscribe(deleteCartObserver)


  }

  /**
   * 收藏商品：指定id，或管理状态下选中的商品
   */
  override fun collectGoods(id: String) {
    // Manage-mode selections are collected by goodsId, whereas deletion uses cartId.
    val ids = mutableListOf<String>()
    if (id.isNotEmpty()) {
      ids.add(id)
      CartDataSource.collectGoods(ids).subscribe(collectObserver)
    } else {
      //对接口
      val storeList: MutableList<Any> = arrayListOf()
      cartGoods.forEach {
        if (it is CartStore) {
          storeList.add(it)
        }
      }
      storeList.forEach {
        (it as CartStore).lbCartVoList.forEach { group ->
          group.productList.forEach { product ->
            if (product.selectedToManage) {
              ids.add(product.goodsId)
            }
          }
        }
      }

      if (ids.isEmpty()) {
        ViewUtils.showToast(R.string.tip_no_checked_goods)
        return
      }
      CartDataSource.collectGoods(ids).subscribe(collectObserver)
    }

  }

  override fun singleDelete(id: String) {
    // An empty id sends nothing and shows no message.
    val ids = mutableListOf<String>()
    ids.add(id)
    val array = ids.toTypedArray()
    if (id.isNotEmpty()) {
      CartDataSource.deleteOrders(array).subscribe(deleteCartObserver)
    }
  }

  override fun singleCollect(id: String) {
    // Sends the one goods id to the collect request; no reload follows.
    val ids = mutableListOf<String>()
    ids.add(id)
    if (ids.isEmpty()) {
      ViewUtils.showToast(R.string.tip_choose_good_id)
      return
    }
    CartDataSource.collectGoods(ids).subscribe(collectObserver)
  }

  override fun onGoodsCategoryClickListener(
    product: ProductEntity, cartGoods: CartGoods,adapterPosition: Int
  ) {
    // Attributes are requested by the product's cartId and the group's goodsId; attrObserver
    // passes the result to the view.
    CartDataSource.getGoodsAttrs(product.cartId, cartGoods.goodsId).subscribe(attrObserver)
  }

  override fun onRecommendGoodClick(goodId: String) {
    cartView.showGoodDetail(goodId)
  }

  override fun collectDisableGoods(id: String) {
    //对接口
    val ids = mutableListOf<String>()
    // An empty id collects every disabled goods entry by its goods id.
    if (id.isEmpty()) {
      // filterIsInstance skips the DisableHeaderEntity, so only real disabled goods contribute
      // ids. A non-empty id collects just that one.
      disableGoods.filterIsInstance<CartGoods>().forEach {
        ids.add(it.goodsId)
      }

      if (ids.size == 0) {
        ViewUtils.showToast(R.string.tip_no_checked_goods)
        return
      }

      CartDataSource.collectGoods(ids).subscribe(collectObserver)
    } else {
      ids.add(id)
      CartDataSource.collectGoods(ids).subscribe(collectObserver)
    }
  }

  override fun deleteDisableGoods() {
    val ids = arrayListOf<String>()
    // Deletes every disabled entry by its id field, not goodsId. deleteCartObserver reloads the
    // cart afterwards.
    disableGoods.filterIsInstance<CartGoods>().forEach {
      ids.add(it.id)
    }
    if (ids.size == 0) {
      ViewUtils.showToast(R.string.tip_no_checked_goods)
      return
    }
    CartDataSource.deleteOrders(ids.toTypedArray()).subscribe(deleteCartObserver)
  }

}
