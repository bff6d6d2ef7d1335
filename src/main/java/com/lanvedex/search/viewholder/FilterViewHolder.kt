/*
 * Renders one drawer filter section from a FilterEntity: a title, a summary of the chosen names,
 * an expand arrow and a wrap of tag chips, one per named FilterItem. Binding also writes back into
 * the entity, rebuilding selectedName and selectedId from the items' isSelected flags. Tapping a
 * chip flips that item's isSelected and reports the adapter position through
 * filterItemClickListener. The arrow asks the listener to toggle showAll. Redrawing after either
 * change is left to the listener side.
 */
package com.lanvedex.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.search.entity.FilterEntity
import com.lanvedex.search.entity.FilterItem
import com.lanvedex.search.listener.FilterItemClickListener

import kotlinx.android.synthetic.main.item_drawer_filter.view.*

import kotlin.collections.take

class FilterViewHolder(itemView: View) : BaseViewHolder<FilterEntity>(itemView) {
    /**
     * Assigned by the owner after creation; every click handler checks isInitialized first, so
     * taps do nothing instead of throwing while it is unset.
     */
    lateinit var filterItemClickListener: FilterItemClickListener

    companion object {
        const val LAYOUT = R.layout.item_drawer_filter
    }

    /**
     * Runs on each rebind of a recycled holder, so the arrow's visibility is set on every branch
     * and the chip container is emptied before new chips are added.
     */
    override fun bind(b: FilterEntity) {
        val selectedName: MutableList<String> = mutableListOf()
        val listId: MutableList<String> = mutableListOf()
        val sbName: StringBuilder = StringBuilder()
        if (b.canExpand) {
            if (b.showAll) {
                containerView.iv_expand_flag.rotation = 0f
                containerView.iv_expand_flag.visibility = View.VISIBLE
            } else {
                containerView.iv_expand_flag.visibility = View.VISIBLE
            }
        } else {
            containerView.iv_expand_flag.visibility = View.INVISIBLE
        }
        // Joins the selected items' names with trailing commas and puts their ids into listId,
        // skipping any id already there; e.g. selected A(id 1), B(id 2), C(id 1) give "A,B,C," and
        // [1, 2].
        b.listItem.forEach {
            b.selectedId.clear()
            if (it.isSelected) {
                selectedName.add(it.name)
                sbName.append(it.name).append(",")
                if (!listId.contains(it.id)) {
                    listId.add(it.id)
                }
            }
        }

        // dropLast(1) strips the trailing comma, so "A,B," becomes "A,B"; with nothing selected
        // the result is an empty string.
        b.selectedName = sbName.dropLast(1).toString()
        containerView.tv_selected_name.text = b.selectedName

        containerView.tv_section_name.text = b.name

        // After this, selectedId holds the deduplicated ids of the selected items in list order.
        b.selectedId.addAll(listId)

        containerView.iv_expand_flag.setOnClickListener {
            if (::filterItemClickListener.isInitialized) {
                filterItemClickListener.showAll(b, adapterPosition)
            }
        }
        if (b.listItem.isEmpty()) {
            containerView.fbl_filter.visibility = View.INVISIBLE
        } else {
            containerView.fbl_filter.visibility = View.VISIBLE
            containerView.fbl_filter.removeAllViews()
            if (b.showAll) {
                b.listItem.forEach { item: FilterItem ->
                    if (!item.name.isNullOrEmpty()) {
                        val tv_filter = LayoutInflater.from(containerView.context)
                                        .inflate(R.layout.item_tag_filter, containerView.fbl_filter, false) as TextView
                        containerView.fbl_filter.addView(tv_filter)
                        tv_filter.text = item.name
                        // The chip's selected state drives its background, while the text colour
                        // is set separately: white when selected, the subtitle colour otherwise.
                        tv_filter.isSelected = item.isSelected
                        if (item.isSelected) {
                            tv_filter.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        } else {
                            tv_filter.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_sub_title))
                        }
                        tv_filter.setOnClickListener {
                            // Only the model is changed here; the chip keeps its old look until
                            // the holder is bound again.
                            item.isSelected = !item.isSelected
                            if (::filterItemClickListener.isInitialized) {
                                filterItemClickListener.clickItem(adapterPosition)
                            }
                        }
                    }
                }
            } else {
                // Collapsed sections consider only the first six items, and nameless items among
                // them are skipped, so fewer than six chips can appear.
                b.listItem.take(6).forEach { item: FilterItem ->
                    if (!item.name.isNullOrEmpty()) {
                        val tv_filter = LayoutInflater.from(containerView.context).inflate(R.layout.item_tag_filter, containerView.fbl_filter, false) as TextView
                        containerView.fbl_filter.addView(tv_filter)
                        tv_filter.text = item.name
                        tv_filter.isSelected = item.isSelected
                        if (item.isSelected) {
                            tv_filter.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        } else {
                            tv_filter.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_sub_title))
                        }
                        tv_filter.setOnClickListener {
                            item.isSelected = !item.isSelected
                            if (::filterItemClickListener.isInitialized) {
                                filterItemClickListener.clickItem(adapterPosition)
                            }
                        }
                    }
                }
            }

        }
    }
}
