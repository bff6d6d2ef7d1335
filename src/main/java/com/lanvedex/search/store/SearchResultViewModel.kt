/*
 * Loads paged goods for a search keyword within one store and publishes them through LiveData for
 * a view to observe. Public setters change the keyword, sort rule or brand and category filters,
 * then call refresh, which resets paging and goes through requestGoodList and realRequest to one
 * shared observer. That observer picks the empty, error or list state from the isLoadMore and
 * totalPage fields, so isLoadMore must be set before each request. Filter tags load separately
 * through searchGoodsCondition into conditionData.
 */
package com.lanvedex.search.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.ResultWrapper
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.source.remote.source.SearchDataSource
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.store.SortRule
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils

import io.reactivex.functions.Consumer

/**
 * @package com.lanvedex.search.store
 *
 * 搜索结果ViewMode
 */
class SearchResultViewModel : ViewModel() {

    /**
     * Sort field names and order codes for the goods query; requestGoodList pairs one field with
     * one order for each SortRule.
     */
    companion object {
        //排序
        //时间最新
        private const val SORT_RULE_TIME = "releaseTime"
        //热度
        private const val SORT_RULE_HEAT = "heat"
        //月销量
        private const val SORT_RULE_SALE = "sales"
        //价格
        private const val SORT_RULE_PRICE = "price"

        //正序
        private const val SORT_TYPE_ASCENDING = "2"
        //倒序
        private const val SORT_TYPE_DESCENDING = "1"
    }

    /**
     * Success carries a ResultWrapper flagged with whether the page is appended; a token-refresh
     * failure posts an ERROR resource holding the code.
     */
    val listData: MutableLiveData<Resource<List<Any>>> = MutableLiveData()
    val showEmpty: MutableLiveData<Boolean> = MutableLiveData()
    val showError: MutableLiveData<Boolean> = MutableLiveData()

    val conditionData: MutableLiveData<FilterTagEntity> = MutableLiveData()

    /**
     * Comma-joined brand ids; null or empty is sent as null.
     */
    var stringBrand: String? = ""

    /**
     * Category filter; null or empty is sent as null.
     */
    var strClassfy: String? = ""

    /**
     * The observer reads this to choose between replacing the list (false) and appending to it
     * (true).
     */
    var isLoadMore: Boolean = false

    /**
     * Sent with every goods and filter-tag request; this class never assigns it.
     */
    var storeId : String = ""

    var currentSort = SortRule.HEAT_DESCENDING

    /**
     * Overwritten by each response that has totalPage and reset to 1 on refresh; loadMore stops at
     * this page.
     */
    var totalPage = 1

    /**
     * While this is empty, requestGoodList sends nothing.
     */
    var lastSearchKey = ""

