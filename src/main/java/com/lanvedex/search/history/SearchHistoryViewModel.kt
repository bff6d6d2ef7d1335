/*
 * Keeps recent search keywords in memory and persists them as one semicolon-joined string in
 * AccountDataManager.searchHistory. It also publishes that history and the server's hot keywords
 * through LiveData.
 */
package com.lanvedex.search.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.source.remote.source.SearchDataSource
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.search.entity.SearchKeyWordEntity
import io.reactivex.functions.Consumer
import java.util.LinkedList

class SearchHistoryViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the most recent keyword first, and addSearchHistory keeps each keyword in it only
     * once.
     */
    private val searchHistorySet = LinkedList<String>()

    var searchHistoryObserver = MutableLiveData<List<String>>()
    var listResult = MutableLiveData<List<SearchKeyWordEntity>>()

    /**
     * A repeated keyword moves to the front instead of being duplicated. Only the first 20 entries
     * are persisted.
     */
    fun addSearchHistory(keyWord: String) {
        if (searchHistorySet.contains(keyWord)) searchHistorySet.remove(keyWord)
        searchHistorySet.addFirst(keyWord)
        searchHistorySet.take(20)
        saveHistory(searchHistorySet.take(20))
    }

    /**
     * Each entry is followed by ";", so ["a", "b"] becomes "a;b;".
     */
    private fun saveHistory(linkedList: List<String>) {
        val builder = StringBuilder()
        linkedList.forEach {
            builder.append(it)
            builder.append(";")
        }
        AccountDataManager.searchHistory = builder.toString()
    }

    fun clearSearchHistory() {
        searchHistorySet.clear()
        AccountDataManager.searchHistory = ""
    }

    fun getHotSearchList() {
        // The list is posted on success, errors go to HttpExceptionConsumer, and the subscription
        // is registered through addDisposable.
        val disposable = SearchDataSource.searchHotKey()
            .subscribe(
                Consumer<List<SearchKeyWordEntity>> { list ->
                    listResult.postValue(list)
                }, object : HttpExceptionConsumer() {
                })
        addDisposable(disposable)
    }

    /**
     * The persisted string is read only when the in-memory list is empty. Splitting "a;b;" gives
     * ["a", "b", ""], and the empty piece is skipped. A stored "" splits to [""], so an empty list
     * is posted.
     */
    fun getSearchHistory() {
        if (searchHistorySet.isNotEmpty()) {
            searchHistoryObserver.postValue(searchHistorySet.take(20).toList())
        } else {
            searchHistorySet.clear()
            val historys = AccountDataManager.searchHistory.split(";")
            if (historys.isNotEmpty()) {
                for (his in historys) {
                    if (his.isNotEmpty()) {
                        searchHistorySet.add(his)
                    }
                }
                searchHistoryObserver.postValue(searchHistorySet.toList())
            }
        }
    }
}
