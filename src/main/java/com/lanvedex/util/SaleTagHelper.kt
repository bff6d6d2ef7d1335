package com.lanvedex.util

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenlatra.utils.DeviceInfoUtil
import com.lanvedex.R
import com.lanvedex.data.entity.store.PromotionTagEntity

/**
 * Builds the small promotion labels shown under a goods' title.
 */
object SaleTagHelper {

    /**
     * A label reading the tag's title in the accent color inside a thin frame of the same color,
     * with a little room after it for the next label. Null for a tag without a title, which has
     * nothing to show.
     */
    fun createTagView(context: Context, tag: PromotionTagEntity): View? {
        if (tag.tagTitle.isEmpty()) {
            return null
        }
        val color = ContextCompat.getColor(context, R.color.color_theme_accent)
        return TextView(context).apply {
            text = tag.tagTitle
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            gravity = Gravity.CENTER
            maxLines = 1
            val horizontal = DeviceInfoUtil.dp2px(context, 4f)
            setPadding(horizontal, 0, horizontal, 0)
            background = GradientDrawable().apply {
                cornerRadius = DeviceInfoUtil.dp2px(context, 2f).toFloat()
                setStroke(DeviceInfoUtil.dp2px(context, 0.5f).coerceAtLeast(1), color)
            }
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = DeviceInfoUtil.dp2px(context, 4f)
            }
        }
    }
}
