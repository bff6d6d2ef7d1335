/*
 * Lets a view that owns a CommonAdapter call the adapter's change notifications directly.
 */
package com.lanvedex.adapter

interface IAdapterView {
    /**
     * Every default method below forwards its arguments unchanged to this adapter, so it must be
     * set before any notify call.
     */
    var cartAdapter: CommonAdapter<Any>

    fun notifyDataSetChanged() {
        cartAdapter.notifyDataSetChanged()
    }

    fun notifyItemChanged(position: Int) {
        cartAdapter.notifyItemChanged(position)
    }

    fun notifyItemInserted(position: Int) {
        cartAdapter.notifyItemInserted(position)
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        cartAdapter.notifyItemRangeChanged(positionStart, itemCount)
    }

    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        cartAdapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        cartAdapter.notifyItemRangeRemoved(positionStart, itemCount)
    }

    fun notifyItemRemoved(position: Int) {
        cartAdapter.notifyItemRemoved(position)
    }
}
