/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): a view holder with a helper that fills a TextView by id. */
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = itemView.findViewById(viewId);
        view.setText(value);
        return this;
    }
}
