package com.lanvedex.libcommon.utils

import android.graphics.Color
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Builds a text from pieces, each with its own style. A style call applies to the piece of the last
 * append; called before the first append, it applies to the first piece. create() sets the text on
 * the TextView given to with().
 */
class SpanUtils private constructor(private val textView: TextView?) {

    private val builder = SpannableStringBuilder()
    private var hasClickSpan = false

    private var pieceText: CharSequence? = null
    @ColorInt
    private var foregroundColor: Int? = null
    private var clickSpan: ClickableSpan? = null
    private var isUnderline = false

    fun append(text: CharSequence): SpanUtils {
        if (pieceText != null) {
            applyPiece()
        }
        pieceText = text
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): SpanUtils {
        foregroundColor = color
        return this
    }

    /**
     * The TextView also gets a LinkMovementMethod in create(), which taps need to reach the span.
     */
    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        this.clickSpan = clickSpan
        hasClickSpan = true
        return this
    }

    fun setUnderline(): SpanUtils {
        isUnderline = true
        return this
    }

    fun create(): SpannableStringBuilder {
        applyPiece()
        textView?.let {
            it.text = builder
            if (hasClickSpan) {
                it.movementMethod = LinkMovementMethod.getInstance()
                // No grey box behind a tapped link.
                it.highlightColor = Color.TRANSPARENT
            }
        }
        return builder
    }

    private fun applyPiece() {
        val text = pieceText ?: return
        val start = builder.length
        builder.append(text)
        val end = builder.length
        foregroundColor?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        clickSpan?.let { builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        if (isUnderline) {
            builder.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        pieceText = null
        foregroundColor = null
        clickSpan = null
        isUnderline = false
    }

    /**
     * A click span that is not copied along with the text, so a copied text holds no reference to
     * the screen that set the listener. It draws nothing itself: the piece keeps its own color,
     * and is underlined only by setUnderline.
     */
    abstract class NoRefCopySpan : ClickableSpan(), NoCopySpan {
        override fun updateDrawState(ds: TextPaint) {

        }
    }

    companion object {
        fun with(textView: TextView?): SpanUtils {
            return SpanUtils(textView)
        }
    }
}
