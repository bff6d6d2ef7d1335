/*
 * Keeps search keywords in an ObjectBox box, one entry per keyword, and lists them newest first;
 * ObjectBox.build must have run before first use.
 */
package com.lanvedex.data.source.local

import com.lanvedex.data.entity.History
import com.lanvedex.data.entity.History_
import io.objectbox.Box
import java.util.Date

object HistoryDataSource : IHistoryDataSource {

    private val historyBox: Box<History> by lazy {
        ObjectBox.boxStore.boxFor(History::class.java)
    }

    override fun findHistoryByKeyword(keyword: String): History? = historyBox
        .query().equal(History_.keyword, keyword).build().find().run {
            if (size > 0) first() else null
        }

    /**
     * A found entry gets a fresh updateDate instead of a duplicate being added; put then updates
     * it or inserts the new one.
     */
    override fun saveOrUpdateHistory(keyword: String): History {
        var history = findHistoryByKeyword(keyword)
        if (null == history) {
            history = History(keyword)
        } else {
            history.keyword = keyword
            history.updateDate = Date()
        }
        historyBox.put(history)
        return history
    }

    override fun clearHistory() {
        historyBox.removeAll()
    }

    /**
     * Compares h2 to h1 so later update times come first, e.g. times 5 and 9 list 9 then 5.
     */
    override fun getAllByUpdateTime(): List<History> = historyBox
        .query()
        .sort({ h1, h2 ->
            h2.updateDate.time.compareTo(h1.updateDate.time)
        }).build()
        .find()

}
