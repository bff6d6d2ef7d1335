/*
 * Copies the normal_back, isQuickAuthentication and isSetLocation intent extras into a
 * CompleteInfoActivity when ARouter injects it, using each field's current value as the default
 * when an extra is missing. The target is cast unchecked, so any other type throws
 * ClassCastException.
 */
package com.lanvedex.complete.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name when injecting
class `CompleteInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
        val substitute = target as CompleteInfoActivity
        substitute.isNormalBack = substitute.intent
                .getBooleanExtra("normal_back", substitute.isNormalBack)
        substitute.isQuickAuthentication = substitute.intent
                .getBooleanExtra("isQuickAuthentication", substitute.isQuickAuthentication)
        substitute.isSetLocation = substitute.intent
                .getBooleanExtra("isSetLocation", substitute.isSetLocation)
    }
}
