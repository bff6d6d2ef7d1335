package com.lanvedex.widget.reccylerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer

/**
 * Grid whose load-more Footer row (the last item of a CommonAdapter) spans the whole width while
 * the other items take one column each.
 */
class FooterGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    private var recyclerView: RecyclerView? = null

    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = recyclerView?.adapter as? CommonAdapter<*> ?: return 1
                return if (adapter.getData().getOrNull(position) is Footer) this@FooterGridLayoutManager.spanCount else 1
            }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }
}
