package com.lanvedex.host

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanvedex.libcommon.pref.AccountDataManager
import com.microquation.linkedme.android.util.LinkProperties
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import org.simple.eventbus.EventBus
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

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
    /** What the camera sees: the text the scanner activity reads when the app next starts it (null: nothing to scan). */
    var scanText: String? = null
    /** Permissions the user refuses when the app asks (launch allows all the others). */
    val refused = HashSet<String>()
    private var toastsSeen = 0

    /** The extras of the intents the app sent, parcelled as they were at that moment, oldest first. */
    private val sentExtras = ArrayList<Pair<Intent, ByteArray>>()
    private val intentCallback = androidx.test.runner.intent.IntentCallback { sent ->
        sent.extras?.let { parcelled(it) }?.let { sentExtras.add(sent to it) }
    }

    /** Null for extras a Parcel can't hold (they then pass as they are). */
    private fun parcelled(extras: android.os.Bundle): ByteArray? = runCatching {
        val parcel = android.os.Parcel.obtain()
        extras.writeToParcel(parcel, 0)
        parcel.marshall().also { parcel.recycle() }
    }.getOrNull()

    init {
        // Robolectric gives each test a new Application but keeps the app's classes loaded, so state
        // that a real process would start without is cleared: the Application ARouter starts screens
        // from, and the logged-in user AccountManager caches.
        staticField("com.alibaba.android.arouter.launcher._ARouter", "mContext").set(null, app)
        val accountManager = Class.forName("com.lanvedex.data.source.remote.AccountManager")
        accountManager.getDeclaredField("user").apply { isAccessible = true }
            .set(accountManager.getField("INSTANCE").get(null), null)
        // AMap's location manager (obfuscated com.loc.d) keeps whether it has started before in a static
        staticField("com.loc.d", "E").setBoolean(null, true)
        // the IM stand-in keeps its chats in this process's memory
        RongIMClient.getInstance().logout()
        // and the event bus its subscribers (screens of the tests before)
        (staticField("org.simple.eventbus.EventBus", "subscriptions").get(EventBus.getDefault()) as MutableList<*>).clear()
        // (greenrobot's bus, with its sticky events, starts anew)
        staticField("org.greenrobot.eventbus.EventBus", "defaultInstance").set(null, null)
        androidx.test.runner.intent.IntentMonitorRegistry.getInstance().addIntentCallback(intentCallback)
        // the app calls the backend on Rx's io threads: counted, so a step can wait for their answers
        RxJavaPlugins.setIoSchedulerHandler { ioThreads }
        hosts.add(this)
    }

    /**
     * Ends the screens still open, newest first, as the system does when the app's process goes: their
     * timers on other threads (e.g. a pager's RxJava interval) stop with them instead of ticking into the
     * next test's set-up.
     */
    fun close() {
        while (stack.isNotEmpty()) {
            val c = stack.removeAt(stack.size - 1).controller
            val state = (c.get() as? LifecycleOwner)?.lifecycle?.currentState
            runCatching {
                if (state == Lifecycle.State.RESUMED) c.pause()
                if (state != null && state.isAtLeast(Lifecycle.State.STARTED)) c.stop()
                c.destroy()
            }.exceptionOrNull()?.printStackTrace()
        }
    }

    companion object {
        private val hosts = ArrayList<Host>()
        private val ioBusy = AtomicInteger()
        private val ioPool = Executors.newCachedThreadPool { Thread(it, "host-io").apply { isDaemon = true } }
        private val ioThreads = Schedulers.from { task: Runnable ->
            ioBusy.incrementAndGet()
            ioPool.execute { try { task.run() } finally { ioBusy.decrementAndGet() } }
        }

        /** At a test's end (AppTestRunner): closes the hosts it made. */
        @JvmStatic
        fun closeAll() {
            hosts.forEach { it.close() }
            hosts.clear()
        }
    }

    private fun staticField(cls: String, name: String) =
        Class.forName(cls).getDeclaredField(name).apply { isAccessible = true }

    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int)

    val activity: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** Starts the app as the launcher does, its permissions allowed as a user who was asked would. */
    fun launch(): Host {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions.filter { it !in refused }.toTypedArray())
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        start(intent, -1)
        settle()
        return this
    }

    /**
     * Starts the app and logs in as a user does (privacy consent, SMS code after the slide check),
     * ending on the main screen. The code is read back from the backend stand-in, as from the phone.
     * The coupon gift popup (p1) was seen today, as the app records it, unless [giftSeen] is false.
     */
    fun launchLoggedIn(mobile: String = "13800000000", giftSeen: Boolean = true): Host {
        if (giftSeen) {
            AccountDataManager.couponDialogPopupId = "p1"
            AccountDataManager.couponDialogPopupTime = System.currentTimeMillis()
        }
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
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            outside.add(intent)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<out Activity>
        stack.lastOrNull()?.controller?.let { if (!it.get().isFinishing) it.pause().stop() }
        // a new screen starts without the keyboard
        if (screenHeight != 0) setKeyboard(false)
        val launched = Intent(intent).setComponent(component)
        // as on a device, the new screen gets the extras as they were when sent, through a Parcel,
        // not the sender's objects (which it may change right after sending)
        val sent = sentExtras.firstOrNull { it.first.filterEquals(intent) && it.first.extras?.keySet() == intent.extras?.keySet() }
        sentExtras.remove(sent)
        (sent?.second ?: intent.extras?.let { parcelled(it) })?.let { bytes ->
            val parcel = android.os.Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            launched.replaceExtras(android.os.Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = cls.classLoader })
            parcel.recycle()
        }
        if (component.className == "com.google.zxing.activity.CaptureActivity") scanText?.let { launched.putExtra("scan_text", it) }
        // as on a device, an open singleTask screen (or the one an intent with FLAG_ACTIVITY_CLEAR_TOP names) comes to
        // the top: the screens above it finish, and it gets the intent through onNewIntent
        val open = stack.lastOrNull { it.controller.get().javaClass == cls && !it.controller.get().isFinishing }
        if (open != null && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 ||
                app.packageManager.getActivityInfo(component, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK)) {
            stack.subList(stack.indexOf(open) + 1, stack.size).forEach { it.controller.get().finish() }
            stack.remove(open)
            stack.add(open)
            dropFinishedBelowTop()
            open.controller.restart().newIntent(launched).resume()
            return
        }
        val controller = Robolectric.buildActivity(cls, launched).setup()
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
            dropFinishedBelowTop()
            if (!changed) return
        }
    }

    /** Activities that finished under the top one are destroyed, as the system does (their timers and loads stop). */
    private fun dropFinishedBelowTop() {
        stack.dropLast(1).filter { it.controller.get().isFinishing }.forEach {
            stack.remove(it)
            val state = (it.controller.get() as? LifecycleOwner)?.lifecycle?.currentState
            if (state == Lifecycle.State.RESUMED) it.controller.pause()
            if (state != null && state.isAtLeast(Lifecycle.State.STARTED)) it.controller.stop()
            it.controller.destroy()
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

    /**
     * Waits (till [end] at most) while the app's calls on the io threads run and their answers are still
     * to reach the screen, as a user waits for a screen to finish loading.
     */
    private fun quiet(end: Long) {
        // a look comes at least every five seconds (a call may hang; the screen's clock goes on meanwhile)
        val last = Math.min(end, System.currentTimeMillis() + 5000)
        while (System.currentTimeMillis() < last) {
            settle()
            // answers are posted to the main thread before their io task ends
            if (ioBusy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        }
    }

    /** Waits until the condition holds (up to the given seconds); true if it did. */
    fun waitFor(seconds: Double = 20.0, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            quiet(end)
            // what is not there yet is waited for; on the last look its error shows
            if (runCatching(condition).getOrDefault(false)) return true
            wait(0.1)
        }
        return condition()
    }

    /** Waits for [condition]; when it doesn't come, fails showing the screen. */
    fun until(condition: () -> Boolean) {
        if (!waitFor(condition = condition)) throw AssertionError(screen())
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
            // views on the screen first (a pager's other pages and a list's scrolled-out rows come after)
            val views = all(window).filter { it.isShown }.sortedBy { if (it.getGlobalVisibleRect(android.graphics.Rect())) 0 else 1 }.toList()
            views.firstOrNull { idName(it) == target }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString() == target }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString().contains(target) }?.let { return it }
            views.firstOrNull { it is TextView && it.hint?.toString() == target }?.let { return it }
        }
        return null
    }

    /** As a user, waits while the loading spinner covers the screen (what loads may still change the form). */
    fun view(target: String): View {
        waitFor { windows().none { window -> all(window).any { idName(it) == "iv_progress" } } }
        return find(target) ?: throw AssertionError("no view '$target' on screen:\n${screen()}")
    }

    /** Taps a view: the nearest clickable view holding it gets the click, as a finger would. */
    fun tap(target: String): Host {
        var v: View? = view(target)
        while (v != null && !v.isClickable) {
            val list = v.parent as? AdapterView<*>
            // a row of a list: the list hears the tap as an item click
            if (list != null) {
                val position = list.getPositionForView(v)
                list.performItemClick(v, position, list.getItemIdAtPosition(position))
                settle()
                return this
            }
            v = v.parent as? View
        }
        // a disabled view takes the touch and does nothing with it
        (v ?: view(target)).let { if (it.isEnabled) it.performClick() }
        settle()
        return this
    }

    fun type(target: String, text: String): Host {
        val v = view(target)
        // a field made of several views (a text box with a clear or send button) takes the text in its box
        val field = v as? EditText ?: (v as? ViewGroup)?.let { all(it).filterIsInstance<EditText>().singleOrNull() }
        (field ?: throw AssertionError("'$target' is no text field")).setText(text)
        settle()
        return this
    }

    /** The keyboard's action key (search, done...) on a text field, the action its imeOptions name. */
    fun enter(target: String): Host {
        val v = view(target)
        val field = v as? EditText ?: (v as? ViewGroup)?.let { all(it).filterIsInstance<EditText>().singleOrNull() }
        (field ?: throw AssertionError("'$target' is no text field")).onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
        settle()
        return this
    }

    private var screenHeight = 0

    /**
     * The soft keyboard (a device part): shown, it covers the lower part of the screen, so the
     * windows' visible frame (here: the display's size) ends above it, as with an input method.
     */
    fun keyboard(show: Boolean): Host {
        setKeyboard(show)
        windows().forEach { it.requestLayout() }
        settle()
        return this
    }

    private fun setKeyboard(show: Boolean) {
        val display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay()
        if (screenHeight == 0) screenHeight = android.graphics.Point().also { display.getSize(it) }.y
        shadowOf(display).setHeight(if (show) screenHeight * 3 / 5 else screenHeight)
    }

    /** What the microphone hears next (the iFlytek stand-in reads it); null: silence. */
    fun say(text: String?): Host {
        if (text == null) System.clearProperty("lanvedex.voice.input") else System.setProperty("lanvedex.voice.input", text)
        return this
    }

    fun back(): Host {
        val top = activity ?: return this
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        val dialogWindow = windows().lastOrNull()
        if (dialogWindow != null && dialogWindow !== top.window.decorView) {
            dialogWindow.dispatchKeyEvent(down)
            dialogWindow.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else {
            // down then up through the window, as the key arrives: the activity goes back on the up
            top.window.decorView.dispatchKeyEvent(down)
            top.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        settle()
        return this
    }

    /**
     * Drags a finger across a view, towards left (the next page), right, up or down, as a swipe does;
     * [held]: the finger stops before it lifts, so a list moves by the drag alone and doesn't fling on.
     */
    fun swipe(target: String, direction: String = "left", held: Boolean = false): Host {
        val v = view(target)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val dx = v.width * 0.8f * when (direction) { "left" -> -1; "right" -> 1; else -> 0 }
        val dy = v.height * 0.8f * when (direction) { "up" -> -1; "down" -> 1; else -> 0 }
        val x = at[0] + (v.width - dx) / 2
        val y = at[1] + (v.height - dy) / 2
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int, time: Int = step) {
            val e = MotionEvent.obtain(start, start + time * 10L, action, x + dx * step / 10, y + dy * step / 10, 0)
            v.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step)
        if (held) touch(MotionEvent.ACTION_MOVE, 10, 35)
        touch(MotionEvent.ACTION_UP, 10, if (held) 36 else 10)
        // the frames that follow: the view scrolls on as it is drawn
        repeat(8) {
            wait(0.1)
            val window = v.rootView
            window.draw(Canvas(Bitmap.createBitmap(Math.max(1, window.width), Math.max(1, window.height), Bitmap.Config.ARGB_8888)))
        }
        return this
    }

    /**
     * Plays the other app's part for the last intent the app sent outside itself for a result:
     * it answers with this result, e.g. the gallery with a picked picture.
     */
    fun answerOutside(data: Intent?, resultCode: Int = Activity.RESULT_OK): Host {
        shadowOf(activity).receiveResult(outside.last(), resultCode, data)
        settle()
        return this
    }

    /** Another app that opens these addresses is on the device (only its name: what is sent to it stays in [outside]). */
    fun installApp(vararg uris: String): Host {
        uris.forEach { uri ->
            val info = android.content.pm.ResolveInfo()
            info.activityInfo = android.content.pm.ActivityInfo().apply { packageName = "app." + Uri.parse(uri).scheme; name = "Main" }
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info)
        }
        return this
    }

    /** The user comes back from the other app the app sent them to: the top screen stops and starts again. */
    fun comeBack(): Host {
        stack.lastOrNull()?.controller?.pause()?.stop()?.restart()?.resume()
        settle()
        return this
    }

    /** The gallery's part: the user picks a picture (this file, or a plain one the gallery holds). */
    fun pickPicture(file: File? = null): Host {
        val picture = file ?: File(app.cacheDir, "gallery_${System.currentTimeMillis()}.png").also { f ->
            val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(0xFF8D6E63.toInt())
            FileOutputStream(f).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return answerOutside(Intent().setData(Uri.fromFile(picture)))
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

    /**
     * A push notification tapped (the push service's part): HUAWEI's opens its intent with the "options"
     * extra; XIAOMI, OPPO, VIVO and MEIZU reach the app's push receiver, and OPPO's, VIVO's and MEIZU's
     * services bring the app to the front. The chat's IM id is the sender.
     */
    fun push(channel: String, targetId: String, title: String = ""): Host {
        if (channel == "HUAWEI") {
            val rc = JSONObject().put("targetId", targetId).toString()
            return open(Intent(Intent.ACTION_VIEW, Uri.parse("rong://${app.packageName}/conversationlist?isFromPush=true"))
                .putExtra("options", JSONObject().put("rc", rc).toString()))
        }
        val message = PushNotificationMessage().apply {
            senderId = targetId
            this.targetId = targetId
            pushTitle = title
            targetUserName = title
        }
        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, channel).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message))
        settle()
        return if (channel == "XIAOMI") this else comeBack()
    }

    /** A LinkedME link opened (the SDK's part): its control parameters reach the app's link activity. */
    fun link(params: Map<String, String>): Host {
        val properties = LinkProperties()
        params.forEach { (k, v) -> properties.addControlParameter(k, v) }
        return open(Intent().setClassName(app, "com.lanvedex.deeplink.MiddleActivity").putExtra("lmLinkProperties", properties))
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
