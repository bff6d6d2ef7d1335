/*
 * Drives a paged product search: callers set the keyword, sort rule and brand or category filters,
 * then call refresh or loadMore. Both go through requestGoodList to realRequest, and every request
 * feeds one shared observer. That observer posts results, empty signals and error signals to
 * LiveData for the UI to watch. isLoadMore and totalPage are shared state. Each request sets
 * isLoadMore before subscribing, and onNext reads it to choose between the empty view, a first
 * page with a footer, or an appended page. Filter tags are fetched separately into conditionData.
 */
package com.lanvedex.search.home.good

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.ResultWrapper
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.source.remote.source.SearchDataSource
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

class SearchGoodListViewModel : ViewModel() {

    /**
     * Each success post wraps a ResultWrapper whose flag tells observers whether the items append
     * to the list or replace it.
     */
    val listData = MutableLiveData<Resource<MutableList<Any>>>()
    val showEmpty = MutableLiveData<Boolean>()
    val showError = MutableLiveData<Boolean>()
    /**
     * When brandId and classifyId are non-empty, realRequest uses them in place of stringBrand and
     * strClassfy, and they are always the values sent for filter tags.
     */
    var brandId: String? = null
    var classifyId: String? = null
    val conditionData = MutableLiveData<FilterTagEntity>()

    var stringBrand: String? = ""
    var strClassfy: String? = ""
    var lastSearchKey: String? = null

    var storeId = ""

    var currentSort = SortRule.HEAT_DESCENDING

    var isLoadMore = false
    /**
     * This is the last page count reported by the server, and loadMore stops once the footer's
     * page reaches it.
     */
    var totalPage = 1

