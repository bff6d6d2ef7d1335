/*
 * Keeps one store's search keywords in memory, newest first, and stores them through
 * AccountDataManager as a single semicolon-joined string keyed by storeId. initStoreId has to run
 * first, because saveHistory writes nothing while storeId is empty. getSearchHistory posts the
 * in-memory list when it has entries; otherwise it loads and splits the stored string, then
 * publishes the result on searchHistoryObserver.
 */
package com.lanvedex.store.history

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.lanvedex.libcommon.pref.AccountDataManager

import java.util.LinkedList

class StoreHistoryViewModel(application: Application) : BaseViewModel(application) {
    private var searchHistorySet = LinkedList<String>()
    var searchHistoryObserver = MutableLiveData<List<String>>()
    var storeId: String = ""

    /**
     * 添加一个搜索历史
     */
    fun addSearchHistory(keyWord: String) {
        // Removing an existing copy first moves a repeated keyword to the front instead of storing
        // it twice.
        if (searchHistorySet.contains(keyWord)) {
            searchHistorySet.remove(keyWord)
        }
        searchHistorySet.addFirst(keyWord)
        searchHistorySet.take(20)
        // Only the newest 20 keywords are written.
        saveHistory(searchHistorySet.take(20))
    }

    /**
     * 将整理好的历史搜索保存
     */
    private fun saveHistory(linkedList: List<String>) {

        if (storeId.isEmpty()) {
            return
        }

        // For example, ["tea", "cup"] becomes "tea;cup;" with a trailing separator, which
        // getSearchHistory drops as an empty piece after splitting.
        val sb = StringBuilder()
        linkedList.forEach {
            sb.append(it)
            sb.append(";")
        }
        AccountDataManager.saveStoreSearchHistory(storeId, sb.toString())
    }

    /**
     * 清除所有历史
     */
    fun clearSearchHistory() {
        searchHistorySet.run {
            clear()
            // Overwriting the stored value with an empty string means a later load finds no
            // keywords.
            AccountDataManager.saveStoreSearchHistory(storeId,"")
        }
    }


    fun initStoreId(storeId: String) {
        this.storeId = storeId
    }

    /**
     * 获取搜索历史
     */
    fun getSearchHistory() {
        if (!searchHistorySet.isEmpty()) {
            searchHistoryObserver.postValue(searchHistorySet.take(20).toList())
        } else {
            searchHistorySet.clear()
            val data = AccountDataManager.getStoreSearchHistory(storeId)?.split(";")
            // A missing stored value gives null, and then nothing is posted.
            if (data.isNullOrEmpty()) return
            data.forEach {
                // Skips empty pieces, such as the one after the trailing ';'.
                if (it.isNotEmpty()) {
                    searchHistorySet.add(it)
                }
            }
            searchHistoryObserver.postValue(searchHistorySet.toList())
        }
    }


}
