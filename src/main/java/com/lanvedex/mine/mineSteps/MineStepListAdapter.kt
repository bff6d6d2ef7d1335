/*
 * Binds step items into swipeable rows that add an edit mode and a delete button to the usual
 * image, flag, name, tags and price. When isEditMode is true, swiping is turned off and a
 * selection indicator shows each item's isSelected state; otherwise the indicator is gone and
 * swiping works. The delete button passes the bound position and item to the listener set through
 * setOnClickDeleteListener. As in the list rows, every view's visibility is set on each bind, and
 * the tag container is cleared first.
 */
package com.lanvedex.mine.mineSteps

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.mine.MineStep
import com.lanvedex.data.entity.store.PromotionTagEntity
import com.lanvedex.databinding.MineStepListAdapterBinding
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice

class MineStepListAdapter(context: Context?, dataList: ArrayList<MineStep>) : BaseRecyclerViewAdapter<MineStep>(context, dataList) {

    private var mListener: OnClickCouponListener<MineStep>? = null
    /**
     * This is read only during binding, so rows already on screen keep their old mode until they
     * are bound again, for example after a data-set change notification.
     */
    var isEditMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bd = getBinding(R.layout.mine_step_list_adapter, parent) as MineStepListAdapterBinding
        return ViewHolder(bd)
    }

    fun setOnClickDeleteListener(listener: OnClickCouponListener<MineStep>?) {
        this.mListener = listener
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val entity = getData(position)

        holder.bd.swipeLayout.setSwipeEnable(!isEditMode)
        if (isEditMode) {
            holder.bd.viewSelect.visibility = View.VISIBLE
            // The selection comes from the entity rather than the holder, so it survives recycling
            // as long as the caller toggles isSelected on the data item itself.
            holder.bd.viewSelect.isSelected = entity.isSelected
        } else holder.bd.viewSelect.visibility = View.GONE

        GlideUtils.loadImage(context, "${entity.original}?x-oss-process=style/840", holder.bd.ivGood)
        if (entity.isAreaProtect) holder.bd.tvFlagProtect.visibility = View.VISIBLE else holder.bd.tvFlagProtect.visibility = View.INVISIBLE
        holder.bd.tvName.text = entity.name
        // Cleared because a recycled holder keeps the tag views of its previous item; otherwise
        // tags would pile up.
        holder.bd.layoutPromptTag.removeAllViews()

        // An invalid step hides its tags and price and shows the invalid label in their place.
        if (entity.isInvalid) {
            holder.bd.layoutPromptTag.visibility = View.GONE
            holder.bd.tvInvalid.visibility = View.VISIBLE
            holder.bd.tvPrice.visibility = View.INVISIBLE
        } else {
            holder.bd.tvInvalid.visibility = View.GONE
            holder.bd.layoutPromptTag.visibility = View.VISIBLE
            setGoodTags(holder.bd.layoutPromptTag, entity.tags)
            holder.bd.tvPrice.visibility = View.VISIBLE
            holder.bd.tvPrice.text = entity.minPrice.formatPrice()
        }
        // The listener is null-checked at click time, so a tap before setOnClickDeleteListener is
        // called does nothing. The position and entity are the ones captured at this bind.
        holder.bd.tvDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener?.onDelete(position, entity)
            }
        })
        super.setOnItemClickListener(holder.bd.layoutContent, position)
        holder.bd.executePendingBindings()
    }

    /**
     * Adds one tag view per tag with a non-empty type, in list order.
     */
    private fun setGoodTags(layoutPromptTag: FlexboxLayout, tags: List<PromotionTagEntity>) {
        tags.forEach {
            // Skips a tag without a type and goes on with the next one
            if (it.type.isEmpty()) return@forEach

            layoutPromptTag.addView(SaleTagHelper.createTagView(context, it))
        }
    }

    class ViewHolder(var bd: MineStepListAdapterBinding) : RecyclerView.ViewHolder(bd.root)

    interface OnClickCouponListener<T> {
        fun onDelete(position: Int, data: T)
    }
}
