package com.fenlatra.base

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.lanvedex.R

/**
 * Puts a title bar, with a back button, a title and room for menu views on the right, above the
 * layout given to setContentView. The window draws under the status bar, and the bar pads itself
 * by the status bar's height.
 */
abstract class BaseTitleBarActivity : BaseActivity() {

    private var titleBar: View? = null
    private var titleView: TextView? = null
    private var backView: ImageView? = null
    private var menuLayout: LinearLayout? = null
    private var contentLayout: FrameLayout? = null
    private var titleBarHeight = 0

    /**
     * Set once a see-through bar color is given. From then on the content reaches up behind the
     * bar, so a screen that fades the bar in shows its own top there.
     */
    private var isContentBehindBar = false

    /**
     * The title shown in the bar. It is the activity title, so setTitle shows there too, and a
     * title set before setContentView appears once the bar is built.
     */
    var titleBarTitle: CharSequence?
        get() = title
        set(value) = setTitle(value)

    /**
     * The setContentView(layoutResID) of BaseActivity ends here too, so its content view and
     * getBinding still refer to the screen's own layout, not to this frame.
     */
    override fun setContentView(view: View) {
        val frame = layoutInflater.inflate(R.layout.base_title_bar_layout, null)
        contentLayout = frame.findViewById(R.id.base_title_bar_layout_content)
        contentLayout!!.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        titleBar = frame.findViewById(R.id.base_title_bar_layout)
        titleView = frame.findViewById(R.id.base_title_bar_layout_title)
        backView = frame.findViewById(R.id.base_title_bar_layout_back)
        menuLayout = frame.findViewById(R.id.base_title_bar_layout_menu)
        frame.findViewById<View>(R.id.base_title_bar_layout_status_bar).layoutParams.height = getStatusHeight()
        // Back goes through onBackPressed, so a screen that overrides it decides where back leads.
        backView!!.setOnClickListener { onBackPressed() }
        titleView!!.text = title
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        titleBar!!.measure(unspecified, unspecified)
        titleBarHeight = titleBar!!.measuredHeight
        // The content starts below the bar until the bar is made see-through.
        updateContentTop()
        // White bar, so the status bar text is dark.
        setFullScreenStableDarkMode(true)
        super.setContentView(frame)
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        titleView?.text = title
    }

    fun setTitleBarTitle(title: String?) {
        setTitle(title)
    }

    fun setTitleBarTitle(@StringRes resId: Int) {
        setTitle(resId)
    }

    fun setTitleBarColor(@ColorInt color: Int) {
        titleBar?.setBackgroundColor(color)
        if (Color.alpha(color) < 255 && !isContentBehindBar) {
            isContentBehindBar = true
            updateContentTop()
        }
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        titleView?.setTextColor(color)
    }

    fun setBackImageResource(@DrawableRes resId: Int) {
        backView?.setImageResource(resId)
    }

    /**
     * Inflates [layoutId] at the right end of the bar, after any menu added before, and returns
     * its root for the caller to fill and to listen on.
     */
    fun addRightMenu(@LayoutRes layoutId: Int): View {
        val menu = layoutInflater.inflate(layoutId, menuLayout, false)
        menuLayout!!.addView(menu)
        return menu
    }

    private fun updateContentTop() {
        val content = contentLayout ?: return
        val params = content.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = if (isContentBehindBar) 0 else titleBarHeight
        content.layoutParams = params
    }
}