    private val goodSearchObserver =
        object : PerceptibleAutoDisposeObserver<GoodSearchEntity<GoodItem>>() {
            // Throwable types other than the three below get no handling beyond super.onError.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                when (throwable) {
                    is ApiException -> {
                        // Error code 1016 logs the user out
                        if (throwable.code == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
                            LoginHelper.loginOut()
                            listData.postValue(Resource(LoadState.ERROR, null, throwable.code))
                            return
                        }

                        // The message is looked up only when both the display message and the code
                        // are present, and the toast shows only if the lookup returns a non-null
                        // code.
                        val handMessage = throwable.displayMessage?.let { message ->
                            throwable.code?.toInt()?.let { code ->
                                ExceptionMenu.getHandMessage(code, message)
                            }
                        }
                        if (handMessage?.code != null) {
                            ViewUtils.showToast(handMessage.message)
                        }
                    }
                    is NetworkException -> {
                        // Network failures raise the error view and show a toast, while parse
                        // failures raise the error view without a toast.
                        showError.postValue(true)
                        ViewUtils.showToast(throwable.displayMessage)
                    }
                    is DataParseException -> {
                        showError.postValue(true)
                    }
                }
            }

            override fun onNext(t: GoodSearchEntity<GoodItem>) {
                super.onNext(t)
                // totalPage keeps its previous value when the response omits it.
                t.list?.totalPage?.let {
                    totalPage = it.toInt()
                }
                // An empty first page shows the empty view and posts nothing to listData, but an
                // empty load-more page is still posted as an appended, empty list.
                if (t.list?.result.isNullOrEmpty()) {
                    if (!isLoadMore) {
                        showEmpty.postValue(true)
                    } else {
                        postListResult(t)
                    }
                } else {
                    postListResult(t)
                }
            }
        }

    /**
     * Builds the posted list from the page's items, and only a first page gets a trailing LoadMore
     * footer.
     */
    private fun postListResult(t: GoodSearchEntity<GoodItem>) {
        val oldList = mutableListOf<Any>()
        t.list?.result?.let { oldList.addAll(it) }
        if (!isLoadMore) {
            // 展示状态
            val loadmore = LoadMore().apply {
                pageSize = 10
                val listTotalPage = t.list?.totalPage
                val listPageNo = t.list?.pageNo
                // Status is 257 when more pages remain and 258 otherwise. For example, totalPage 5
                // with pageNo 1 gives 257, while pageNo 5 or any missing value gives 258.
                status = if (listTotalPage != null && listPageNo != null && listTotalPage > listPageNo) {
                    257
                } else {
                    258
                }
            }
            oldList.addLast(loadmore)
        }
        listData.postValue(Resource(LoadState.SUCCESS, ResultWrapper(oldList, isLoadMore), null))
    }

    private fun realRequest(currentPage: Int, ruleString: String, ruleStyle: String) {
        // An empty or null brandId falls back to stringBrand, so brandId "" with stringBrand "7,9"
        // sends "7,9". classifyId falls back to strClassfy the same way.
        SearchDataSource.searchGood(
            brandIds = brandId.takeUnless { it.isNullOrEmpty() } ?: stringBrand,
            classifyIds = classifyId.takeUnless { it.isNullOrEmpty() } ?: strClassfy,
            keywords = lastSearchKey,
            sort = ruleString,
            storeId = null,
            pageNo = currentPage,
            sortType = ruleStyle,
            pageSize = 10,
            couponTemplateId = null
        ).subscribe(goodSearchObserver)
    }

    fun loadMore(footer: Footer) {
        // isLoadMore stays true even when the bound check below returns without making a request.
        isLoadMore = true
        // With totalPage 3, a footer on page 3 is marked 258 and nothing is requested, while a
        // footer on page 2 requests page 3.
        if (footer.currentPage >= totalPage) {
            footer.status = 258
            return
        }
        requestGoodList(footer.currentPage + 1, true)
    }

    fun refresh(searchKey: String?) {
        lastSearchKey = searchKey
        isLoadMore = false
        // totalPage stays 1 until the first response arrives, so loadMore refuses any further page
        // before then.
        totalPage = 1
        requestGoodList(1, false)
    }

    fun refreshWithCondition(searchKey: String?) {
        lastSearchKey = searchKey
        isLoadMore = false
        totalPage = 1
        requestGoodList(1, false)
        // Also refetches filter tags for the new keyword, using brandId and classifyId rather than
        // the text filters.
        searchGoodsCondition(lastSearchKey)
    }

    protected fun requestGoodList(currentPage: Int, loadMore: Boolean) {
        // isLoadMore is recorded here so the shared observer's onNext can tell which kind of
        // response it is handling.
        isLoadMore = loadMore

        // Each rule maps to a sort field and a direction string, and any other SortRule value
        // sends no request, leaving the list unchanged.
        when (currentSort) {
            SortRule.HEAT_DESCENDING -> {
                realRequest(currentPage, SORT_RULE_HEAT, SORT_TYPE_DESCENDING)
            }
            SortRule.SALE_ASCENDING -> {
                realRequest(currentPage, SORT_RULE_SALE, SORT_TYPE_ASCENDING)
            }
            SortRule.SALE_DESCENDING -> {
                realRequest(currentPage, SORT_RULE_SALE, SORT_TYPE_DESCENDING)
            }
            SortRule.PRICE_ASCENDING -> {
                realRequest(currentPage, SORT_RULE_PRICE, SORT_TYPE_ASCENDING)
            }
            SortRule.PRICE_DESCENDING -> {
                realRequest(currentPage, SORT_RULE_PRICE, SORT_TYPE_DESCENDING)
            }
            else -> {
            }
        }

    }

    fun searchGoodsCondition(keyWord: String?) {
        SearchDataSource.getGoodFilterTag(keyWord, null, classifyId, brandId)
            .subscribe {
                conditionData.postValue(it)
            }
    }

    /**
     * Only stores the rule, whereas setSortRuleAndGo also reloads from page 1.
     */
    fun setSoreRule(rule: SortRule) {
        currentSort = rule
    }

    /**
     * Replaces the text filters and reloads page 1 with the current keyword.
     */
    fun setFilter(defaultBrandId: String?, defaultCategory: String?) {
        stringBrand = defaultBrandId
        strClassfy = defaultCategory
        refresh(lastSearchKey)
    }

    /**
     * Stores the keyword without searching, and the next refresh or filter change then uses it.
     */
    fun setKeyWord(string: String) {
        lastSearchKey = string
    }

    fun setKeyWordAndGo(string: String) {
        refresh(string)
    }

    fun setSortRuleAndGo(rule: SortRule) {
        currentSort = rule
        refresh(lastSearchKey)
    }

    fun setFilter(list: List<FilterBrandEntity>?, classfy: String?) {

        // Joins brand ids with commas: ids 7 and 9 build "7,9,", which dropLast trims to "7,9",
        // and a null or empty list yields "".
        val stringBrand: String = if (list.isNullOrEmpty()) {
            ""
        } else {
            val builder = StringBuilder()
            list.forEach {
                builder.append(it.brandId)
                builder.append(",")
            }
            builder.dropLast(1).toString()
        }
        this.stringBrand = stringBrand
        strClassfy = classfy
        refresh(lastSearchKey)
    }

    companion object {
        private const val SORT_RULE_HEAT = "heat"

        private const val SORT_RULE_TIME = "releaseTime"

        private const val SORT_RULE_PRICE = "price"

        private const val SORT_RULE_SALE = "sales"

        private const val SORT_TYPE_DESCENDING = "1"

        private const val SORT_TYPE_ASCENDING = "2"
    }
}
