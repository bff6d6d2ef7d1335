package com.lanvedex.store

import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ProbeTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun go() {
        host.launchLoggedIn()
        val ok = host.waitFor(8.0) { host.activity is CityListActivity || host.find("tv_material_progress_content") == null }
        println("LOCATE ok=$ok")
        if (!ok) {
            val lm = host.app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
            println("PROVIDERS " + lm.allProviders + " enabled " + lm.getProviders(true))
            val sl = org.robolectric.Shadows.shadowOf(lm)
            val loc = android.location.Location("gps").apply { latitude = 22.54; longitude = 113.93; accuracy = 10f; time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() }
            sl.simulateLocation(loc)
            val t0 = System.currentTimeMillis()
            val ok2 = host.waitFor(20.0) { host.activity is CityListActivity || host.find("tv_material_progress_content") == null }
            println("LOCATE2 ok=$ok2 " + (System.currentTimeMillis() - t0) + " " + host.activity)
        }
        if (!ok) Thread.getAllStackTraces().forEach { (t, st) ->
            if (st.any { it.className.startsWith("com.loc") || it.className.startsWith("com.amap") })
                println("THREAD ${t.name} ${t.state}\n  " + st.take(25).joinToString("\n  "))
        }
    }

    @Test fun a() = go()
    @Test fun b() = go()
}
