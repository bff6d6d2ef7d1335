/*
 * Stores account, token, city, coupon-popup, notification and search-history values in private
 * SharedPreferences files. Each value is a property whose getter reads the file and whose setter
 * writes through apply. apply updates memory at once and writes to disk in the background. init
 * must receive a Context before the settings or search properties are used, because those files
 * are opened through it on every access. Login state is simply whether userInfo is non-empty, so
 * clearUserInfo and logout both end the session. Favorite-search history is kept as a JSON string
 * array, newest first, capped at 20 entries.
 */
package com.lanvedex.libcommon.pref

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.lanvedex.libcommon.utils.AppUtils

@SuppressLint("StaticFieldLeak")
@Suppress("DEPRECATION")
object AccountDataManager {


    // v1.11.0 版本开始废弃
    @Deprecated("v1.11.0 版本已废弃，商品和店铺合并为统一历史")
    private const val SEARCH_HISTORY_GOOD = "search_history_good"   // 商品历史记录Key
    @Deprecated("v1.11.0 版本已废弃，商品和店铺合并为统一历史")
    private const val SEARCH_HISTORY_STORE = "search_history_store"     // 店铺历史记录Key

    // region SharePreference Key
    private const val USER_INFO = "u_d"               //用户信息
    private const val ACCESS_TOKEN = "u_t"
    private const val REFRESH_TOKEN = "u_r_t"
    private const val TOKEN_EXPIRE_TIME = "u_e_t"
    private const val RONGYUN_INFO = "r_y_i"
    private const val YUNXIN_TOKEN = "u_y_t"
    private const val SEARCH_LIST = "search_list"          // 搜索历史记录
    private const val MINE_FAVORITE_SEARCH_HISTORY = "mine_favorite_search_history"
    private const val CITY_CODE = "chosen_city_code"
    private const val CITY_NAME = "chosen_city_name"
    private const val IS_FIRST_OPEN = "is_first_open"
    private const val WILL_UPDATE_RONGYUN = "will_update_rongyun"
    private const val WILL_REFRESH_USER_INFO = "refresh_user_info"
    private const val COUPON_DIALOG_POPUP_ID = "coupon_dialog_popup_id"
    private const val COUPON_DIALOG_POPUP_TIME = "coupon_dialog_popup_time"
    private const val NOTIFY_SETTING_CANCEL_TIMES = "notify_setting_cancel_times"
    private const val NOTIFY_SETTING_CANCEL_TIME = "notify_setting_cancel_time"
    // endregion SharePreference Key

    // region SharedPreference Name
    private const val FILE_SETTING = "settings"               // 常规设置
    private const val FILE_SEARCH_FAVORITE = "search_favorite"    // 收藏下的搜索历史
    private const val FILE_SEARCH = "search"                  // 搜索历史
    private const val PRIVACY = "privacy"
    // endregion SharedPreference Name

    private lateinit var context: Context

    /**
     * Each of these getters fetches its preferences file again on every access instead of caching
     * it; this one goes through AppUtils.context rather than the context given to init.
     */
    private val searchHistorySP: SharedPreferences
        get() = AppUtils.context.getSharedPreferences(FILE_SEARCH_FAVORITE, Context.MODE_PRIVATE)

    private val searchSp: SharedPreferences
        get() = context.getSharedPreferences(FILE_SEARCH, Context.MODE_PRIVATE)

    private val settingSP: SharedPreferences
        get() = context.getSharedPreferences(FILE_SETTING, Context.MODE_PRIVATE)


    /**
     * Must run before any access to searchSp or settingSP; otherwise the lateinit context throws
     * UninitializedPropertyAccessException.
     */
    fun init(ctx: Context) {
        AccountDataManager.context = ctx
    }

    fun clearSearchFavorite() { //清空本地的商品收藏搜索历史
        searchHistorySP.edit().putString(MINE_FAVORITE_SEARCH_HISTORY, "").apply()
    }

    /**
     * Writes the same empty values the getters return as defaults, so afterwards isLogin reads
     * false.
     */
    fun clearUserInfo() { // 清空个人信息
        userInfo = ""
        accessToken = ""
        refreshToken = ""
        tokenExpireTime = 0
        yunXinToken = ""
        rongyunInfo = ""
    }


