/*
 * Loads the goods usable with one coupon, page by page, scoped to the coupon's templateId and to
 * the brand, category, keyword and sort state kept in fields. requestGoodList picks the sort
 * parameters and realRequest issues the search; results reach goodSearchObserver, which posts a
 * list through postListResult, the empty state to showEmpty, or network and parse errors to
 * showError. searchGoodsCondition separately loads brand filter tags onto conditionData. setCoupon
 * must come first: requests and tag loads are skipped while currentCoupon is unset. isLoadMore and
 * totalPage are shared between the request methods and the observer to decide header, footer and
 * paging.
 */
package com.lanvedex.coupon.useCoupon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.ResultWrapper
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.store.FilterBrandEntity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.source.remote.source.SearchDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.IErrorCode
import com.lanvedex.search.entity.FilterTagEntity
import com.lanvedex.search.home.good.GoodSearchEntity
import com.lanvedex.store.SortRule
import com.lanvedex.util.addLast
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer

/**
 * userCoupon 页面的viewModel
 */
class UserCouponViewModel : ViewModel(){
    /**
     * Each emission holds the full list for a refresh or only the new goods for a load-more, with
     * isLoadMore passed in ResultWrapper so the receiver can replace or append.
     */
    val listData = MutableLiveData<Resource<List<Any>>>()
    val showEmpty = MutableLiveData<Boolean>()
    val showError = MutableLiveData<Boolean>()
    //品牌类型列表数据返回
    val conditionData = MutableLiveData<FilterTagEntity>()

    /**
     * Set through setCoupon before any request; its templateId scopes both the goods search and
     * the filter-tag lookup, and it becomes the header item.
     */
    lateinit var currentCoupon : CouponBean

    //上拉标记
    var isLoadMore: Boolean = false
    private var currentSort: SortRule = SortRule.HEAT_DESCENDING
    //选中的品牌Id
    var stringBrand : String? = ""
    //分类Id
    var strClassfy : String? = ""
    //对应的店铺Id
    var storeId : String = ""
    //搜索文本
    var lastSearchKey :String = ""
    /**
     * Updated from each response's totalPage and compared with the footer's current page in
     * loadMore; reset to 1 on every refresh.
     */
    var totalPage: Int = 1

    private fun postListResult(t: GoodSearchEntity<GoodItem>){
        val list = mutableListOf<Any>()

        //添加头部
        if (::currentCoupon.isInitialized && !isLoadMore) {
            list.add(currentCoupon)
        }
        //添加数据
        t.list?.result?.let {
            list.addAll(it)
        }
        //添加加载更多，257 还有更多，258 没有更多
        if (!isLoadMore) {
            list.addLast(
                LoadMore().apply {
                    this.pageSize = 10
                    // e.g. totalPage 3 and pageNo 1 give 257, while pageNo 3 gives 258; load-more
                    // pages get no new footer.
                    this.status = if (t.list?.totalPage!! > t.list.pageNo!!) 257 else 258
                }
            )
        }
        //提交数据
        listData.postValue(Resource(LoadState.SUCCESS, ResultWrapper<List<Any>>(list, isLoadMore), null))
    }

