/*
 * Shows each ActivityShop as a row with a picture and a store name, bound through a generated
 * data-binding class. Row clicks go to the base adapter's click handling for that position.
 */
package com.lanvedex.unifySale

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleActivityShopAdapterBinding
import com.lanvedex.unifySale.entity.ActivityShop
import com.lanvedex.util.GlideUtils
import java.util.ArrayList

class ActivityStoreAdapter(context: Context, dataList: ArrayList<ActivityShop>) :
    BaseRecyclerViewAdapter<ActivityShop>(context, dataList) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as ViewHolder

        val item = getData(position)
        // The style suffix is appended directly, so pic must be a URL without a query string of
        // its own.
        GlideUtils.loadImage(getContext(), item.pic + "?x-oss-process=style/280", vh.bd.ivTag)
        vh.bd.tvName.setText(item.storeName)
        super.setOnItemClickListener(vh.itemView, position)

        // Applies pending bindings at once, so a recycled row shows this item's data immediately
        // instead of after the next frame.
        vh.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            getBinding(R.layout.unify_sale_activity_shop_adapter, parent) as UnifySaleActivityShopAdapterBinding
        return ViewHolder(binding)
    }

    class ViewHolder(var bd: UnifySaleActivityShopAdapterBinding) :
        RecyclerView.ViewHolder(bd.root)
}
