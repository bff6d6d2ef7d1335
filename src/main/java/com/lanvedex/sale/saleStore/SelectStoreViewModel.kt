/*
 * Pages through the store list from SaleDataSource and publishes the results as LiveData.
 * loadMoreData sets pageStart to the next page and raises isLoadMore before calling refreshList,
 * so that refreshList posts the page to loadMore instead of rebuilding listData. Each response
 * updates totalPage, which caps further paging. Subscriptions are held in disposables until the
 * ViewModel is cleared.
 */
package com.lanvedex.sale.saleStore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.source.remote.source.SaleDataSource
import com.lanvedex.util.addLast
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class SelectStoreViewModel : ViewModel() {
    private var totalPage: Int = 1
    private var pageStart: Int = 1
    var isLoadMore: Boolean = false
    private val disposables = CompositeDisposable()

    val listData: MutableLiveData<List<Any>> = MutableLiveData()
    val loadMore: MutableLiveData<List<SelectStoreEntity>> = MutableLiveData()

    val errorResult: MutableLiveData<Throwable> = MutableLiveData()

    fun loadMoreData(footer: Footer) {
        // Example: with totalPage 3, a footer on page 3 stops here and a footer on page 2 requests
        // page 3.
        if (footer.currentPage >= totalPage) {
            footer.status = 258
        } else {
            pageStart = footer.currentPage + 1
            isLoadMore = true
            refreshList()
        }
    }

    fun refreshList() {
        // The flag is read and reset at once, so any later refresh starts again at page 1.
        val loadingMore = isLoadMore
        isLoadMore = false
        if (!loadingMore) {
            pageStart = 1
        }

        val result = SaleDataSource.getSelectStoreList(pageStart)
        disposables.add(result.subscribeBy(onError = {
            errorResult.postValue(it)

        }, onComplete = {

        }, onNext = {
            val totalPages = it.page?.totalPage
            if (totalPages != null) {
                // totalPage changes only when the response carries a value; otherwise the old cap
                // stays.
                totalPage = totalPages.toInt()
            }

            val list = ArrayList<Any>()
            val page = it.page
            if (page != null) {
                val data = page.data
                if (data != null) {
                    // Load-more pages are posted as they are, with no default shops and no footer.
                    if (loadingMore) {
                        loadMore.postValue(data)
                    } else {
                        if (data.isNotEmpty() || !it.defaultShopList.isNullOrEmpty()) {
                            // Default shops lead the list only when the response is page 1.
                            if (it.page?.pageNo == 1 && !it.defaultShopList.isNullOrEmpty()) {
                                list.addAll(it.defaultShopList)
                            }

                            list.addAll(data)
                            // The footer records the page just loaded, and loadMoreData reads it
                            // to choose the next page.
                            val footer: Footer = LoadMore()
                            footer.currentPage = pageStart
                            footer.status = 256
                            list.addLast(footer)
                            listData.postValue(list)

                        } else {
                            // When both lists are empty, an empty list with no footer is posted.
                            listData.postValue(list)

                        }
                    }
                }
            }
        }))


    }

    override fun onCleared() {
        // Disposing the subscriptions stops any later callbacks from posting to the LiveData.
        disposables.clear()
        super.onCleared()
    }
}
