/*
 * Callbacks for opening a store's filter view and for asking for data to be refreshed.
 */
package com.lanvedex.store.home

interface IStoreMainListener {
    fun openFilterView(storeId: String)
    fun refreshData()
}
