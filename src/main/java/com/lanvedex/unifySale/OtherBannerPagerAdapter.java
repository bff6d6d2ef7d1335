/*
 * Backs a ViewPager with full-size, centre-cropped ImageViews built on demand. instantiateItem
 * creates and adds the view, loads the activity picture through GlideUtils and returns the view
 * itself as the page key. isViewFromObject compares that key by identity, and destroyItem removes
 * it from the container. The click listener is read when a tap happens, so it may be set after
 * pages exist.
 */
package com.lanvedex.unifySale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvedex.unifySale.entity.PlatformActivity;
import com.lanvedex.util.GlideUtils;

import java.util.List;

/**
 * Pages of the other-activities banner, one image per platform activity. A tap on a page reports
 * its position and activity.
 */
public class OtherBannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<PlatformActivity> list;
    private OnItemClickListener<PlatformActivity> onItemClickListener;

    public OtherBannerPagerAdapter(Context context, List<PlatformActivity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener<PlatformActivity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The position and the activity are captured per page, so each tap reports the activity
        // this page was built from.
        final PlatformActivity data = list.get(position);
        GlideUtils.INSTANCE.loadImage(context, data.getPic(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, data);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
