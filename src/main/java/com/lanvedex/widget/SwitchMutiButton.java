/*
 * Draws the switchTabs strings as equal-width cells in one row and turns a finger lift into a new
 * selection. The constructor reads the attributes and sets up three paints that share
 * selectedColor. onMeasure asks for the text height plus padding plus 16dp. onDraw splits the
 * padded width evenly, and onTouchEvent uses the same split to map a touch x to a tab. selectedTab
 * is the one shared state. XML, setSelectedTab and touch all set it, but only the touch path calls
 * the listener.
 */
package com.lanvedex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanvedex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段切换按钮: the tabs of app:switchTabs side by side in one outlined bar; the selected tab is
 * filled. A tap on another tab selects it and calls the OnSwitchListener.
 */
public class SwitchMutiButton extends View {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private final List<String> tabs = new ArrayList<>();
    /**
     * Index of the filled cell. The XML value is not checked against the tab count, so a value
     * outside the tabs leaves every cell unfilled until a touch or setSelectedTab changes it.
     */
    private int selectedTab = 0;
    private final int selectedColor;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSwitchListener onSwitchListener;

    public SwitchMutiButton(Context context) {
        this(context, null);
    }

    public SwitchMutiButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchMutiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray must be recycled once read, which happens after the colour is taken.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchMutiButton, defStyleAttr, 0);
        CharSequence[] texts = array.getTextArray(R.styleable.SwitchMutiButton_switchTabs);
        if (texts != null) {
            // Without switchTabs the list stays empty; onDraw then paints nothing and onTouchEvent
            // refuses touches.
            for (CharSequence text : texts) tabs.add(text.toString());
        }
        selectedTab = array.getInteger(R.styleable.SwitchMutiButton_selectedTab, 0);
        selectedColor = array.getColor(R.styleable.SwitchMutiButton_selectedColor, Color.parseColor("#E94F4F"));
        array.recycle();

        float density = getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline is 1dp thick in pixels, so it is 3px at density 3.
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(selectedColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(selectedColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    /**
     * Selects a tab without calling the listener; positions outside the tabs are ignored.
     */
    public void setSelectedTab(int position) {
        if (position < 0 || position >= tabs.size()) return;
        selectedTab = position;
        invalidate();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // For example, if descent minus ascent is 50px with no padding at density 3, the wanted
        // height is 50 + 48 = 98px.
        int wantedHeight = (int) (metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom()
                + (int) (16 * getResources().getDisplayMetrics().density);
        // getDefaultSize gives the full offered width under both wrap_content and exact sizes. The
        // height is capped by the parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs.isEmpty()) return;
        // The box is inset by half the stroke because a stroke is centred on its edge and would
        // otherwise be cut off at the view bounds.
        float half = strokePaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // With a 300px view, no padding and a 3px stroke, the box runs from 1.5 to 298.5, so 3
        // tabs are 99px each.
        float tabWidth = (right - left) / tabs.size();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this baseline centres the glyphs vertically in the cell.
        float baseline = (top + bottom) / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < tabs.size(); i++) {
            rect.set(left + tabWidth * i, top, left + tabWidth * (i + 1), bottom);
            // The fill is painted before the outline so the outline stays visible on the selected
            // cell.
            if (i == selectedTab) canvas.drawRect(rect, fillPaint);
            canvas.drawRect(rect, strokePaint);
            String text = tabs.get(i);
            // Selected text is white on the fill; the others use the accent colour on the
            // background.
            textPaint.setColor(i == selectedTab ? Color.WHITE : selectedColor);
            canvas.drawText(text, rect.centerX() - textPaint.measureText(text) / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tabs.isEmpty()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The touch split uses the full padded width without the half-stroke inset, so tab
            // borders differ from the drawn ones by at most half the stroke.
            float tabWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / tabs.size();
            // A cast to int truncates toward zero. With 100px tabs, x = 250 gives tab 2, and a
            // touch up to one tab width left of the padding still gives tab 0.
            int position = (int) ((event.getX() - getPaddingLeft()) / tabWidth);
            // Lifting on the tab that is already selected changes nothing and does not call the
            // listener.
            if (position >= 0 && position < tabs.size() && position != selectedTab) {
                selectedTab = position;
                invalidate();
                if (onSwitchListener != null) onSwitchListener.onSwitch(position, tabs.get(position));
            }
            // Every lift counts as a click, including a lift on the current tab or outside the
            // tabs.
            performClick();
        }
        // Returning true for ACTION_DOWN is what keeps the later ACTION_UP coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
