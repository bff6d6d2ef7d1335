/*
 * Fills one new-year store list row from a NewYearMainItem: release time, read and share counts,
 * title, a pinned marker, an optional goods or coupon strip, and a rounded cover image. The holder
 * keeps the context for dp-to-pixel conversion and Glide loading. Each view is set on every
 * branch, so a recycled row shows nothing left over from its previous item.
 */
package com.lanvedex.store.newYear;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatra.utils.DeviceInfoUtil;
import com.lanvedex.R;
import com.lanvedex.data.entity.newYear.NewYearMainItem;
import com.lanvedex.databinding.NewYearStoreVideoAdapterBinding;
import com.lanvedex.libcommon.utils.DateUtils;

public class NewYearStoreHolder extends RecyclerView.ViewHolder {
    protected Context context;
    NewYearStoreVideoAdapterBinding binding;

    public NewYearStoreHolder(@NonNull Context context, NewYearStoreVideoAdapterBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public void bind(int position, NewYearMainItem data) {
        binding.tvTime.setText(DateUtils.Companion.formateMessageDate(data.getReleaseTime()));
        binding.tvReadNum.setText(data.getReadCount() + "阅读");
        binding.tvShareNum.setText(String.valueOf(data.getShareCount()));
        binding.tvTitle.setText(data.getTitle());
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // between pinned and unpinned items.
        if (data.top()) {
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            binding.viewTop.setVisibility(View.INVISIBLE);
        }
        // Type "1" shows the linked goods name and type "2" a coupon label; any other type,
        // including null, hides the strip.
        if ("1".equals(data.getType())) {
            binding.layoutRelate.setVisibility(View.VISIBLE);
            binding.tvCoupon.setText(data.getGoods().getName());
        } else if ("2".equals(data.getType())) {
            binding.layoutRelate.setVisibility(View.VISIBLE);
            // With a usage requirement of 100 and a coupon value of 20, the label reads 满100减20元.
            String text = "满" + data.getCouponTemplate().getUsingRequirement() + "减" + data.getCouponTemplate().getCouponValue() + "元";
            binding.tvCoupon.setText(text);
        } else {
            binding.layoutRelate.setVisibility(View.GONE);
        }
        String videoPicUrl = data.getVideoPicUrl();

        // The corner radius is 14dp converted to pixels for this device; the placeholder shows
        // until the cover loads, and Glide caches both the source and the transformed image on
        // disk.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DeviceInfoUtil.dp2px(context, 14.0F)))
                .placeholder(R.drawable.bg_video_face_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(videoPicUrl)
                .apply(requestOptions)
                .into(binding.videoPlayer);
    }
}
