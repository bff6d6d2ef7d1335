package com.lanvedex.lib_refresh_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * Load-more footer in light text, for lists on a dark background.
 */
class SimpleRefreshFooter2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SimpleTextRefreshFooter(context, attrs, Color.parseColor("#DDDDDD"))
