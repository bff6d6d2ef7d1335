/*
 * Loads a paged list of stores for one brand, optionally narrowed to a category, and feeds it to
 * the view. The single listObserver handles both the first page and later pages, and isLoadMore
 * tells them apart. The first response builds dataList from the brand info, the stores and a
 * LoadMore footer. Later responses pass only the new stores to the view. pageResult keeps the last
 * page's metadata so loadMore can ask for the next page or stop.
 */
package com.lanvedex.main.category.brand

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.data.entity.category.StoreListOfBrandEntity
import com.lanvedex.data.source.remote.source.CategoryDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.IErrorCode
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

class StoreListPresent constructor(
        val view: StoreListContract.View) : StoreListContract.Present {

    /**
     * Must be set before onViewCreate, because initData reads brand.id.
     */
    override lateinit var brand: BrandEntity

    /**
     * Rows of mixed types: an optional brand header, then stores, then a trailing footer.
     */
    val dataList = ArrayList<Any>()

    /**
     * When null, a null category id is sent, so results are not filtered by category.
     */
    override var category: CategoryEntity? = null


    /**
     * Stays null until the first response arrives, and loadMore does nothing while it is null.
     */
    private var pageResult: BasePage<StoreEntity>? = null
    /**
     * False means the next response is the first page and rebuilds the whole list.
     */
    private var isLoadMore = false

    private val listObserver = object : PerceptibleAutoDisposeObserver<StoreListOfBrandEntity>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            when (e) {
                is ApiException -> {
                    // 1016: login is no longer valid
                    if (e.code == Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)) {
                        LoginHelper.loginOut()
                        view.showLoginInvalidDialog()
                        return
                    }
                    // If the message or code is missing, s stays null and the toast gets null.
                    var s: IErrorCode? = null
                    if (e.displayMessage != null && e.code != null) {
                        s = ExceptionMenu.getHandMessage(e.code, e.displayMessage)
                    }

                    ViewUtils.showToast(s?.message)
                }
                is NetworkException -> {

                    // Only network errors switch the view to its error state; the other errors
                    // just show a toast.
                    view.showNetErrorView()
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }

        override fun onNext(t: StoreListOfBrandEntity) {
            super.onNext(t)

            if (t.brandInfo != null) dataList.add(t.brandInfo)
            pageResult = t.list
            if (!isLoadMore) {
                isLoadMore = true

                t.list?.result?.let { dataList.addAll(it) }

                val footer: Footer = LoadMore()
                // These values match the page 1, size 10 request made in initData.
                footer.currentPage = 1
                footer.pageSize = 10
                dataList.addLast(footer)
                view.setDataList(dataList)
            } else {
                // Only the new page's stores go to the view, and dataList itself is not extended
                // here.
                t.list?.result?.let { view.onDataLoaded(it) }
            }
        }
    }

    init {
        view.presenter = this
    }

    override fun initData() {
        dataList.clear()
        isLoadMore = false
        CategoryDataSource.getStoreListOfBrand(1, 10, category?.id, brand.id, null)
                .subscribe(listObserver)
    }

    override fun loadMore(footer: Footer) {
        isLoadMore = true
        if (pageResult == null) return
        // For example, with pageNo 3 and totalPage 3, no request is made.
        if (pageResult?.pageNo == pageResult?.totalPage) {
            // last page reached
            footer.status = 258
            return
        }
        // With pageNo 2, this asks for page 3 with size 10 and the same filters.
        CategoryDataSource.getStoreListOfBrand(pageResult?.pageNo?.plus(1)!!, 10, category?.id, brand.id, null)
                .subscribe(listObserver)

    }

    override fun onViewCreate() {
        super.onViewCreate()
        initData()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        // All requests share this observer, so disposing it stops later responses from reaching
        // the view.
        listObserver.dispose()
    }

}
