/* Stand-in for SwipeMenuLayout (com.mcxtzhang.swipemenulib, not served on Maven Central): a row whose first child is the content and whose other children are a menu to its right, revealed by swiping the row to the left. */
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private static final long ANIMATION_DURATION = 200;

    private final int touchSlop;
    private boolean swipeEnable = true;
    private int menuWidth = 0;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean swiping = false;
    private boolean closingByTap = false;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** Closes the menu at once. */
    public void quickClose() {
        cancelAnimation();
        scrollTo(0, 0);
    }

    /** Closes the menu with a short slide. */
    public void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
    }

    // ---- swiping ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A down on this row leaves other rows alone in this stub, unlike the library, which
            // keeps its one open row in a static field and closes that row when another row is
            // touched.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                swiping = false;
                // A tap on the content while the menu is open only closes the menu.
                closingByTap = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                return closingByTap;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (swipeEnable && menuWidth > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return swiping;
            default:
                return swiping;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                return swipeEnable || closingByTap;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && swipeEnable && menuWidth > 0 && Math.abs(ev.getX() - downX) > touchSlop) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    int x = (int) (downScrollX - (ev.getX() - downX));
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // The menu opens once it is scrolled past half its width and closes otherwise,
                    // and fling speed is ignored, unlike the library, which also opens or closes
                    // the menu on a fast fling whatever the distance.
                    smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                } else if (closingByTap) {
                    smoothClose();
                }
                swiping = false;
                closingByTap = false;
                return true;
            default:
                return true;
        }
    }

    // ---- measuring: content first, the menu children to its right at the content's height ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(
                content == null ? 0 : content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            LayoutParams lp = menu.getLayoutParams();
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
                    menuHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        int top = getPaddingTop() + lp.topMargin;
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        int x = content.getRight() + lp.rightMargin;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            menu.layout(x, top, x + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
