package com.lanvedex

import android.app.Application
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.rongyun.IMManager

class LApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppUtils.context = this
        AccountDataManager.init(this)
        GlobalConstant.initConfig()
        initRouter()
        IMManager.getInstance().init(this)
    }

    /**
     * ARouter finds its route tables by scanning the APK's dex files. Where it finds none, the
     * app's groups (listed by ARouter$$Root$$app) and ARouter's own services are handed to it.
     */
    private fun initRouter() {
        ARouter.init(this)
        val groups = HashMap<String, Class<out IRouteGroup>>()
        `ARouter$$Root$$app`().loadInto(groups)
        groups.values.forEach { ARouter.getInstance().addRouteGroup(it.newInstance()) }
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
    }

    companion object {
        lateinit var instance: LApplication
            private set

        /**
         * The login has lapsed (token refresh failed): the stored user is gone, so the user logs in
         * again.
         */
        fun skip2login() {
            ARouter.getInstance().build("/login/account").withBoolean("lcf", true).navigation(instance)
        }
    }
}
