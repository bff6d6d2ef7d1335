package com.lanvedex.cart

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.Host

/** Logs in as u1; on the way the home tab asks for a city when locating finds nothing: the user picks 深圳市. */
fun Host.loggedIn(giftSeen: Boolean = true): Host {
    launchLoggedIn(giftSeen = giftSeen)
    waitFor(30.0) { activity is CityListActivity || find("tv_material_progress_content") == null }
    if (activity is CityListActivity && waitFor { find("深圳市") != null }) tap("深圳市")
    return this
}

/** Scrolls a list down bit by bit, as a finger would, until the target is on screen; true if it is. */
fun Host.scrollTo(target: String, list: String = "recycler"): Boolean {
    repeat(12) {
        if (find(target) != null) return true
        val v = view(list) as RecyclerView
        v.scrollBy(0, v.height / 3)
        wait(0.2)
    }
    return find(target) != null
}

fun Host.text(id: String): String = (view(id) as TextView).text.toString()
