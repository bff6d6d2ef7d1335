/*
 * Describes one share request: msgType picks text, image or web content, and imageType picks
 * whether the picture comes from imageUrl or imageResId.
 */
package com.lanvedex.data.entity.share

import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

@Serializable
data class ShareDataEntity(
        var msgType: Int = MSG_TYPE_TEXT,
        //只是文字分享模式，text为分享内容
        var text: String = "",
        //网络图文分享模式
        var title: String = "",
        var content: String = "",
        //默认是链接
        var imageType: Int = IMAGE_TYPE_URL,
        //默认是空
        var imageUrl: String? = "",
        //默认是0
        @DrawableRes var imageResId: Int = 0,
        //分享链接
        var siteUrl: String = ""
) : java.io.Serializable {
    companion object {
        const val MSG_TYPE_TEXT = 0      //文本
        const val MSG_TYPE_IMAAGE = 1    //图片
        const val MSG_TYPE_WEB = 2       //网页

        const val IMAGE_TYPE_URL = 0     //网络图片
        const val IMAGE_TYPE_RES = 1     //资源文件
    }


}
