/*
 * Inflates the announcement layout into this LinearLayout, then keeps the shown text and the tap
 * target in step. setAnnounce writes the message and stores the link, and the click listener set
 * once in init reads that stored link at tap time.
 */
package com.lanvedex.rongyun

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvedex.libcommon.uri.UriProcessor

/**
 * 公告栏 above a customer-service conversation; a tap opens the announcement's link.
 */
class AnnouceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val tvAnnounce: TextView

    /**
     * Empty until setAnnounce runs, and passing an empty link there turns taps off again.
     */
    private var announceUrl = ""

    init {
        View.inflate(context, R.layout.layout_annouce_view, this)
        tvAnnounce = findViewById(R.id.tv_announce_msg)
        // Without a link the tap does nothing.
        setOnClickListener {
            if (announceUrl.isNotEmpty()) {
                UriProcessor.processUri(context, Uri.parse(announceUrl))
            }
        }
    }

    fun setAnnounce(announceMsg: String, annouceUrl: String) {
        tvAnnounce.text = announceMsg
        announceUrl = annouceUrl
    }
}
