/*
 * Supplies the pages of a ViewPager guide, one page per drawable resource id in the list, each
 * inflated from the guide layout with its image taken from that id. Only the last page shows the
 * enter button, and only that button forwards taps to the OnItemClickListener. The handler reads
 * the listener field at tap time, so the listener may be set before or after the pages are built.
 * Pages are added to the container on creation and removed on destroy, with the page view itself
 * serving as the page key.
 */
package com.lanvedex.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvedex.R;
import com.lanvedex.databinding.GuidePagerAdapterBinding;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Drawable resource ids, one per page; list order is page order.
     */
    private ArrayList<Integer> mData;
    private OnItemClickListener onItemClickListener;

    public GuidePagerAdapter(Context context, ArrayList<Integer> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check works only because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext())
                .inflate(R.layout.guide_pager_adapter, container, false);
        GuidePagerAdapterBinding bindingView = DataBindingUtil.bind(inflate);
        // Visibility is set on both branches because views are inflated fresh per page; with three
        // images, only position 2 shows the button.
        if (position == mData.size() - 1) {
            bindingView.btnEnter.setVisibility(View.VISIBLE);
        } else {
            bindingView.btnEnter.setVisibility(View.GONE);
        }

        container.addView(bindingView.getRoot());
        bindingView.ivBanner.setImageResource(mData.get(position));
        if (position == mData.size() - 1) {
            bindingView.btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickOpen();
                    }
                }
            });
        }
        // inflate is the binding's root, so the returned key is the same view that was added to
        // the container.
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener {
        void onClickOpen();
    }
}
