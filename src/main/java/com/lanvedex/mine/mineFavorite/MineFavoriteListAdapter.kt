/*
 * Shows favorited goods in rows with an image, name, favorite count, promotion tags and price,
 * plus a swipe menu holding a delete action. isEditMode switches rows between swipe-to-delete and
 * a selection marker that mirrors each item's isSelected. Deletes go out through the listener set
 * by setOnClickDeleteListener, and row clicks go through the base adapter's item-click handling.
 */
package com.lanvedex.mine.mineFavorite

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.mine.MineFavorite
import com.lanvedex.data.entity.store.PromotionTagEntity
import com.lanvedex.databinding.MineFavoriteListAdapterBinding
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice

class MineFavoriteListAdapter(context: Context?, dataList: ArrayList<MineFavorite>) : BaseRecyclerViewAdapter<MineFavorite>(context, dataList) {

    private var mListener: OnClickCouponListener<MineFavorite>? = null
    /**
     * Read only in onBindViewHolder, so rows change only after they are rebound.
     */
    var isEditMode = false


    private fun setGoodTags(layoutPromptTag: FlexboxLayout, tags: List<PromotionTagEntity>) {
        // Tags after the first entry with an empty type are dropped even if they have a type;
        // types [A, "", B] add only A.
        for (entity in tags) {
            // stop adding tags at the first one without a type
            if (entity.type.isEmpty()) {
                break
            }
            layoutPromptTag.addView(SaleTagHelper.createTagView(context, entity))
        }
    }


    class ViewHolder(var bd: MineFavoriteListAdapterBinding) : RecyclerView.ViewHolder(bd.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bd = getBinding<MineFavoriteListAdapterBinding>(R.layout.mine_favorite_list_adapter, parent)
        val viewHolder: RecyclerView.ViewHolder = ViewHolder(bd)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val dataList = getData(position)

        // Swiping is turned off in edit mode, so the delete menu cannot be opened while items are
        // being selected.
        holder.bd.swipeLayout.setSwipeEnable(!isEditMode)

        holder.bd.run {
            if (isEditMode) {
                viewSelect.visibility = View.VISIBLE
                viewSelect.isSelected = dataList.isSelected
            } else {
                viewSelect.visibility = View.GONE
            }
            GlideUtils.loadImage(context, dataList.original + "?x-oss-process=style/840", ivGood)
            if (dataList.isAreaProtect) {
                tvFlagProtect.visibility = View.VISIBLE
            } else {
                tvFlagProtect.visibility = View.INVISIBLE
            }
            tvName.text = dataList.name

            if (dataList.collectionQuantity > 0) {
                tvNum.visibility = View.VISIBLE
                tvNum.text = dataList.collectionQuantity.toString() + "人收藏"
            } else {
                tvNum.visibility = View.INVISIBLE
            }


            // Clearing before re-adding keeps a recycled row from piling up tags left by earlier
            // items.
            layoutPromptTag.removeAllViews()
            if (dataList.isInvalid) {
                layoutPromptTag.visibility = View.GONE
                tvInvalid.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the price's space in the layout.
                tvPrice.visibility = View.INVISIBLE
            } else {
                tvInvalid.visibility = View.GONE
                layoutPromptTag.visibility = View.VISIBLE
                setGoodTags(layoutPromptTag, dataList.tags)
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = dataList.minPrice.formatPrice()
            }

            // position is captured at bind time, so the listener gets that value even if items
            // shift without a rebind.
            tvDelete.setOnClickListener {
                mListener?.let {
                    it.onDelete(position, dataList)
                }
            }

            super.setOnItemClickListener(layoutContent, position)

            // Applies the binding changes now rather than on the next frame, so the row is
            // complete before it is drawn.
            executePendingBindings()
        }
    }


    interface OnClickCouponListener<T> {

        fun onDelete(position: Int, data: T)

    }


    fun setOnClickDeleteListener(listener: OnClickCouponListener<MineFavorite>?) {
        this.mListener = listener
    }
}
