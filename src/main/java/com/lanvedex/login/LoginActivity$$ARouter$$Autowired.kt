/*
 * When ARouter injects a LoginActivity, copies the launching intent's boolean extra lcf into
 * canFinish, leaving the field's current value when the extra is missing.
 */
package com.lanvedex.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for any target that is not a LoginActivity.
        val substitute = target as LoginActivity
        substitute.canFinish = substitute.intent.getBooleanExtra("lcf", substitute.canFinish)
    }

}
