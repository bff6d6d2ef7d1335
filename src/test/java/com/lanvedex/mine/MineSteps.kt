package com.lanvedex.mine

import android.widget.TextView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvedex.cart.ShopApi
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.Host
import com.lanvedex.libcommon.pref.AccountDataManager

/**
 * Logs in and opens the mine tab. On the way the home tab asks for a city when locating finds
 * nothing: the user picks 深圳市.
 */
fun Host.openMine(mobile: String = "13800000000"): Host {
    launchLoggedIn(mobile)
    waitFor { activity is CityListActivity || find("tv_material_progress_content") == null }
    if (activity is CityListActivity && waitFor { find("深圳市") != null }) tap("深圳市")
    tap("tab_mine")
    // until the counters have come
    waitFor { (find("tv_favorite") as? TextView)?.text?.isNotEmpty() == true }
    return this
}

fun Host.text(id: String): String = (view(id) as TextView).text.toString()

/** Taps the view with this id in the same row (list item) as the text shown. */
fun Host.tapIn(rowText: String, id: String): Host {
    var row = view(rowText).parent as? android.view.ViewGroup
    while (row != null) {
        val target = row.findViewById<android.view.View>(row.resources.getIdentifier(id, "id", app.packageName))
        if (target != null && target.isShown) {
            target.performClick()
            settle()
            return this
        }
        row = row.parent as? android.view.ViewGroup
    }
    throw AssertionError("no '$id' beside '$rowText'")
}

/** The backend stand-in as the app reaches it (the app's own token unless another is given): the answer's envelope. */
fun api(method: String, path: String, form: Map<String, String> = emptyMap(), token: String = AccountDataManager.accessToken): JsonObject =
    ShopApi.call(method, path, form, token = token)

/** What an endpoint answers the logged-in user (its data). */
fun data(method: String, path: String, form: Map<String, String> = emptyMap()): JsonElement = ShopApi.data(method, path, form)
