package com.lanvedex.search.store

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired".
class `ResultOfSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ResultOfSearchActivity
        // A missing extra keeps the field's current value.
        substitute.storeId = substitute.intent.getStringExtra("store_id") ?: substitute.storeId
        substitute.searchKey = substitute.intent.getStringExtra("extra_search_keywords") ?: substitute.searchKey
    }
}
