/* Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a footer view that the layout shows while loading more and tells when there is no more data. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshFooter {
    /** The footer's view; the layout places it below its content. */
    @NonNull
    View getView();

    /** Loading more has started. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Loading more has ended; returns how long (ms) the footer wants to stay shown. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /** Whether everything is loaded; returns true when the footer shows that state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
