/*
 * Copies the "order_id" intent extra into OrderDetailActivity.orderId when
 * ARouter.getInstance().inject(activity) runs, which happens in that activity's onCreate.
 */
package com.lanvedex.order.orderdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired".
class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrderDetailActivity
        // If the extra is missing, the current orderId is kept, which is the empty-string default
        // unless something set it earlier.
        substitute.orderId = substitute.intent.getStringExtra("order_id") ?: substitute.orderId
    }
}
