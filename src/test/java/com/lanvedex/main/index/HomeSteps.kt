package com.lanvedex.main.index

import com.lanvedex.city.CityListActivity
import com.lanvedex.host.Host
import com.lanvedex.main.MainActivity

/**
 * Starts the app as a guest (privacy consent, then closing the login screen) and picks a city on
 * the list the home tab opens when locating finds nothing; ends on the home tab showing it.
 */
fun Host.guestHome(city: String = "深圳市"): Host {
    launch()
    tap("tv_agree")
    waitFor { find("edt_phone") != null }
    back()
    // the hot cities show once the city list has come
    waitFor(30.0) { activity is CityListActivity && find(city) != null }
    tap(city)
    waitFor { activity is MainActivity && find("tv_store_name") != null }
    return this
}
