/*
 * Feeds a ViewPager with video pages built from list, and each page is a BaseVideoViewHolder whose
 * mItemView is the inflated layout. When there are several items the page count is multiplied so
 * that the items repeat, and instantiateItem maps a position back to an item with a modulo. Live
 * holders are kept in views: they are added on creation, removed on destroy, and play reaches them
 * by their place in that list.
 */
package com.lanvedex.newyear.main

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.lanvedex.R
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.newyear.base.BaseVideoViewHolder

class VideoPageAdapter(var context: Context, var list:ArrayList<NewYearMainItem>):
        PagerAdapter() {
    companion object {
        /**
         * With 3 items, getCount is 300, and position 7 shows list[1].
         */
        const val MAX_VALUE=100
    }
    var views=ArrayList<BaseVideoViewHolder>()
    protected var mStartListener: OnClickStartListener? = null
    fun play(position: Int) {
        // position indexes views in creation order, not the pager position.
        views[position].autoPlay()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as BaseVideoViewHolder).mItemView)
        views.remove(obj)
    }
    override fun getCount()= if(list.size==1){
        list.size
    }else{
        list.size*MAX_VALUE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = position%list.size
        val view=View.inflate(context, R.layout.new_year_main_video_fragment,null)
        container.addView(view)
        val holder=BaseVideoViewHolder(context,view)
        holder.bind(position,list[index])
        holder.setOnClickStartButtonListener(object : BaseVideoViewHolder.OnClickStartButtonListener{
            // reports the pager position of this page, not the value passed by the holder
            override fun onClick(clickedPosition: Int) {
                // Does nothing until setOnClickStartListener is called.
                mStartListener?.onClick(position)
            }

        })
        views.add(holder)
        return holder
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == (obj as BaseVideoViewHolder).mItemView
    }

    fun setOnClickStartListener(listener: OnClickStartListener) {
        this.mStartListener = listener
    }

    interface OnClickStartListener {
        fun onClick(position: Int)
    }

}
