package com.lanvedex.lib_refresh_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * Load-more footer in grey text, for the video lists.
 */
class SimpleRefreshFooter3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SimpleTextRefreshFooter(context, attrs, Color.parseColor("#999999"))
