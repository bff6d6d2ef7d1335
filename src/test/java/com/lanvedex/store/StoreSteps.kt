package com.lanvedex.store

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.Host
import org.robolectric.Shadows.shadowOf

/** Logs in (or only starts, for a guest) and ends on the home tab, choosing 深圳市 when locating finds nothing. */
fun Host.home(mobile: String? = "13800000000"): Host {
    if (mobile == null) {
        launch()
        if (find("tv_agree") != null) tap("tv_agree")
        waitFor { find("edt_phone") != null }
        back()
    } else launchLoggedIn(mobile)
    // locating can wait for the GPS: the phone gets a fix (the address lookup still fails here, so the user picks a city)
    if (!waitFor(3.0) { located() }) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.54; longitude = 113.93; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        waitFor { located() }
    }
    if (activity is CityListActivity) tap("深圳市")
    waitFor { find("tv_tool_desc") != null }
    return this
}

private fun Host.located() = activity is CityListActivity || find("tv_material_progress_content") == null

/** The texts of the shown views with this id inside the view with the other id, in screen order. */
fun Host.texts(id: String, inside: String = "content"): List<String> {
    fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }
    val root = if (inside == "content") activity!!.window.decorView else view(inside)
    return all(root).filter { it.isShown && idName(it) == id }.map { (it as TextView).text.toString() }.toList()
}
