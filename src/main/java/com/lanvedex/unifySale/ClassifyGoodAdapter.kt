/*
 * Binds SaleGoodEntity items to grid cells showing an image, name, formatted minimum price, an
 * area-protection flag and the first tag. ClassifyAdapter uses it for each category's inner grid.
 * Cell clicks go through the base adapter.
 */
package com.lanvedex.unifySale

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleActivityGoodAdapterBinding
import com.lanvedex.store.entity.SaleGoodEntity
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.formatPrice
import java.util.ArrayList

class ClassifyGoodAdapter(context: Context?, dataList: ArrayList<SaleGoodEntity>) :
    BaseRecyclerViewAdapter<SaleGoodEntity>(context, dataList) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as ViewHolder

        val item = getData(position)
        // The image URL comes from list[position] with the OSS style/280 suffix appended, while
        // the other fields come from item.
        GlideUtils.loadImage(
            getContext(),
            list[position].original + "?x-oss-process=style/280",
            vh.bd.ivGood
        )
        vh.bd.tvModel.setText(item.name)
        vh.bd.tvPrice.setText(item.minPrice.formatPrice())
        if(item.isAreaProtect){
            vh.bd.tvFlagProtect.visibility=View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the flag's space, so cells lay out the same whether
            // or not the good is protected.
            vh.bd.tvFlagProtect.visibility=View.INVISIBLE
        }
        if(!item.tags.isNullOrEmpty()){
            // Only the first tag is shown. With no tags, tvPromotion is cleared.
            vh.bd.tvPromotion.setText(item.tags[0].tagTitle)
        }else{
            // The empty branch clears text left over from the recycled cell's previous good.
            vh.bd.tvPromotion.setText("")
        }
        // Wires this cell's click to the base adapter for the current position.
        super.setOnItemClickListener(vh.itemView, position)

        // Flushes bindings now, so the recycled cell shows this good before it is drawn.
        vh.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            getBinding(R.layout.unify_sale_activity_good_adapter, parent) as UnifySaleActivityGoodAdapterBinding
        return ViewHolder(binding)
    }

    class ViewHolder(var bd: UnifySaleActivityGoodAdapterBinding) :
        RecyclerView.ViewHolder(bd.root)
}
