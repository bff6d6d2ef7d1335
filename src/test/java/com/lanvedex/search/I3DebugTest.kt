package com.lanvedex.search

import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class I3DebugTest {
    private fun run(n: String) {
        val host = Host()
        val t0 = System.currentTimeMillis()
        host.launch(); host.tap("tv_agree"); host.waitFor { host.find("edt_phone") != null }; host.back()
        val ok = host.waitFor(45.0) { host.activity is CityListActivity }
        println("I3 ${System.currentTimeMillis() % 100000} $n city list after ${System.currentTimeMillis() - t0} ms: $ok")
        if (!ok) {
            Thread.getAllStackTraces().forEach { (t, st) ->
                if (st.any { it.className.contains("amap", true) || it.className.contains("autonavi", true) || it.className.contains("loc", true) })
                    println("I3 thread ${t.name}:\n  " + st.take(25).joinToString("\n  "))
            }
        }
    }
    @Test fun a() = run("a")
    @Test fun b() = run("b")
}
