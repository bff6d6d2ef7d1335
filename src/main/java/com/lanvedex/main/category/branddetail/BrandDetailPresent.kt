/*
 * Loads one brand's goods in one category of a store, page by page, and feeds them to a
 * BrandDetailContract view. The first response after initData rebuilds dataList as shop info, a
 * breadcrumb ChooseTypeEntity, the goods and a LoadMore footer, and hands the whole list to the
 * view. Later responses from loadMore only pass their new goods on. One listObserver handles both
 * kinds, told apart by isLoadMore, while pageResult keeps the last page so loadMore knows which
 * page comes next.
 */
package com.lanvedex.main.category.branddetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.category.CategoryChild
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.ChildItemEntity
import com.lanvedex.data.entity.category.ChooseTypeEntity
import com.lanvedex.data.entity.category.GoodsOfStoreEntity
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.source.remote.source.CategoryDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class BrandDetailPresent(val view: BrandDetailContract.View) : BrandDetailContract.Present {

    /**
     * Must be assigned before onViewCreate, since initData reads their ids and onNext reads their
     * names; earlier reads throw UninitializedPropertyAccessException.
     */
    override lateinit var shopEntity: StoreEntity
    override lateinit var brand: BrandEntity
    override lateinit var category: CategoryEntity

    val dataList: ArrayList<Any> = ArrayList()

    /**
     * False until a first-page response has been applied; onNext uses it to choose between
     * rebuilding and appending, and loadMore does nothing while it is false.
     */
    private var isLoadMore: Boolean = false
    /**
     * Paging info of the latest response; null until any response arrives.
     */
    private var pageResult: BasePage<GoodItem>? = null

    lateinit var second: CategoryChild
    lateinit var third: ChildItemEntity
    /**
     * Once a filter is chosen, the breadcrumb count comes from third.goodsCount instead of the
     * shop total.
     */
    private var isFilter: Boolean = false
    private var currentChooseType: String? = null

    val totalTypeBuilder = StringBuilder()
    val secondTypeBuilder = StringBuilder()

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)

    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Starts with no second- or third-level filter.
        initData(1, null, null)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        listObserver.dispose()

    }

    /**
     * 分类
     */
    private val listObserver = object : PerceptibleAutoDisposeObserver<GoodsOfStoreEntity>() {

        // Throwables of any other type get no handling here beyond the base onError.
        override fun onError(e: Throwable) {
            super.onError(e)
            /*数据异常*/
            when (e) {
                is ApiException -> {

                    // A null code gives null, which never equals the refresh-token code, so such
                    // errors fall to the toast branch.
                    if (e.code?.toInt() == Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)) {
                        /*登录失效*/
                        LoginHelper.loginOut()
                        view.showLoginInvalidDialog()
                    } else
                        ViewUtils.showToast(
                            (if (e.displayMessage != null && e.code != null) {

                                // A mapped message is shown only when both code and message exist;
                                // otherwise the toast receives null.
                                ExceptionMenu.getHandMessage(e.code!!.toInt(), e.displayMessage!!)
                            } else {
                                null
                            })?.message
                        )
                }
                is NetworkException -> {
                    view.showNetErrorView()
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(t: GoodsOfStoreEntity) {
            super.onNext(t)
            // Stored before the branch so loadMore can work out the next page from either kind of
            // response.
            pageResult = t.list
            if (!isLoadMore) {

                dataList.add(t.shopInfo)
                if (t.classifyList.size > 0) {
                    //SELECT第一个
                    t.classifyList[0].select = true
                }
                totalTypeBuilder.clear()
                secondTypeBuilder.clear()
                // For example className Shoes and brandName Acme give "Shoes/Acme/", with the
                // second part "全部" when no filter is set.
                totalTypeBuilder.append(category.className).append("/").append(brand.brandName)
                    .append("/")
                // second stays unset until updateSelectedType runs, so it is checked before use;
                // third is appended only if it is set too.
                if (!this@BrandDetailPresent::second.isInitialized) {
                    secondTypeBuilder.append("全部")
                } else {
                    secondTypeBuilder.append(second.className)
                    if (this@BrandDetailPresent::third.isInitialized) {
                        secondTypeBuilder.append("/").append(third.className)
                    }
                }
                // isFilter is set only by updateSelectedType, after third has been assigned, so
                // third is initialized here.
                if (isFilter) {
                    dataList.add(
                        ChooseTypeEntity(
                            totalTypeBuilder.toString(), third.goodsCount, secondTypeBuilder.toString()
                        )
                    )
                } else {
                    dataList.add(
                        ChooseTypeEntity(
                            totalTypeBuilder.toString(), t.shopInfo.shopGoodsCount, secondTypeBuilder.toString()
                        )
                    )
                }

                view.setFilterData(t.classifyList)
                // Set before any further request, so later responses take the append branch.
                isLoadMore = true
                t.list.result?.apply { dataList.addAll(this) }
                dataList.addLast(LoadMore().apply {
                    this.currentPage = 1
                    this.pageSize = 10
                    // 258: no more pages, 257: more pages to load
                    this.status = if (t.list.pageNo == t.list.totalPage) 258 else 257
                })
                view.setDataList(dataList)
            } else {
                // dataList itself is not extended here; only the new goods reach the view.
                t.list.result?.let { view.onDataLoaded(it) }
            }


        }
    }

    init {
        // listObserver is already initialized at this point, because it is declared above this
        // init block.
        view.presenter = this
    }

    override fun initData(pageNo: Int, second: String?, third: String?) {
        dataList.clear()
        isLoadMore = false
        CategoryDataSource.getGoodsOfStore(
            brand.id, category.id, 1, 10, shopEntity.id, null, second, third
        ).subscribe(listObserver)
    }

    override fun loadMore(footer: Footer) {
        // A first page is still pending; it must rebuild the list before more pages follow.
        if (!isLoadMore) return
        pageResult ?: return
        // With pageNo 3 and totalPage 3 the footer is marked 258 and no request is made.
        if (pageResult?.pageNo == pageResult?.totalPage) {
            footer.status = 258
            return
        }
        // Filter ids are sent only when both levels are set; otherwise the next page is requested
        // without them.
        if (this::second.isInitialized && this::third.isInitialized) {
            CategoryDataSource.getGoodsOfStore(
                brand.id, category.id, pageResult?.pageNo?.plus(1) ?: throw NullPointerException(),
                10, shopEntity.id, null, second.id, third.id
            ).subscribe(listObserver)
        } else {
            CategoryDataSource.getGoodsOfStore(
                brand.id, category.id, pageResult?.pageNo?.plus(1) ?: throw NullPointerException(),
                10, shopEntity.id, null, null, null
            ).subscribe(listObserver)
        }
    }

    override fun setType(toString: String) {
        currentChooseType = toString
    }

    /**
     * Both fields are set before initData so that onNext, which reads them for the breadcrumb and
     * count, sees the new choice.
     */
    override fun updateSelectedType(second: CategoryChild, third: ChildItemEntity) {
        this.second = second
        this.third = third//建先赋值全局变量
        isFilter = true
        initData(1, second.id, third.id)
    }
}
