/*
 * Fills a GoodListActivity's order fields from the launch intent extras when ARouter injects it;
 * the object passed in must be a GoodListActivity, or the cast throws.
 */
package com.lanvedex.order.goodlist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GoodListActivity$$ARouter$$Autowired`:ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService= ARouter.getInstance().navigation(SerializationService::class.java)
        (`object`as GoodListActivity).orderId=`object`.intent.getStringExtra("order_id")
        `object`.orderNumber=`object`.intent.getStringExtra("order_number")
    }

}
