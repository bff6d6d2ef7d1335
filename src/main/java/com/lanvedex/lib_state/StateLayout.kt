package com.lanvedex.lib_state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvedex.R

/**
 * 多状态布局: wrap() puts this layout in the place of a content view, and showLoading, showEmpty,
 * showError and showContent then show exactly one of the four. The error view holds the retry
 * button R.id.tv_retry, whose click the caller sets.
 */
class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var loadingLayoutId = R.layout.state_layout_loading
    private var emptyLayoutId = R.layout.state_layout_empty
    private var errorLayoutId = R.layout.state_layout_error

    private var contentView: View? = null
    private var customEmptyView: View? = null
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var _errorView: View? = null

    /**
     * The error view, inflated on first use, so the retry button can be wired before wrap().
     */
    @get:JvmName("errorViewProperty")
    val errorView: View
        get() = getErrorView()

    fun getErrorView(): View {
        return _errorView ?: inflateStateView(errorLayoutId).also { _errorView = it }
    }

    /**
     * Chooses the empty layout. Callers name the same layout as emptyLayoutId, emptyLayout,
     * emptyViewResId or emptyRes; 0 keeps the default. Call it before wrap().
     */
    fun config(emptyLayoutId: Int = 0, emptyLayout: Int = 0, emptyViewResId: Int = 0, emptyRes: Int = 0): StateLayout {
        val id = listOf(emptyLayoutId, emptyLayout, emptyViewResId, emptyRes).firstOrNull { it != 0 }
        if (id != null) {
            this.emptyLayoutId = id
            customEmptyView = null
        }
        return this
    }

    /**
     * Uses an inflated view as the empty view instead of a layout id.
     */
    fun setEmptyLayout(view: View): StateLayout {
        customEmptyView = view
        return this
    }

    /**
     * Takes the place of the content in its parent, with the same layout params, and holds the
     * content. The content is a view, or a fragment whose root view it is (one parameter for both,
     * so a generic findViewById argument still resolves). It shows until a show method is called.
     */
    fun wrap(content: Any?): StateLayout {
        val view = (if (content is Fragment) content.view else content as? View) ?: return this
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeView(view)
            parent.addView(this, index, params)
        }
        contentView = view
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (emptyView == null) emptyView = customEmptyView ?: inflateStateView(emptyLayoutId)
        addStateView(emptyView!!)
        addStateView(getErrorView())
        if (loadingView == null) loadingView = inflateStateView(loadingLayoutId)
        addStateView(loadingView!!)
        show(contentView)
        return this
    }

    fun showContent(): StateLayout = show(contentView)

    fun showLoading(): StateLayout = show(loadingView)

    /**
     * With a message, the empty view's prompt (R.id.state_layout_tv_prompt, when it has one)
     * shows that text.
     */
    fun showEmpty(message: String? = null): StateLayout {
        if (message != null) {
            emptyView?.findViewById<TextView>(R.id.state_layout_tv_prompt)?.text = message
        }
        return show(emptyView)
    }

    fun showError(): StateLayout = show(_errorView)

    private fun show(target: View?): StateLayout {
        listOf(contentView, loadingView, emptyView, _errorView).forEach {
            it?.visibility = if (it === target) View.VISIBLE else View.GONE
        }
        return this
    }

    private fun inflateStateView(layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, this, false)
    }

    private fun addStateView(view: View) {
        if (view.parent === this) return
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
