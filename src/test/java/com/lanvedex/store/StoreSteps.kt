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

/** Logs in (or only starts, for a guest) and ends on the home tab once its stores show, choosing 深圳市 when locating finds nothing. */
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
    pickCity()
    waitFor { find("tv_tool_desc") != null && find("蓝维五金旗舰店") != null }
    return this
}

/** Opens a store's tab (once the store has loaded its tabs). */
fun Host.storeTab(tab: String): Host {
    waitFor { find(tab) != null }
    return tap(tab)
}

/** When the main screen, finding no location, asks for the city: the user picks 深圳市. */
fun Host.pickCity(): Host {
    if (activity is CityListActivity && waitFor { find("深圳市") != null }) tap("深圳市")
    return this
}

/** The text of the shown view with this id ("" while there is none). */
fun Host.textOf(id: String): String = (find(id) as? TextView)?.text?.toString() ?: ""

private fun Host.located() = activity is CityListActivity || find("tv_material_progress_content") == null

/** The texts of the shown views with this id inside the view with the other id, in screen order. */
fun Host.texts(id: String, inside: String = "content"): List<String> {
    fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }
    val root = (if (inside == "content") activity!!.window.decorView else find(inside)) ?: return emptyList()
    return all(root).filter { it.isShown && idName(it) == id }.map { (it as TextView).text.toString() }.toList()
}

/** Taps the shown view with this text inside the view with the given id (a list's row), as a finger would. */
fun Host.tapIn(inside: String, text: String): Host {
    fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }
    var v: View? = all(view(inside)).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }
        ?: throw AssertionError("no '$text' in '$inside' on screen:\n${screen()}")
    while (v != null && !v.isClickable) v = v.parent as? View
    v!!.performClick()
    settle()
    return this
}

/** Taps the page a pager (by id) shows now. */
fun Host.tapPage(pager: String): Host {
    val p = view(pager) as androidx.viewpager.widget.ViewPager
    (0 until p.childCount).map { p.getChildAt(it) }.first { it.left == p.scrollX }.performClick()
    settle()
    return this
}
