/*
 * Loads a store's goods page by page from StoreDataSource, using the chosen sort and optional
 * brand and category filters. A first page goes to result with a LoadMore footer appended, and
 * later pages go to loadMoreResult. refresh increments requestVersion, resets paging and asks for
 * page 1, and each response is checked against the version it was sent under, so replies to
 * earlier requests are dropped. setFilter and setSortAndGo both reload through refresh. An empty
 * first page sets emptyViewResult, and network failures set netErrorView.
 */
package com.lanvedex.store.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.store.SortRule
import com.lanvedex.util.addLast

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

class AllGoodsViewModel : ViewModel() {
    /**
     * Updated from each response's totalPage, and loadMore compares the footer's page against it.
     */
    private var totalPage = 1
    var filterConditionData = MutableLiveData<FilterTagEntity>()
    private var storeId = ""
    var result = MutableLiveData<List<Any>>()
    private var isLoadMore = false
    /**
     * Volatile so that a read in the response callback sees refresh's latest increment across
     * threads.
     */
    @Volatile
    private var requestVersion = 0
    var loadMoreResult = MutableLiveData<List<Any>>()
    var emptyViewResult = MutableLiveData<Boolean>()
    private var sortRule = SortRule.HEAT_DESCENDING
    private var brandIds: String? = null
    private var categoryIds:String? = null
    var netErrorView = MutableLiveData<Boolean>()




    private fun realRequest(page: Int, sortRules: String, way: String) {
        // Both values are captured when the request is sent, so later changes do not affect how
        // this response is handled.
        val version = requestVersion
        val forLoadMore = isLoadMore
        StoreDataSource.allGoods(
            storeId,
            page,
            keywords = null,
            brandIds = if (brandIds.isNullOrEmpty()) null else brandIds,
            classifyIds = if (categoryIds.isNullOrEmpty()) null else categoryIds,
            sort = sortRules,
            sortType = way
        ).subscribe(Consumer {
            // For example, if refresh moves the version from 3 to 4 while a page fetched under 3
            // is in flight, that page is dropped when it arrives.
            if (version != requestVersion) return@Consumer
            // A missing totalPage keeps the previous value.
            totalPage = it?.totalPage?.toInt() ?: totalPage
            // isLoadMore, as it was when the request was made, decides which LiveData gets the
            // page; it stays true until refresh() resets it.
            if (forLoadMore) {
                loadMoreResult.postValue(it.datas)
            } else {
                val temp = mutableListOf<Any>()

                it?.datas?.let { it1 -> temp.addAll(it1) }

                if (it.datas == null || it.datas?.isEmpty() == true) {
                    this.emptyViewResult.postValue(true)
                    return@Consumer
                }

                // For example, pageNo 2 with totalPage 2 gives 258, and pageNo 1 of 3 gives 257.
                temp.addLast(LoadMore().apply {
                    // The footer status depends on whether pageNo has reached totalPage; a
                    // missing pageNo counts as the first page.
                    status = if ((it.pageNo?.toInt() ?: 1) >= totalPage)  258 else 257
                    this.pageSize = 10
                })
                this.result.postValue(temp)
            }
        }, object:HttpExceptionConsumer(){
            override fun onNetworkError(t: HttpResultException) {
                netErrorView.postValue(true)
            }
        })

    }

    fun getGoodList(currentPage: Int) {
        // Each rule maps to a field name and a direction code, so PRICE_ASCENDING sends "price"
        // with "2". Any rule not listed falls back to heat, descending.
        when (sortRule) {
            SortRule.PRICE_ASCENDING -> realRequest(currentPage, PRICE, ASCENDING)
            SortRule.PRICE_DESCENDING -> realRequest(currentPage, PRICE, DESCENDING)
            SortRule.SALE_ASCENDING -> realRequest(currentPage, SALE, ASCENDING)
            SortRule.SALE_DESCENDING -> realRequest(currentPage, SALE, DESCENDING)
            SortRule.HEAT_DESCENDING -> realRequest(currentPage, HEAT, DESCENDING)
            else -> realRequest(currentPage, HEAT, DESCENDING)
        }
    }

    //加载更多
    fun loadMore(footer: Footer) {


        // When the footer is on the last page or beyond it, null is posted to loadMoreResult and
        // no request is sent.
        if (footer.currentPage >= totalPage) {
            loadMoreResult.postValue(null)
            return
        }
        // Set before the request so that realRequest captures it and sends the page to
        // loadMoreResult.
        isLoadMore = true


        getGoodList(footer.currentPage + 1)
    }

    fun refresh() {
        // Incrementing before the new request means responses still in flight no longer match,
        // while the page-1 request captures the new value.
        requestVersion++
        isLoadMore = false
        totalPage = 1
        getGoodList(1)
    }

    fun requestStoreFilterCondition(){
        // The result is delivered only through onNext, and errors go to handError.
        StoreDataSource.filterCondition(storeId,null)
            .subscribeBy (
                onError = {
                        handError(it)
                },
                onNext = {
                    filterConditionData.postValue(it)
                }
            )

    }

    fun setFilter(defaultBrandId: String?, defaultCategory: String?) {
        brandIds = defaultBrandId
        categoryIds = defaultCategory
        refresh()



    }

    fun setFilter(list: List<FilterBrandEntity>?, classfy: String?) {

        // For example, brands with ids "3" and "7" give "3,7". A null or empty list gives "",
        // which realRequest sends as null.
        brandIds = if (list.isNullOrEmpty()) {
            ""
        } else {
            with(StringBuilder()) {
                list.forEach {
                    append(it.brandId)
                    append(",")
                }
                dropLast(1).toString()
            }
        }
        categoryIds = classfy
        refresh()
    }

    private fun handError(it: Throwable){
    }

    companion object {
        /**
         * Sort field names and direction codes passed to allGoods as sort and sortType.
         */
        private const val SALE = "sales"
        private const val PRICE = "price"
        private const val HEAT = "heat"
        private const val ASCENDING = "2"
        private const val DESCENDING = "1"
    }

    fun setStoreId(storeId: String) {
        this.storeId = storeId
    }

    fun setSortRule(rule: SortRule) {
        // Affects only later requests, while setSortAndGo also reloads.
        this.sortRule = rule
    }

    fun setSortAndGo(rule: SortRule) {
        setSortRule(rule)
        refresh()
    }


}