    // region 属性

    var isFirstOpen: Boolean // 是否初次使用APP
        get() = settingSP.getBoolean(IS_FIRST_OPEN, true)
        set(value) = settingSP.edit().putBoolean(IS_FIRST_OPEN, value).apply()

    var acceptPrivacy: Boolean
        get() = settingSP.getBoolean(PRIVACY, false)
        set(value) = settingSP.edit().putBoolean(PRIVACY, value).apply()

    /**
     * getString with a non-null default returns "" when the key is missing, which is why the !!
     * assertion holds for these string properties.
     */
    var accessToken: String
        get() = settingSP.getString(ACCESS_TOKEN, "")!!
        set(value) = settingSP.edit().putString(ACCESS_TOKEN, value).apply()

    var willUpdateUserInfo: Boolean // 是否需要更新个人信息
        get() = settingSP.getBoolean(WILL_UPDATE_RONGYUN, false)
        set(value) = settingSP.edit().putBoolean(WILL_UPDATE_RONGYUN, value).apply()

    /**
     * Defaults to true, so a fresh install asks for a refresh until something writes false.
     */
    var willRefreshUserInfo: Boolean // 是否需要刷新个人信息
        get() = settingSP.getBoolean(WILL_REFRESH_USER_INFO, true)
        set(value) = settingSP.edit().putBoolean(WILL_REFRESH_USER_INFO, value).apply()

    var refreshToken: String
        get() = settingSP.getString(REFRESH_TOKEN, "")!!
        set(value) = settingSP.edit().putString(REFRESH_TOKEN, value).apply()

    var rongyunInfo: String
        get() = settingSP.getString(RONGYUN_INFO, "")!!
        set(value) = settingSP.edit().putString(RONGYUN_INFO, value).apply()

    val searchFavorite: ArrayList<String>
        get() {
            val string = searchHistorySP.getString(MINE_FAVORITE_SEARCH_HISTORY, "")!!
            // Builds a new list on every read, so changing the returned list stores nothing until
            // it is serialized and written back, as saveSearchFavorite does.
            return if (string.isEmpty()) ArrayList() else JSON.parseArray(string, String::class.java) as ArrayList<String>
        }

    var searchHistory: String
        get() = searchSp.getString(SEARCH_LIST, "")!!
        set(value) = searchSp.edit().putString(SEARCH_LIST, value).apply()

    /**
     * 获取店铺本地搜索历史记录
     * @param storeId 店铺ID
     * @return storeId为空时返回null
     */
    fun getStoreSearchHistory(storeId: String): String? {
        // An empty id gives null; a store with nothing saved gives "".
        if (storeId.isEmpty()) return null
        return searchSp.getString(storeId, "")
    }

    var userInfo: String
        get() = settingSP.getString(USER_INFO, "")!!
        set(value) = settingSP.edit().putString(USER_INFO, value).apply()

    var tokenExpireTime: Long
        get() = settingSP.getLong(TOKEN_EXPIRE_TIME, 0)
        set(value) = settingSP.edit().putLong(TOKEN_EXPIRE_TIME, value).apply()

    var yunXinToken: String // Token of Yun Xin.
        get() = settingSP.getString(YUNXIN_TOKEN, "")!!
        set(value) = settingSP.edit().putString(YUNXIN_TOKEN, value).apply()

    var cityCode: String
        /**
         * The JVM names avoid a signature clash with the explicit getCityCode/setCityCode
         * functions below.
         */
        @JvmName("cityCode") get() = settingSP.getString(CITY_CODE, "")!!
        @JvmName("cityCode") set(value) = settingSP.edit().putString(CITY_CODE, value).apply()

    fun getCityCode() = cityCode

    fun setCityCode(code: String) {
        cityCode = code
    }

    var cityName: String
        @JvmName("cityName") get() = settingSP.getString(CITY_NAME, "")!!
        @JvmName("cityName") set(value) = settingSP.edit().putString(CITY_NAME, value).apply()

    fun getCityName() = cityName

    fun setCityName(name: String) {
        cityName = name
    }

