package com.lanvedex.host

import android.content.Intent
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command: boots LApplication, launches SplashActivity and takes a user's steps from
 * standard input, one a line, printing the screen after each:
 *   tap <view id or text> | type <view id or hint> <text> | back | wait [seconds] | screen |
 *   shot <file.png> | slide (the slide check page's part: slide to the end) |
 *   open <activity class> [key=value ...] (a screen opened directly) |
 *   swipe <view id or text> [left|right|up|down] [held] (a finger dragged across it; left: the next
 *     page; held: it stops before it lifts, so a list or wheel moves by the drag alone) |
 *   pick [picture file] (the gallery's part: answers the app's request with that picture, or a plain one) |
 *   receive <IM id> <text> (the other party of a chat: a text message arrives from that IM id) |
 *   push <HUAWEI|XIAOMI|OPPO|VIVO|MEIZU> <IM id> (a push notification from that IM id tapped) |
 *   link key=value ... (a LinkedME link with those control parameters opened) |
 *   keyboard [show|hide] (the soft keyboard comes up or goes) | enter <view id or hint> (its action key, e.g. search) |
 *   scan <text> (what the camera sees when the app next scans) | say <text> (what the microphone hears) |
 *   install <uri> (an app opening that address is on the device, e.g. alipays://platformapi/startApp) |
 *   return (back from the other app the app opened) | quit
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostSession {

    @Test
    fun run() {
        val host = Host()
        host.launch()
        host.wait(0.5)
        println(host.screen())
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            println(line)
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                when (word) {
                    "tap" -> host.tap(rest)
                    "type" -> host.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "back" -> host.back()
                    "wait" -> host.wait(rest.toDoubleOrNull() ?: 1.0)
                    "screen" -> Unit
                    "shot" -> host.screenshot(File(rest.ifEmpty { "screen.png" })).also { println("saved $rest") }
                    "slide" -> host.passSlideCheck()
                    "scan" -> host.scanText = rest
                    "say" -> host.say(rest)
                    "install" -> host.installApp(rest)
                    "return" -> host.comeBack()
                    "enter" -> host.enter(rest)
                    "keyboard" -> host.keyboard(rest != "hide")
                    "open" -> host.open(intentOf(rest))
                    "swipe" -> rest.split(' ').filter { it.isNotEmpty() }
                        .let { w -> host.swipe(w[0], w.getOrElse(1) { "left" }, w.getOrNull(2) == "held") }
                    "pick" -> host.pickPicture(rest.takeIf { it.isNotEmpty() }?.let { File(it) })
                    "receive" -> RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                        rest.substringBefore(' '), rest.substringBefore(' '), TextMessage.obtain(rest.substringAfter(' ', "")))
                    "push" -> host.push(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "link" -> host.link(rest.split(' ').filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') })
                    "quit" -> return
                    else -> println("unknown step: $word")
                }
                host.wait(0.3)
            } catch (e: Throwable) {
                println("step failed: $e")
            }
            println(host.screen())
        }
    }

    private fun intentOf(spec: String): Intent {
        val parts = spec.split(' ').filter { it.isNotEmpty() }
        val intent = Intent().setClassName("com.lanvedex.android", parts.first())
        parts.drop(1).forEach {
            val (k, v) = it.split('=', limit = 2)
            when {
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                else -> intent.putExtra(k, v)
            }
        }
        return intent
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(HostSession::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
