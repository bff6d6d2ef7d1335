/*
 * Integer codes naming each share destination; the values are distinct but not sequential.
 */
package com.lanvedex.data.entity.share

object ShareConstant {
    const val TYPE_WECHAT = 1    //表示微信
    const val TYPE_MOMENT = 17   //表示朋友圈
    const val TYPE_QQ = 16       //表示QQ
    const val TYPE_WEIBO = 256   //表示微博
}
