package com.lanvedex.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * One row of a [CommonAdapter]. The row view is the [containerView], so subclasses read their
 * views through synthetic properties on it.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    /**
     * Called on every bind, so a recycled row must set again everything an earlier item changed.
     */
    abstract fun bind(element: T)
}
