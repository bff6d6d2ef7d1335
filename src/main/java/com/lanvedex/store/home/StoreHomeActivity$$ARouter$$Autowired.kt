package com.lanvedex.store.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired".
class `StoreHomeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as StoreHomeActivity
        // Each extra falls back to the field's current value when it is absent.
        substitute.storeId = substitute.intent.getStringExtra("store_id") ?: substitute.storeId
        substitute.brandId = substitute.intent.getStringExtra("filter_brand_id") ?: substitute.brandId
        substitute.categoryId = substitute.intent.getStringExtra("filter_category_id") ?: substitute.categoryId
        substitute.defaultTab = substitute.intent.getIntExtra("store_default_tab", substitute.defaultTab)
    }
}
