/*
 * Holder for a store row. bind ignores a null store; otherwise it fills in the logo, name, star
 * rating, heat, brand chips, joined category names and sale tag, then wires the row tap. Views are
 * looked up once in the constructor, and each bind rewrites every one of them, so recycled rows
 * carry nothing over.
 */
package com.lanvedex.main.index.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.lanvedex.android.R
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.util.GlideUtils
import com.lanvedex.widget.imageview.RoundImageView

class StoreNewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivCover = itemView.findViewById<RoundImageView>(R.id.iv_brand_logo)
    private val tvName = itemView.findViewById<TextView>(R.id.tv_store_name)
    private val tvStar = itemView.findViewById<TextView>(R.id.tv_star)
    private val tvHeat = itemView.findViewById<TextView>(R.id.tv_hot)
    private val fblBrand = itemView.findViewById<FlexboxLayout>(R.id.fbl_brand)
    private val tvType = itemView.findViewById<TextView>(R.id.tv_type)

    /**
     * Holds the most recently bound store. The click handler uses the parameter, not this field.
     */
    private var subject: HomeStoreEntity? = null
    private val rootView = itemView.findViewById<ConstraintLayout>(R.id.layout_root)

    private val tvSaleTag = itemView.findViewById<TextView>(R.id.tv_sale_tag)

    @SuppressLint("SetTextI18n")
    private fun showStoreData(subject: HomeStoreEntity, listener: ItemClickListener?) {
        this.subject = subject
        GlideUtils.loadImage(itemView, subject.storeLogo, ivCover)
        tvName.text = subject.storeName
        tvStar.text = subject.sellerStar
        tvHeat.text = subject.heat

        // Brand chips from an earlier bind are removed before the new ones are added.
        fblBrand.removeAllViews()
        if (subject.mainBrands.isNotEmpty()) {
            for (brand in subject.mainBrands) {
                // The chip is inflated with attachToRoot false so it gets FlexboxLayout params,
                // and then it is added by hand.
                val brandView = LayoutInflater.from(itemView.context).inflate(com.lanvedex.R.layout.item_tag_brand, fblBrand, false)
                fblBrand.addView(brandView)

                val tvTagBrand = brandView.findViewById<TextView>(com.lanvedex.R.id.tv_tag_brand)
                tvTagBrand.text = brand.brandName
            }
        }

        // Category names are joined with "、" and the trailing separator is dropped. For categories
        // X and Y, the builder holds "X、Y、" and the text becomes "X、Y".
        if (subject.mainClassfy.isNotEmpty()) {
            val builder = StringBuilder()
            for (index in subject.mainClassfy) {
                builder.append(index.className)
                builder.append("、")
            }
            tvType.text = builder.dropLast(1)
        } else {
            tvType.text = ""
        }

        // The sale tag appears only when isHaveActivities equals 1; any other value hides it and
        // frees its space.
        if (subject.isHaveActivities == 1) {
            tvSaleTag.visibility = View.VISIBLE
        } else {
            tvSaleTag.visibility = View.GONE
        }
        // A new listener replaces the old one on each bind and captures this store's id. A null
        // listener makes taps do nothing.
        rootView.setOnClickListener {
            listener?.onStoreClick(subject.id)
        }
    }

    /**
     * A null store returns early and leaves the views showing whatever was bound before.
     */
    fun bind(subject: HomeStoreEntity?, listener: ItemClickListener?) {
        if (subject == null) {
            return
        }
        showStoreData(subject, listener)
    }

    companion object {

        fun create(parent: ViewGroup): StoreNewViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(com.lanvedex.R.layout.item_index_store_new, parent, false)
            // -1 is MATCH_PARENT, so the row fills its parent in both width and height and
            // replaces the inflated params.
            itemView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            return StoreNewViewHolder(itemView)
        }
    }
}
