package com.lanvedex.data.source.local

import com.lanvedex.data.entity.History

/**
 * saveOrUpdateHistory depends on findHistoryByKeyword to choose between insert and update.
 */
interface IHistoryDataSource {

    /**
     * find the first history whose keyword is [keyword]
     */
    fun findHistoryByKeyword(keyword: String): History?

    /**
     * add new history or update existing history
     */
    fun saveOrUpdateHistory(keyword: String): History

    /**
     * clear all histories
     */
    fun clearHistory()


    /**
     * get all histories in descending order of update time
     */
    fun getAllByUpdateTime(): List<History>

}