    /**
     * One instance serves every goods request, so each response is handled using the ViewModel's
     * fields as they are when it arrives.
     */
    private val goodSearchObserver = object : PerceptibleAutoDisposeObserver<BasePage<GoodItem>>() {
        override fun onNext(t: BasePage<GoodItem>) {
            super.onNext(t)
            t.totalPage?.let { totalPage = it }
            // An empty first page shows the empty state and posts no list; an empty appended page
            // is still posted.
            if (t.datas.isNullOrEmpty()) {
                if (!isLoadMore) {
                    showEmpty.postValue(true)
                    return
                }
            }
            postListResult(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            when (e) {
                is ApiException -> {
                    // A token-refresh failure logs the user out and posts an ERROR resource with
                    // the code, with no toast.
                    if (e.code?.toInt() == Integer.parseInt(HttpResultException.REFRESH_TOKEN_FAILED)) {
                        LoginHelper.loginOut()
                        listData.postValue(Resource(LoadState.ERROR, null, e.code))
                        return
                    } else {
                        // The toast appears only when message and code both exist and the mapped
                        // result has a code.
                        val error = e.displayMessage?.let {
                            e.code?.let { code ->
                                ExceptionMenu.getHandMessage(code.toInt(), it)
                            }
                        }
                        if (error?.code != null) {
                            ViewUtils.showToast(error.message)
                        }
                    }
                }
                is NetworkException -> {
                    showError.postValue(true)
                    ViewUtils.showToast(e.message)
                }
                is DataParseException -> {
                    showError.postValue(true)
                }
            }
        }
    }

    /**
     * Builds the posted list: the page's goods, then, on a first load only, one LoadMore footer
     * with page size 10.
     */
    private fun postListResult(t: BasePage<GoodItem>) {
        val mData = arrayListOf<Any>().apply {
            t.datas?.let { addAll(it) }
            // The footer is added only on a first load, so appended pages reuse the existing one.
            // For example, totalPage 3 and pageNo 1 give 257, while totalPage 1 gives 258. A
            // missing totalPage keeps the stored count and a missing pageNo counts as the first page.
            if (!isLoadMore) {
                val footer: Footer = LoadMore()
                footer.pageSize = 10
                // 257: more pages to load, 258: no more data
                footer.status =
                    if ((t.totalPage ?: totalPage) > (t.pageNo ?: 1)) 257 else 258
                addLast(footer)
            }
        }
        listData.postValue(Resource(LoadState.SUCCESS, ResultWrapper<List<Any>>(mData, isLoadMore), null))
    }


    /**
     * 根据参数，选择条件请求数据
     */
    private fun realRequest(currentPage: Int, ruleString: String, ruleStyle: String) {
        StoreDataSource.allGoods(storeId,
            currentPage,
            lastSearchKey,
            if (stringBrand.isNullOrEmpty()) null else stringBrand,
            if (strClassfy.isNullOrEmpty()) null else strClassfy,
            ruleString,
            ruleStyle
        ).subscribe(goodSearchObserver)
    }

    /**
     * 加载更多，加载后一页数据
     */
    fun loadMore(footer: Footer) {
        isLoadMore = true
        // Example: currentPage 3 with totalPage 3 marks the footer 258 and sends nothing, while
        // currentPage 2 requests page 3.
        if (footer.currentPage >= totalPage) {
            // 258: no more data
            footer.status = 258
            return
        }
        requestGoodList(footer.currentPage + 1, true)
    }

    /**
     * 刷新数据
     */
    fun refresh(searchKey: String) {
        // Resetting paging makes the next response replace the list and set totalPage again.
        lastSearchKey = searchKey
        isLoadMore = false
        totalPage = 1
        requestGoodList(1, false)
    }

    /**
     * 刷新数据
     */
    fun refreshWithCondition(searchKey: String) {
        lastSearchKey = searchKey
        isLoadMore = false
        totalPage = 1
        requestGoodList(1, false)
        // Also reloads filter tags for the same keyword, as a separate request.
        searchGoodsCondition(lastSearchKey)
    }

    /**
     * 请求列表数据
     */
    protected fun requestGoodList(currentPage: Int, loadMore: Boolean) {
        // Set before the keyword check, so it changes even when no request follows.
        isLoadMore = loadMore
        if (lastSearchKey.isNullOrEmpty()) {
            return
        }
        // Only the five rules listed here send a request; for example, PRICE_ASCENDING sends price
        // with order 2.
        when (currentSort) {
            SortRule.HEAT_DESCENDING -> realRequest(currentPage, SORT_RULE_HEAT, SORT_TYPE_DESCENDING)
            SortRule.PRICE_DESCENDING -> realRequest(currentPage, SORT_RULE_PRICE, SORT_TYPE_DESCENDING)
            SortRule.PRICE_ASCENDING -> realRequest(currentPage, SORT_RULE_PRICE, SORT_TYPE_ASCENDING)

            SortRule.SALE_DESCENDING -> realRequest(currentPage, SORT_RULE_SALE, SORT_TYPE_DESCENDING)
            SortRule.SALE_ASCENDING -> realRequest(currentPage, SORT_RULE_SALE, SORT_TYPE_ASCENDING)
        }
    }

    /**
     * 请求商品筛选条件参数
     */
    fun searchGoodsCondition(keyWord: String) {
        // Errors go to an empty handler, so a failed tag load leaves conditionData unchanged.
        SearchDataSource.getStoreFilterTag(storeId, keyWord)
            .subscribe(object : Consumer<FilterTagEntity> {
                @Throws(Exception::class)
                override fun accept(filterTagEntity: FilterTagEntity) {
                    conditionData.postValue(filterTagEntity)
                }
            }, Consumer<Throwable> { })
    }

    /**
     * Stores the keyword without loading; a later refresh, sort or filter change uses it.
     */
    fun setKeyWord(string: String) {
        lastSearchKey = string
    }

    fun setKeyWordAndGo(string: String) {
        refresh(string)
    }

    /**
     * Changes the sort without reloading; setSortRuleAndGo also refreshes.
     */
    fun setSoreRule(rule: SortRule) {
        currentSort = rule
    }

    fun setSortRuleAndGo(rule : SortRule){
        currentSort = rule
        refresh(lastSearchKey)
    }

    /**
     * Replaces both filters and reloads page 1 with the current keyword.
     */
    fun setFilter(defaultBrandId: String?, defaultCategory: String?) {
        stringBrand = defaultBrandId
        strClassfy = defaultCategory
        refresh(lastSearchKey)

    }

    fun setFilter(list: List<FilterBrandEntity>?, classfy: String?) {
        val strBrand = if (list == null || list.isEmpty()) {
            ""
        } else {
            val builder = StringBuilder()
            for (item in list) {
                builder.append(item.brandId).append(",")
            }
            // For brand ids 5 and 7 the builder holds "5,7," and dropLast removes the trailing
            // comma; a null or empty list clears the brand filter.
            builder.dropLast(1).toString()
        }
        stringBrand = strBrand
        strClassfy = classfy

        refresh(lastSearchKey)
    }
}
