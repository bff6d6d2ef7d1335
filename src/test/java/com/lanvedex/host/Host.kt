package com.lanvedex.host

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The host's part: runs the app's activities under Robolectric as a device would (starts what the
 * app starts, finishes and resumes, hands back results), and takes a user's steps on the screen.
 * Used by the start command (HostSession) and by the tests.
 */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()
    /** Intents the app sent outside itself (dialer, market, browser...), newest last. */
    val outside = ArrayList<Intent>()
    private var toastsSeen = 0

    init {
        // Robolectric gives each test a new Application but keeps the app's classes loaded, so state
        // that a real process would start without is cleared: the Application ARouter starts screens
        // from, and the logged-in user AccountManager caches.
        staticField("com.alibaba.android.arouter.launcher._ARouter", "mContext").set(null, app)
        val accountManager = Class.forName("com.lanvedex.data.source.remote.AccountManager")
        accountManager.getDeclaredField("user").apply { isAccessible = true }
            .set(accountManager.getField("INSTANCE").get(null), null)
    }

    private fun staticField(cls: String, name: String) =
        Class.forName(cls).getDeclaredField(name).apply { isAccessible = true }

    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int)

    val activity: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** Starts the app as the launcher does, its permissions allowed as a user who was asked would. */
    fun launch(): Host {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        start(intent, -1)
        settle()
        return this
    }

    /**
     * Starts the app and logs in as a user does (privacy consent, SMS code after the slide check),
     * ending on the main screen. The code is read back from the backend stand-in, as from the phone.
     */
    fun launchLoggedIn(mobile: String = "13800000000"): Host {
        launch()
        if (find("tv_agree") != null) tap("tv_agree")
        waitFor { find("edt_phone") != null }
        type("edt_phone", mobile).tap("tv_send_indentify").passSlideCheck()
        waitFor { AppTestRunner.smsCode(mobile).isNotEmpty() }
        type("edt_identify", AppTestRunner.smsCode(mobile)).tap("btn_login")
        waitFor { activity?.javaClass?.simpleName == "MainActivity" }
        return this
    }

    /** Opens one screen directly, as an explicit intent would. */
    fun open(intent: Intent): Host {
        start(intent, -1)
        settle()
        return this
    }

    private fun start(intent: Intent, requestCode: Int) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            outside.add(intent)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<out Activity>
        stack.lastOrNull()?.controller?.let { if (!it.get().isFinishing) it.pause().stop() }
        val controller = Robolectric.buildActivity(cls, Intent(intent).setComponent(component)).setup()
        stack.add(Entry(controller, intent, requestCode))
    }

    /** Lets the main thread run what is due, and follows the activity changes the app made. */
    fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            var changed = false
            val started = shadowOf(app).nextStartedActivityForResult
            if (started != null) {
                start(started.intent, started.requestCode)
                changed = true
            }
            val top = stack.lastOrNull()
            if (top != null && top.controller.get().isFinishing) {
                finishTop()
                changed = true
            }
            if (!changed) return
        }
    }

    private fun finishTop() {
        val top = stack.removeAt(stack.size - 1)
        val finished = top.controller.get()
        val below = stack.lastOrNull()
        top.controller.pause().stop().destroy()
        if (below != null) {
            if (top.requestCode >= 0) {
                val shadow = shadowOf(finished)
                shadowOf(below.controller.get()).receiveResult(top.intent, shadow.resultCode, shadow.resultIntent)
            }
            if (!below.controller.get().isFinishing) below.controller.restart().resume()
        }
    }

    /** Lets time pass (seconds): the main thread's clock and the network's real time both move. */
    fun wait(seconds: Double = 1.0) {
        val steps = Math.max(1, (seconds * 10).toInt())
        repeat(steps) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            settle()
        }
    }

    /** Waits until the condition holds (up to the given seconds); true if it did. */
    fun waitFor(seconds: Double = 10.0, condition: () -> Boolean): Boolean {
        val steps = (seconds * 10).toInt()
        for (i in 0 until steps) {
            if (condition()) return true
            wait(0.1)
        }
        return condition()
    }

    /** The windows the user sees now, bottom first: the top activity's, then its dialogs and pop-ups. */
    fun windows(): List<View> {
        val top = activity ?: return emptyList()
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }
            .filter {
                it.isAttachedToWindow && it.visibility == View.VISIBLE &&
                    (it === top.window.decorView || activityOf(it.context) === top)
            }
    }

    private fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id ushr 24 == 0) null
        else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun all(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(all(root.getChildAt(i)))
    }

    /** A shown view, by its id name or its visible text, looked up from the top window down. */
    fun find(target: String): View? {
        for (window in windows().reversed()) {
            val views = all(window).filter { it.isShown }.toList()
            views.firstOrNull { idName(it) == target }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString() == target }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString().contains(target) }?.let { return it }
            views.firstOrNull { it is TextView && it.hint?.toString() == target }?.let { return it }
        }
        return null
    }

    fun view(target: String): View = find(target) ?: throw AssertionError("no view '$target' on screen:\n${screen()}")

    /** Taps a view: the nearest clickable view holding it gets the click, as a finger would. */
    fun tap(target: String): Host {
        var v: View? = view(target)
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view(target)).performClick()
        settle()
        return this
    }

    fun type(target: String, text: String): Host {
        val v = view(target)
        (v as? EditText ?: throw AssertionError("'$target' is no text field")).setText(text)
        settle()
        return this
    }

    fun back(): Host {
        val top = activity ?: return this
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        val dialogWindow = windows().lastOrNull()
        if (dialogWindow != null && dialogWindow !== top.window.decorView) {
            dialogWindow.dispatchKeyEvent(down)
            dialogWindow.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else if (!top.onKeyDown(KeyEvent.KEYCODE_BACK, down)) {
            top.onBackPressed()
        }
        settle()
        return this
    }

    /** The slide check page can't run its script here: plays the page's part, as the user sliding to the end. */
    fun passSlideCheck(): Host {
        val web = windows().reversed().flatMap { all(it).toList() }.filterIsInstance<WebView>().first()
        val shadow = shadowOf(web)
        val page = URL(shadow.lastLoadedUrl).readText()
        fun data(name: String) = Regex("data-$name=\"([^\"]*)\"").find(page)!!.groupValues[1]
        val result = "{\"token\":\"${data("token")}\",\"sessionId\":\"${data("session-id")}\"," +
            "\"sig\":\"${data("sig")}\",\"scene\":\"${data("scene")}\"}"
        val bridge = shadow.getJavascriptInterface("android")
        bridge.javaClass.getMethod("getSlideData", String::class.java).invoke(bridge, result)
        settle()
        return this
    }

    /** What the user sees: the activity, any dialog, and the visible texts with their view ids. */
    fun screen(): String {
        val out = StringBuilder()
        val top = activity
        out.append("== ").append(top?.javaClass?.name ?: "(no activity)").append('\n')
        for (window in windows()) {
            if (top != null && window !== top.window.decorView) out.append("-- window: ").append(window.javaClass.simpleName).append('\n')
            for (v in all(window)) {
                if (!v.isShown) continue
                val id = idName(v)
                val line = when (v) {
                    is EditText -> "[${v.text}]" + (if (v.text.isEmpty() && v.hint != null) " hint: ${v.hint}" else "")
                    is CompoundButton -> (if (v.isChecked) "[x] " else "[ ] ") + v.text
                    is TextView -> v.text.toString().takeIf { it.isNotBlank() }
                    is ImageView -> if (id != null && v.isClickable) "(image)" else null
                    is WebView -> "(web page) " + shadowOf(v).lastLoadedUrl
                    else -> null
                } ?: continue
                out.append("  ").append(id ?: "-").append(": ").append(line.replace('\n', ' ')).append('\n')
            }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n')
        }
        outside.lastOrNull()?.let { out.append("last intent outside the app: ").append(it).append('\n') }
        return out.toString()
    }

    /** Saves the top window as a PNG (needs Robolectric's native graphics). */
    fun screenshot(file: File) {
        val window = windows().lastOrNull() ?: return
        val bitmap = Bitmap.createBitmap(Math.max(1, window.width), Math.max(1, window.height), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
