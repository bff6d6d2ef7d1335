/*
 * Keeps a RecyclerView and a separate empty-state view mutually exclusive, so exactly one of the
 * two is shown depending on whether an adapter is set and has items. The view registers one shared
 * observer with the adapter it holds. Insertions, removals and full changes each trigger a
 * recount, and setting emptyView runs the same check.
 */
package com.lanvedex.widget.reccylerview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context,attrs,defStyleAttr){

    var emptyView: View? = null
        set(value) {
            field = value
            // Syncing here covers an adapter assigned before the empty view, because until
            // emptyView is set the sync does nothing.
            snycEmptyViewStatus()
        }

    private val observer = object:AdapterDataObserver(){
        override fun onChanged() {
            super.onChanged()
            snycEmptyViewStatus()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            snycEmptyViewStatus()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            snycEmptyViewStatus()
        }
    }

    // Shows the empty view instead of the list when there is no adapter or no items
    private fun snycEmptyViewStatus() {
        emptyView?.let {
            emptyView?.visibility = if(adapter == null || adapter?.itemCount == 0){
                View.VISIBLE
            }else{
                View.GONE
            }
            // The list's own visibility is flipped as well, so with no emptyView set the list
            // itself is never hidden.
            visibility = if(adapter == null || adapter?.itemCount == 0){
                View.GONE
            }else{
                View.VISIBLE
            }
        }
    }

    override fun setAdapter(adapter: Adapter<out ViewHolder>?) {
        // Detach from the adapter being replaced before super.setAdapter stores the new one.
        try { this.adapter?.unregisterAdapterDataObserver(observer) } catch (e: Exception) {}
        super.setAdapter(adapter)
        adapter?.let {
            this.adapter?.let {
                try {
                    it.unregisterAdapterDataObserver(observer)
                }catch (e:Exception){}
            }
            adapter?.registerAdapterDataObserver(observer)
        }
        // This runs after the swap, so a null or empty new adapter shows the empty view straight
        // away.
        snycEmptyViewStatus()
    }
}