    /**
     * 优惠券弹窗的ID
     * 在更换账号登录时应该清空（会在{@Link #logout}中处理）
     */
    var couponDialogPopupId: String
        get() = settingSP.getString(COUPON_DIALOG_POPUP_ID, "")!!
        set(value) = settingSP.edit().putString(COUPON_DIALOG_POPUP_ID, value).apply()

    /**
     * 优惠券弹窗的弹出时间
     */
    var couponDialogPopupTime: Long
        get() = settingSP.getLong(COUPON_DIALOG_POPUP_TIME, 0)
        set(value) = settingSP.edit().putLong(COUPON_DIALOG_POPUP_TIME, value).apply()

    /**
     * 设置通知被取消的次数
     */
    var notifySettingCancelCount: Int
        get() = settingSP.getInt(NOTIFY_SETTING_CANCEL_TIMES, 0)
        set(value) = settingSP.edit().putInt(NOTIFY_SETTING_CANCEL_TIMES, value).apply()

    /**
     * 设置通知被取消的时间
     */
    var notifySettingCancelTime: Long
        get() = settingSP.getLong(NOTIFY_SETTING_CANCEL_TIME, 0)
        set(value) = settingSP.edit().putLong(NOTIFY_SETTING_CANCEL_TIME, value).apply()

    // endregion 属性


    val isLogin: Boolean
        /**
         * Renamed for Java for the same reason, so it does not clash with the isLogin() function.
         */
        @JvmName("isLoggedIn") get() = "" != userInfo

    fun isLogin() = isLogin


    /**
     * True only after setNotifyTrue was called while the current city and newCode had the same
     * two-character prefixes as now.
     */
    fun isNotify(newCode: String): Boolean {
        return settingSP.getBoolean(cityUpdateKey(newCode), false)
    }


    /**
     * Tokens, user info and coupon popup state are cleared, but city, search history, privacy and
     * first-open flags are kept.
     */
    fun logout() { // 登出
        clearUserInfo()
        couponDialogPopupId = ""
        couponDialogPopupTime = 0
    }

    fun saveSearchFavorite(key: String) { // 保存收藏搜索历史
        val searchFavorite = searchFavorite
        // A key that is already present is ignored and keeps its old position.
        if (searchFavorite.contains(key)) return
        // With a full list, for example 20 entries "a" to "t", adding "x" drops "t" and gives
        // "x","a",…,"s".
        if (searchFavorite.size >= 20)
            searchFavorite.removeAt(19)
        searchFavorite.add(0, key)
        val s = JSON.toJSONString(searchFavorite)
        searchHistorySP.edit().putString(MINE_FAVORITE_SEARCH_HISTORY, s).apply()
    }

    /**
     * 保存店铺本地搜索历史记录
     */
    fun saveStoreSearchHistory(storeId: String, value: String) {
        // When either argument is empty nothing is written; otherwise the store id itself is the
        // key, so each store keeps one value and a new save overwrites it.
        if (storeId.isNotEmpty() && value.isNotEmpty()) {
            searchSp.edit().putString(storeId, value).apply()
        }
    }

    fun setNotifyTrue(newCode: String) {
        settingSP.edit().putBoolean(cityUpdateKey(newCode), true).apply()
    }

    // 由当前城市编码和新城市编码各自的前两位组成key
    private fun cityUpdateKey(newCode: String): String {
        // For example, cityCode "440300" and newCode "110100" give "44,11". Codes of two
        // characters or fewer are used whole, so an empty cityCode gives ",11".
        var old = ""
        var temp = cityCode
        if (temp.length > 2)
            temp = temp.substring(0, 2)
        old += "$temp,"
        temp = newCode
        if (temp.length > 2)
            temp = temp.substring(0, 2)
        old += temp
        return old
    }

    /**
     * 将旧key "u_i" 中保存的值迁移到accessToken
     */
    fun updateFix() {
        // Copies a non-empty value from key "u_i" into accessToken, then blanks "u_i" so later
        // calls do nothing.
        if (settingSP.getString("u_i", "")!!.isNotEmpty()) {
            accessToken = settingSP.getString("u_i", "")!!
            settingSP.edit().putString("u_i", "").apply()
        }
    }
}
