/*
 * Copies the "good_id" string extra from the launch intent into GoodsDetailActivity.goodsId.
 * ARouter runs it through the inject call at the start of that activity's onCreate, before the id
 * is passed to the view model.
 */
package com.lanvedex.goods.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GoodsDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = `object` as GoodsDetailActivity
        activity.goodsId = activity.intent.getStringExtra("good_id")
    }
}
