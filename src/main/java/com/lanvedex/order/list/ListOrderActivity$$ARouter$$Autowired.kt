/*
 * Reads the "order_tab" int extra from a ListOrderActivity's intent into its currentTab field when
 * ARouter injects that activity.
 */
package com.lanvedex.order.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ListOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ListOrderActivity
        // The field's present value is the default, so a missing extra leaves currentTab
        // unchanged.
        target.currentTab = target.intent.getIntExtra(
            "order_tab",
            target.currentTab
        )
    }
}
