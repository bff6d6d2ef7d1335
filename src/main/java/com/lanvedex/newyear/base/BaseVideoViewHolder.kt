package com.lanvedex.newyear.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.data.entity.newYear.NewYearMainItem

/**
 * One page of the top video pager (layout new_year_main_video_fragment): the cover with a start
 * button and the title until the video plays in video_player. The page view is mItemView.
 */
class BaseVideoViewHolder(val context: Context, val mItemView: View) {

    interface OnClickStartButtonListener {
        fun onClick(position: Int)
    }

    private val videoPlayer: VideoView = mItemView.findViewById(R.id.video_player)
    private val ivCover: ImageView = mItemView.findViewById(R.id.iv_cover)
    private val ivStart: ImageView = mItemView.findViewById(R.id.iv_start)
    private val tvTitle: TextView = mItemView.findViewById(R.id.tv_title)

    private var position = 0
    private var videoUrl = ""
    private var startListener: OnClickStartButtonListener? = null

    fun bind(position: Int, data: NewYearMainItem) {
        this.position = position
        videoUrl = data.videoUrl
        tvTitle.text = data.title
        ivCover.visibility = View.VISIBLE
        ivStart.visibility = View.VISIBLE
        Glide.with(context).load(data.videoPicUrl).into(ivCover)
        ivStart.setOnClickListener {
            startListener?.onClick(this.position)
            autoPlay()
        }
    }

    fun setOnClickStartButtonListener(listener: OnClickStartButtonListener) {
        startListener = listener
    }

    /**
     * Hides the cover and plays the bound video.
     */
    fun autoPlay() {
        ivCover.visibility = View.GONE
        ivStart.visibility = View.GONE
        if (!videoPlayer.isPlaying) {
            videoPlayer.setVideoPath(videoUrl)
            videoPlayer.start()
        }
    }
}
