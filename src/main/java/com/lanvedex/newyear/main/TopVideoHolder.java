/*
 * Binds one NewYearMainItem into a list row built from a generated view binding, handing the row's
 * video player view, video URL, title and cover image URL to the base holder, which sets up the
 * player.
 */
package com.lanvedex.newyear.main;

import android.content.Context;

import com.lanvedex.data.entity.newYear.NewYearMainItem;
import com.lanvedex.databinding.NewYearMainTopAdapterBinding;
import com.lanvedex.newyear.base.BaseVideoNormalHolder;

public class TopVideoHolder extends BaseVideoNormalHolder {
    NewYearMainTopAdapterBinding binding;

    public TopVideoHolder(Context context, NewYearMainTopAdapterBinding binding) {
        super(context, binding.getRoot());
        // context is a field inherited from the base holder, and it is assigned again here after
        // the super call.
        this.context = context;
        this.binding = binding;
    }

    public void bind(int pos, NewYearMainItem item) {
        String videoPicUrl = item.getVideoPicUrl();
        super.initVideoPlayer(pos, binding.videoPlayer, item.getVideoUrl(), item.getTitle(), videoPicUrl);
    }
}
