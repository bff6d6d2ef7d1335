/*
 * Fills the three-column grid inside a second-level row, giving each cell a square logo sized from
 * the screen width, an image loaded through GlideUtils, and the category name. Taps pass through
 * the base adapter's item-click wiring, where ClassifySecondAdapter registers the listener that
 * opens the goods screen.
 */
package com.lanvedex.main.category

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.R
import com.lanvedex.data.entity.category.ClassifyEntityFirst
import com.lanvedex.databinding.ClassifyThirdAdapterBinding
import com.lanvedex.util.GlideUtils

import java.util.ArrayList

class ClassifyThirdAdapter(context:Context,list:ArrayList<ClassifyEntityFirst>) : BaseRecyclerViewAdapter<ClassifyEntityFirst>(context,list) {

    private var mLogoWidth = 0

    init {
        // Integer division splits the screen width left after dp2px(175) into three cells. For
        // example, a 1080-pixel width with dp2px returning 525 gives (1080 - 525) / 3 = 185
        // pixels.
        mLogoWidth = (DeviceInfoUtil.getMetrics(context).widthPixels - DeviceInfoUtil.dp2px(context,175))/3
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        internal var bd: ClassifyThirdAdapterBinding
        constructor(bd: ClassifyThirdAdapterBinding) : super(bd.root){
            this.bd = bd
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var holder:ViewHolder = (viewHolder as ViewHolder?)!!
        val data = getData(position)
        val ivLogo = holder.bd.ivLogo
        // Width and height both take mLogoWidth, so every logo is square whatever its source image
        // is.
        ivLogo.layoutParams.width = mLogoWidth
        ivLogo.layoutParams.height = mLogoWidth
        GlideUtils.loadImage(getContext(), data.classifyPic+"?x-oss-process=style/280",ivLogo)
        holder.bd.tvName.text = data.className
        // Hands the row's root view and position to the base adapter's click handling.
        super.setOnItemClickListener(holder.bd.layoutRoot,position)
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var binding = getBinding(R.layout.classify_third_adapter,parent) as ClassifyThirdAdapterBinding
        return ViewHolder(binding)
    }

}
