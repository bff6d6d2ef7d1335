/*
 * getItemOffsets reserves divider-sized gaps and onDraw paints the drawable into those same gaps.
 * Both passes use the same before/after rules, so the painted lines match the reserved space. The
 * orientation of a LinearLayoutManager decides whether the gaps are top/bottom or left/right; any
 * other manager, or none, is treated as vertical. drawStart, drawEnd and skipPosition are plain
 * fields, and offsets are only asked for during layout, so a change shows after the next layout.
 */
package com.lanvedex.widget.reccylerview.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable between the items of a LinearLayoutManager list. drawStart also puts
 * one before the first item and drawEnd one after the last; both are on by default. The divider
 * is dividerSize pixels thick, or the drawable's own height (width for horizontal lists).
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * A negative size means the drawable's intrinsic size is used; 0 reserves and paints nothing.
     */
    private final int dividerSize;
    public boolean drawStart = true;
    public boolean drawEnd = true;
    /**
     * The adapter position that gets no divider after it; -1 (the default) skips none.
     */
    public int skipPosition = -1;

    public LinearItemDecoration(@NonNull Drawable divider) {
        this(divider, -1);
    }

    public LinearItemDecoration(@NonNull Drawable divider, int dividerSize) {
        this.divider = divider;
        this.dividerSize = dividerSize;
    }

    public boolean isDrawStart() {
        return drawStart;
    }

    public void setDrawStart(boolean drawStart) {
        this.drawStart = drawStart;
    }

    public boolean isDrawEnd() {
        return drawEnd;
    }

    public void setDrawEnd(boolean drawEnd) {
        this.drawEnd = drawEnd;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager, so its orientation is followed too.
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
    }

    private int size(boolean vertical) {
        if (dividerSize >= 0) return dividerSize;
        int intrinsic = vertical ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable without a size (a plain colour) still shows as a 1px line.
        return intrinsic > 0 ? intrinsic : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // The count comes from the layout state, so the last-item rule follows the list being laid
        // out.
        int count = state.getItemCount();
        boolean vertical = isVertical(parent);
        int size = size(vertical);
        int before = position == 0 && drawStart ? size : 0;
        // Every item but the last has a divider after it; the last only with drawEnd.
        int after = position != skipPosition && (position < count - 1 || drawEnd) ? size : 0;
        // With 5 items, drawEnd off and skipPosition 2, items 0, 1 and 3 get a divider after them,
        // while 2 and 4 get none.
        if (vertical) outRect.set(0, before, 0, after);
        else outRect.set(before, 0, after, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        int size = size(vertical);
        int count = state.getItemCount();
        // Only attached children are visited, so dividers are painted just for the items currently
        // on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Translation is added so dividers move with items during item animations.
            int translation = Math.round(vertical ? child.getTranslationY() : child.getTranslationX());
            if (vertical) {
                // A vertical divider spans the list's width inside its padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && drawStart) {
                    // The top divider ends at the outer edge of the first child's margin, inside
                    // the gap reserved before it.
                    int bottom = child.getTop() - params.topMargin + translation;
                    divider.setBounds(left, bottom - size, right, bottom);
                    divider.draw(c);
                }
                // This repeats the rule from getItemOffsets, so a divider is painted only where
                // space was reserved.
                if (position != skipPosition && (position < count - 1 || drawEnd)) {
                    // The divider starts just past the bottom margin, filling the reserved gap
                    // below the item.
                    int top = child.getBottom() + params.bottomMargin + translation;
                    divider.setBounds(left, top, right, top + size);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && drawStart) {
                    // The horizontal case mirrors the vertical one along x, using left and right
                    // margins.
                    int right = child.getLeft() - params.leftMargin + translation;
                    divider.setBounds(right - size, top, right, bottom);
                    divider.draw(c);
                }
                if (position != skipPosition && (position < count - 1 || drawEnd)) {
                    int left = child.getRight() + params.rightMargin + translation;
                    divider.setBounds(left, top, left + size, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
