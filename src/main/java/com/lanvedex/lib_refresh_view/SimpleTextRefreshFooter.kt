/*
 * Draws a SmartRefreshLayout footer as a spinner beside one line of text. onStartAnimator,
 * onFinish and setNoMoreData each route to showState, which derives both the spinner's visibility
 * and the text from a loading argument and the stored noMoreData flag. SimpleRefreshFooter2 and
 * SimpleRefreshFooter3 only pass a text colour.
 */
package com.lanvedex.lib_refresh_view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * A one-line footer for SmartRefreshLayout: a spinner and "正在加载..." while loading more, and
 * "没有更多了" once the layout reports that everything is loaded.
 */
open class SimpleTextRefreshFooter(context: Context, attrs: AttributeSet?, textColor: Int)
    : LinearLayout(context, attrs), RefreshFooter {

    private val progressBar = ProgressBar(context)
    private val textView = TextView(context)
    /**
     * Stays true until setNoMoreData(false), so later loads keep the no-more text and never show
     * the spinner.
     */
    private var noMoreData = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val padding = dp(12f)
        setPadding(0, padding, 0, padding)
        val size = dp(16f)
        addView(progressBar, LayoutParams(size, size).apply { rightMargin = dp(8f) })
        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        showState()
    }

    /**
     * toInt truncates: 16 dp at density 1.5 gives 24 px, and 12 dp gives 18 px.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    private fun showState(loading: Boolean = false) {
        // noMoreData outranks loading in both this check and the text choice below.
        progressBar.visibility = if (loading && !noMoreData) View.VISIBLE else View.GONE
        textView.text = when {
            noMoreData -> "没有更多了"
            loading -> "正在加载..."
            else -> "上拉加载更多"
        }
    }

    override fun getView(): View = this

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        showState(true)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        showState()
        // Returns 0 ms, so the layout closes the footer without holding the finished state.
        return 0
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        showState()
        // Returning true tells the layout that this footer displays the no-more-data state itself.
        return true
    }
}
