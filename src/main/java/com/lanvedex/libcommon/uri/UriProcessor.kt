/*
 * Dispatches an incoming Uri to handlers kept in one singleton list, filled in fixed order at init
 * and extended by register. http and https links skip the list and go to a new WebProcessor. Any
 * other Uri is offered, in list order, to each entry whose scheme and host match exactly, stopping
 * at the first that returns true.
 */
package com.lanvedex.libcommon.uri

import android.content.Context
import android.net.Uri

import com.lanvedex.libcommon.uri.processor.BillboardProcessor
import com.lanvedex.libcommon.uri.processor.DialProcessor
import com.lanvedex.libcommon.uri.processor.GoodsUriProcessor
import com.lanvedex.libcommon.uri.processor.HappyNewYearProcessor
import com.lanvedex.libcommon.uri.processor.HttpsProcessor
import com.lanvedex.libcommon.uri.processor.InviteUriProcessor
import com.lanvedex.libcommon.uri.processor.OrderDetailUriProcessor
import com.lanvedex.libcommon.uri.processor.StoreUriProcessor
import com.lanvedex.libcommon.uri.processor.UnifeSaleUriProcessor
import com.lanvedex.libcommon.uri.processor.WebProcessor

/**
 * 统一处理Uri跳转
 */
object UriProcessor {

    /**
     * Order matters: entries sharing a scheme and host, such as the three on expand, are tried in
     * insertion order.
     */
    private val processorList = ArrayList<IUriProcessor>()

    init {
        // 处理电话号码
        processorList.add(DialProcessor())
        // 商品详情
        processorList.add(GoodsUriProcessor())
        // 店铺主页
        processorList.add(StoreUriProcessor())
        // 订单详情
        processorList.add(OrderDetailUriProcessor())
        // 邀请好友页面
        processorList.add(InviteUriProcessor())

        // 营销活动
        processorList.add(UnifeSaleUriProcessor())

        // https链接
        processorList.add(HttpsProcessor())

        // http链接
        processorList.add(WebProcessor())

        // 首页广告位
        processorList.add(BillboardProcessor())

        // 新年活动
        processorList.add(HappyNewYearProcessor())
    }

    fun processUri(context: Context, uri: Uri): Boolean {

        // This branch runs before the list is searched, so list entries with an http or https
        // scheme are not reached from here, and the result is true whatever process returns.
        return if (uri.scheme == IUriProcessor.SCHEMA_HTTP || uri.scheme == IUriProcessor.SCHEMA_HTTPS) {
            WebProcessor().process(context, uri)
            true
        } else {
            val list = ArrayList<IUriProcessor>()
            processorList.forEach {
                if (it.getSchema() == uri.scheme && it.getHost() == uri.host) {
                    list.add(it)
                }
            }
            list.forEach {
                if (it.process(context, uri)) {
                    return true
                }
            }

            return false
        }
    }

    fun register(uriProcessor: IUriProcessor) {
        processorList.add(uriProcessor)
    }

}
