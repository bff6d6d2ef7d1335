package com.lanvedex.search

import android.content.Intent
import android.graphics.Rect
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class I3DebugTest {
    @Test
    fun debug() {
        val host = Host()
        host.open(Intent().setClassName("com.lanvedex", "com.lanvedex.search.history.SearchMainActivity"))
        val root = host.view("layout_root")
        val r = Rect(); root.getWindowVisibleDisplayFrame(r)
        println("I3 before frame=$r rootH=${root.rootView.height} windows=${host.windows().size}")
        host.keyboard(true); host.wait(0.2)
        root.getWindowVisibleDisplayFrame(r)
        println("I3 after frame=$r rootH=${root.rootView.height} bottom=${host.find("layout_bottom")}")
    }
}
