/*
 * Fills one list row from a notice message. The message type decides whether the coupon panel
 * shows. For type "1" the panel is filled from the JSON text in extraParam, using keys "k" and
 * "v". The image, time, content and title are then set for every type.
 */
package com.lanvedex.main.message.serviceMessage

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.notice.NoticeMessage
import com.lanvedex.libcommon.utils.DateUtils
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.item_notice_message.*
import org.json.JSONException
import org.json.JSONObject

class MessageHolder(itemView: View) : BaseViewHolder<NoticeMessage>(itemView) {
    override fun bind(element: NoticeMessage) {
        // Only "0" and "1" are handled, and any other type leaves the coupon panel's visibility as
        // it was.
        when (element.type) {
            "0" -> {
                layout_coupon.visibility = View.INVISIBLE
            }
            "1" -> {
                // Null or empty extra data means there is nothing to fill the coupon panel with,
                // so it stays hidden.
                if (element.extraParam.isNullOrEmpty()) {
                    layout_coupon.visibility=View.INVISIBLE
                } else {
                    layout_coupon.visibility = View.VISIBLE
                    try {
                        val jsonObject = JSONObject(element.extraParam)
                        val k = jsonObject.getString("k")
                        // The value is compared numerically, so "0" and "0.00" both give the
                        // unlimited text, while "50" gives 满¥50元可用.
                        if (k.toDouble()==0.0){
                            tv_counpon_desc.text="无限制"
                        }else{
                            tv_counpon_desc.text="满¥${k}元可用"
                        }
                        val v = jsonObject.getString("v")
                        tv_amount.text="¥${v}"

                    } catch (e: JSONException) {
                        e.message
                        // A missing "k" or "v", or text that is not JSON, hides the whole panel,
                        // even if the description was already set.
                        layout_coupon.visibility = View.INVISIBLE
                    }
                }
            }
        }
        // The image loads only when pic is non-null, with 4dp corners converted to pixels for this
        // screen.
        element.pic?.let {
            GlideUtils.loadCornerImage(
                itemView.context,
                it,
                iv_avatar,
                ScreenUtil.dip2px(itemView.context, 4f)
            )
        }
        // A null createTime leaves the time text empty.
        tv_time.text = element.createTime?.toLong()?.let { DateUtils.formateMessageDate(it) }
        tv_desc.text = element.content
        tv_title.text = element.title
    }

    companion object {
        const val LAYOUT = R.layout.item_notice_message
    }
}
