package com.lanvedex.main.index.adapter

/**
 * Callback through which store rows report a tap, passing the tapped store's id.
 */
interface ItemClickListener {

    /**
     * 点击店铺
     */
    fun onStoreClick(id: String)

}
