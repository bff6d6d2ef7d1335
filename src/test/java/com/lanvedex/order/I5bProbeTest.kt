package com.lanvedex.order

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.mine.openMine
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class I5bProbeTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun probe() {
        host.openMine()
        host.open(Intent().setClassName(host.app, "com.lanvedex.order.orderdetail.OrderDetailActivity").putExtra("order_id", "o2"))
        host.wait(1.0)
        val rv = host.view("rv_order_detail") as RecyclerView
        println("rv h=${rv.height} density=${rv.resources.displayMetrics.density} range=${rv.computeVerticalScrollRange()}")
        repeat(2) {
            host.swipe("rv_order_detail", "up", held = true)
            println("offset=${rv.computeVerticalScrollOffset()}")
            println(host.screen())
        }
    }
}
