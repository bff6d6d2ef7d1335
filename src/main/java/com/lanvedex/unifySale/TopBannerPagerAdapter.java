package com.lanvedex.unifySale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvedex.main.index.MyColorTarget;
import com.lanvedex.unifySale.entity.UnifySaleBanner;
import com.lanvedex.util.GlideUtils;

import java.util.List;

/**
 * Pages of the top banner, one image per banner. When a page's image has loaded, the colour of its
 * most populous swatch is reported with the page position, so the screen can tint the banner
 * background to match.
 */
public class TopBannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<UnifySaleBanner> list;
    private OnCatchColorListener onCatchColorListener;

    public TopBannerPagerAdapter(Context context, List<UnifySaleBanner> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnCatchColorListener(OnCatchColorListener onCatchColorListener) {
        this.onCatchColorListener = onCatchColorListener;
    }

    @Override
    public int getCount() {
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
        String pic = list.get(position).getPic();
        GlideUtils.INSTANCE.loadImageTarget(context, pic, new MyColorTarget(imageView, pic,
                new com.lanvedex.main.index.imageLoader.OnCatchColorListener() {
                    @Override
                    public void onColor(@NonNull String url, int color) {
                        // The url is not needed here: the page position tells the pages apart.
                        if (onCatchColorListener != null) {
                            onCatchColorListener.onColor(position, color);
                        }
                    }
                }));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnCatchColorListener {
        void onColor(int position, int color);
    }
}
