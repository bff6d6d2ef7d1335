/*
 * Binds a VideoView row: it stops any earlier playback, loads the cover through Glide as the
 * player's background, and installs a click listener. That listener sets the video path on the
 * first play and, after that, switches between pause and resume. The bound position and the
 * context are kept in protected fields for subclasses.
 */
package com.lanvedex.newyear.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Row that plays one video in place. The cover picture shows on the player until playback starts;
 * a tap starts the video, and a tap while it plays pauses it.
 */
public class BaseVideoNormalHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected int position;

    public BaseVideoNormalHolder(@NonNull Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    public void initVideoPlayer(int pos, final VideoView videoPlayer, final String url, String title, String picUrl) {
        this.position = pos;
        videoPlayer.setContentDescription(title);
        // A recycled row may still be playing the previous item's video, so it is stopped and its
        // cover cleared before rebinding.
        videoPlayer.stopPlayback();
        videoPlayer.setBackground(null);
        Glide.with(context).load(picUrl).into(new CustomViewTarget<VideoView, Drawable>(videoPlayer) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // If the cover arrives after playback has started, it is dropped so it does not
                // hide the video.
                if (!videoPlayer.isPlaying()) videoPlayer.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                videoPlayer.setBackground(null);
            }
        });
        videoPlayer.setOnClickListener(new View.OnClickListener() {
            // Belongs to this listener, which is replaced on each bind, so every newly bound item
            // sets its path once, on the first tap.
            private boolean prepared = false;

            @Override
            public void onClick(View v) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    return;
                }
                if (!prepared) {
                    videoPlayer.setVideoPath(url);
                    prepared = true;
                }
                // The cover would hide the picture of a SurfaceView, so it goes once playing.
                videoPlayer.setBackground(null);
                videoPlayer.start();
            }
        });
    }
}
