/*
 * Binds each video item into a grid cell: a Glide-loaded cover image, the shop name as title and
 * the item title as description. The cover height is computed once in init from the screen width,
 * so every cell has the same cover size. Each bind also registers the base adapter's click
 * handling for the row.
 */
package com.lanvedex.newyear.main

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.R
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.databinding.NewYearMainVideoAdapterBinding

import java.util.ArrayList

class NewYearMainAdapter(context: Context, list: ArrayList<NewYearMainItem>) :
    BaseRecyclerViewAdapter<NewYearMainItem>(context, list) {

    /**
     * Cover height in pixels, fixed at construction.
     */
    private var mLogoWidth: Int = 0;
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val data = getData(position)
        // Set on every bind because recycled views may come from any position.
        holder.bd.layoutFace.layoutParams.height = mLogoWidth

        val requestOptions: RequestOptions = RequestOptions()
            .placeholder(R.color.bg_ui)
            .error(R.color.bg_ui)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context).load(data.videoPicUrl).apply(requestOptions).into(holder.bd.ivFace)

        holder.bd.tvTitle.text = data.shopName
        holder.bd.tvDesc.text = data.title


        super.setOnItemClickListener(holder.itemView, position)
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: NewYearMainVideoAdapterBinding =
            getBinding(R.layout.new_year_main_video_adapter, parent)
        return ViewHolder(binding)
    }

    inner class ViewHolder(bd: NewYearMainVideoAdapterBinding) : RecyclerView.ViewHolder(bd.root) {
        internal var bd: NewYearMainVideoAdapterBinding
        fun bind() {

        }

        init {
            this.bd = bd
        }
    }

    init {
        // Example: a 1080px screen at density 3 subtracts 126px (42dp), leaving 954. Half of that
        // is 477, and 477*94/167 gives 268px; each division truncates.
        val width = DeviceInfoUtil.getMetrics(context).widthPixels - DeviceInfoUtil.dp2px(context,42)
        mLogoWidth = (width/2) *94/167
    }
}
