/*
 * Binds one SaleGiftEntity to a row of the promotion sheet: activity title and description, plus
 * the gift goods image and title.
 */
package com.lanvedex.widget.dialog.promotion

import android.view.View
import android.widget.ImageView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.item_good_promotion.*

class PromotionServiceViewHolder(itemView: View) :
    BaseViewHolder<SaleGiftEntity>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_good_promotion
    }

    override fun bind(element: SaleGiftEntity) {

        tv_promotion_tag.text = element.salesActivityTitle

        tv_desc.text = element.salesActivityDescription


        val coverPhotoUrl = element.goodsPic
        // The cover view is looked up by id from com.lanvedex.android resources, not through the
        // synthetic import.
        GlideUtils.loadImage(
            itemView,
            coverPhotoUrl,
            itemView.findViewById<ImageView>(com.lanvedex.android.R.id.riv_good_cover)
        )
        tv_good_title.text = element.goodsTitle
        // cb_default is hidden for every uiFrom value. Its selected state follows isDefault only
        // when uiFrom is not 0.
        if(element.uiFrom==0){
            cb_default.visibility = View.GONE
        }else{
            cb_default.isSelected = element.isDefault
            cb_default.visibility = View.GONE
        }

    }


}
