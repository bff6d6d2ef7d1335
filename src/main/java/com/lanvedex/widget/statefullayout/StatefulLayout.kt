package com.lanvedex.widget.statefullayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanvedex.R

/**
 * FrameLayout whose children from the layout are the content. setViewState shows one state:
 * 0 content, 1 error, 2 empty, 3 loading. The state views are added on first use.
 */
class StatefulLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_CONTENT = 0
        const val STATE_ERROR = 1
        const val STATE_EMPTY = 2
        const val STATE_LOADING = 3
    }

    private val contentViews = mutableListOf<View>()
    private var errorView: View? = null
    private var emptyView: View? = null
    private var loadingView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) contentViews.add(getChildAt(i))
    }

    /**
     * Unknown states show the content.
     */
    fun setViewState(state: Int) {
        val target = when (state) {
            STATE_ERROR -> errorView ?: addStateView(R.layout.state_layout_error).also {
                // No caller handles a retry here (pull-to-refresh reloads), so the button is hidden.
                it.findViewById<View>(R.id.tv_retry).visibility = View.GONE
                errorView = it
            }
            STATE_EMPTY -> emptyView ?: addStateView(R.layout.state_layout_empty).also { emptyView = it }
            STATE_LOADING -> loadingView ?: addStateView(R.layout.state_layout_loading).also { loadingView = it }
            else -> null
        }
        contentViews.forEach { it.visibility = if (target == null) View.VISIBLE else View.GONE }
        listOf(errorView, emptyView, loadingView).forEach {
            it?.visibility = if (it === target) View.VISIBLE else View.GONE
        }
    }

    private fun addStateView(layoutId: Int): View {
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return view
    }
}
