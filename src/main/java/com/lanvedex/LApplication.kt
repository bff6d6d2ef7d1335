package com.lanvedex

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.alibaba.android.arouter.utils.PackageUtils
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
     * ARouter builds its route map by scanning the APK's dex files, or, for an app version it has
     * seen before, from the map it cached then. Where there are no dex files to scan (this host), the
     * app hands ARouter that cache itself: the app's route root (ARouter$$Root$$app, which lists its
     * groups) and arouter-api's own services (autowiring, interceptors).
     */
    private fun initRouter() {
        val tables = setOf(
            "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Root\$\$app",
            "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Root\$\$arouterapi",
            "${Consts.ROUTE_ROOT_PAKCAGE}.ARouter\$\$Providers\$\$arouterapi"
        )
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables).apply()
        if (PackageUtils.isNewVersion(this)) PackageUtils.updateVersion(this)
        ARouter.init(this)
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
