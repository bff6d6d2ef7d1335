/*
 * Paints numStars five-point stars in a row, each a square as tall as the content height with
 * starPadding between them. Each star is grey underneath, with gold clipped to its rated share.
 * rating is the single state, kept in [0, numStars] by clamp. setRating(float) and touches both
 * pass through the private setRating, which ignores equal values, invalidates and notifies.
 * onMeasure, onDraw and onTouchEvent share the same pitch of star size plus gap, so touches line
 * up with the drawn stars.
 */
package com.lanvedex.widget.rating;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvedex.R;

/**
 * 星级评分条: numStars stars drawn as gold (rated) or grey (not rated) shapes, each as tall as the
 * view. While clickable, a touch sets the rating to the star under the finger, in steps of
 * stepSize, and reports it with fromUser true.
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int RATED_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private int numStars;
    private float rating;
    private float stepSize;
    private final int starPadding;
    private final int defaultStarSize;
    private final Paint ratedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Both sizes are whole pixels, truncated; at density 2.5 the gap is 10px and the default
        // star 40px.
        starPadding = (int) (4 * density);
        defaultStarSize = (int) (16 * density);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseRatingBar, defStyleAttr, 0);
        // At least one star is kept, so the width formula and clamp always have a positive upper
        // bound.
        numStars = Math.max(1, array.getInt(R.styleable.BaseRatingBar_android_numStars, 5));
        // A zero or negative step from XML is allowed here; touch handling then uses 1 instead.
        // setRating does not round to the step.
        stepSize = array.getFloat(R.styleable.BaseRatingBar_android_stepSize, 1f);
        // This depends on numStars being read first, because clamp limits the value to it.
        rating = clamp(array.getFloat(R.styleable.BaseRatingBar_android_rating, 0f));
        // A rating bar takes touches unless the layout turns that off.
        setClickable(array.getBoolean(R.styleable.BaseRatingBar_android_clickable, true));
        array.recycle();
        ratedPaint.setColor(RATED_COLOR);
        emptyPaint.setColor(EMPTY_COLOR);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    public int getNumStars() {
        return numStars;
    }

    private void setRating(float value, boolean fromUser) {
        float newRating = clamp(value);
        // An equal value, compared exactly as floats, neither redraws nor notifies the listener.
        if (newRating == rating) return;
        rating = newRating;
        invalidate();
        if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(this, rating, fromUser);
    }

    private float clamp(float value) {
        // With 5 stars, 7 becomes 5 and -1 becomes 0.
        return Math.max(0f, Math.min(numStars, value));
    }

    private int starSize() {
        // The star size comes from the laid-out height, not from defaultStarSize, so it is 0
        // before layout.
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with no padding and no height limit, the height is 32 and 5 stars need 5×32
        // + 4×8 = 192px of width.
        int height = resolveSize(defaultStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int size = height - getPaddingTop() - getPaddingBottom();
        // The width is derived from the resolved height so that square stars fit side by side.
        int width = getPaddingLeft() + getPaddingRight() + size * numStars + starPadding * (numStars - 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = starSize();
        if (size == 0) return;
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * (size + starPadding);
            float top = getPaddingTop();
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // With rating 3.5, star 3 gets 0.5 of its width filled and star 4 gets none, since
            // -0.5 is raised to 0.
            float filled = Math.min(1f, Math.max(0f, rating - i));
            if (filled > 0f) {
                // A part star is drawn by clipping the gold star to the rated share of its width.
                int save = canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, ratedPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float top, int size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner radius is 0.4 of the outer one, which sets how deep the notches between the
        // tips are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points at 36° steps start straight up at -90° and alternate between outer tips
            // and inner notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) starPath.moveTo(x, y);
            else starPath.lineTo(x, y);
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a parent handle touches while the bar is read-only or disabled.
        if (!isClickable() || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int size = starSize();
                if (size == 0) return true;
                float x = event.getX() - getPaddingLeft();
                // With 32px stars and an 8px gap, x = 50 gives 1.25 stars. Step 1 makes that 2,
                // and step 0.5 gives ceil(2.5) × 0.5 = 1.5.
                float stars = x / (size + starPadding);
                float step = stepSize > 0 ? stepSize : 1f;
                // Rounded up to the next step, so touching any part of a star selects it.
                float value = (float) Math.ceil(stars / step) * step;
                // clamp keeps touches past the last star at numStars and touches left of the
                // padding at 0.
                setRating(value, true);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                // Other actions, such as cancel, are taken without changing the rating.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