    /**
     * One observer instance serves every page request, so it reads the shared isLoadMore flag to
     * tell first pages from appended ones.
     */
    private val goodSearchObserver = object : PerceptibleAutoDisposeObserver<GoodSearchEntity<GoodItem>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                // A refresh-token failure logs the user out and reports the code on listData;
                // other API errors only toast when ExceptionMenu maps the code and message to a
                // known error.
                if (e.code?.toInt() == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {//1016 退出登录
                    LoginHelper.loginOut()
                    listData.postValue(Resource(LoadState.ERROR, null, e.code))
                } else {
                    val code: IErrorCode? = e.displayMessage?.let { message ->
                        e.code?.let { ExceptionMenu.getHandMessage(it.toInt(), message) }
                    }
                    if (code?.code != null) {
                        ViewUtils.showToast(code.message)
                    }
                }
            } else if (e is NetworkException) {
                showError.postValue(true)
                ViewUtils.showToast(e.displayMessage)
            } else if (e is DataParseException) {
                showError.postValue(true)
            }
        }

        override fun onNext(t: GoodSearchEntity<GoodItem>) {
            super.onNext(t)
            if (t.list?.totalPage != null) {
                totalPage = t.list.totalPage!!
            }
            // An empty first page shows the empty state instead of a list; an empty load-more page
            // is still posted so the receiver gets a result with no goods.
            if (t.list?.result == null || t.list.result!!.isEmpty()) {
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

    fun searchGoodsCondition(keyWord : String) {
        if (::currentCoupon.isInitialized) {
            SearchDataSource.getGoodFilterTag(keyWord, currentCoupon.templateId, null, null)
                .subscribe(
                    object : Consumer<FilterTagEntity> {
                        override fun accept(t: FilterTagEntity) {
                            t.brandList?.list?.forEach {
                                // Selection is an exact match against the comma-separated
                                // stringBrand, e.g. "12,34" marks brands 12 and 34 but not 3.
                                if (stringBrand!!.split(",").contains(it.brandId!!)) {
                                    it.isSelected = true
                                }
                            }
                            conditionData.postValue(t)
                        }
                    },
                    object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                        }
                    }
                )
        }
    }

    /**
     * Empty brand or category strings are sent as null so the search drops that filter; the page
     * size is fixed at 10, matching the LoadMore footer.
     */
    private fun realRequest(pageNo: Int, sortProp: String, sortType: String) {
        SearchDataSource.searchGood(
            stringBrand?.takeIf { it.isNotEmpty() },
            strClassfy?.takeIf { it.isNotEmpty() },
            lastSearchKey,
            sortProp,
            null,
            sortType,
            pageNo,
            10,
            currentCoupon.templateId
        ).subscribe(goodSearchObserver)
    }

    fun refresh() {
        isLoadMore = false
        totalPage = 1
        requestGoodList(1, false)
    }

    /**
     * Unlike refresh, also reloads the brand filter tags for the current keyword.
     */
    fun refreshWithCondition() {
        isLoadMore = false
        totalPage = 1
        requestGoodList(1, false)
        searchGoodsCondition(lastSearchKey)
    }

    /**
     * e.g. with totalPage 2, a footer on page 2 is marked 258 without a request, while one on page
     * 1 asks for page 2.
     */
    fun loadMore(footer: Footer) {
        isLoadMore = true
        if (footer.currentPage >= totalPage) {
            footer.status = 258
        } else {
            requestGoodList(footer.currentPage + 1, true)
        }
    }

    fun setSoreRule(rule: SortRule) {
        currentSort = rule
    }

    fun setSortRuleAndGo(rule: SortRule){
        currentSort = rule
        refresh()
    }


    private fun requestGoodList(currentPage: Int, loadMore: Boolean) {
        isLoadMore = loadMore

        if (!::currentCoupon.isInitialized) return

        // Maps each supported rule to a sort field and direction, where "1" is descending and "2"
        // ascending.
        when (currentSort) {
            SortRule.HEAT_DESCENDING -> {
                realRequest(currentPage, SORT_RULE_HEAT, SORT_TYPE_DESCENDING)
            }
            SortRule.SALE_DESCENDING -> {
                realRequest(currentPage, SORT_RULE_SALE, SORT_TYPE_DESCENDING)
            }
            SortRule.SALE_ASCENDING -> {
                realRequest(currentPage, SORT_RULE_SALE, SORT_TYPE_ASCENDING)
            }
            SortRule.PRICE_DESCENDING -> {
                realRequest(currentPage, SORT_RULE_PRICE, SORT_TYPE_DESCENDING)
            }
            SortRule.PRICE_ASCENDING -> {
                realRequest(currentPage, SORT_RULE_PRICE, SORT_TYPE_ASCENDING)
            }

            else -> {
            }
        }
    }

    fun setCoupon(param: CouponBean) {
        currentCoupon = param
    }

    /**
     * @param list 品牌列表
     * @param classfy 品类id
     */
    fun setFilter(list: List<FilterBrandEntity>?, classfy: String?) {
        var ids = ""
        if (list != null && list.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            list?.forEach {
                stringBuilder.append(it.brandId).append(",")
            }
            // Drops the trailing comma, e.g. brands a and b build "a,b," and become "a,b"; a null
            // or empty list clears the brand filter to "".
            ids = stringBuilder.dropLast(1).toString()
        }
        stringBrand = ids
        strClassfy = classfy
        refresh()
    }

    /**
     * @param defaultBrandId 品牌id列表
     * @param defaultCategory 品类id
     */
    fun setFilter(defaultBrandId: String?, defaultCategory: String?){
        stringBrand = defaultBrandId
        strClassfy = defaultCategory
        refresh()
    }

    fun setKeyWord(string: String) {
        lastSearchKey = string
    }

    fun setSearchKeyAndGo(key: String) {
        // A new keyword clears the brand and category filters before reloading goods and filter
        // tags.
        stringBrand = ""
        strClassfy = ""
        setKeyWord(key)
        refreshWithCondition()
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
