package com.lanvedex.host

import com.lanvedex.backend.Backend
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Method
import java.net.URL

/**
 * Robolectric with the backend stand-in beside it: one backend per JVM, started before the app's
 * classes load, whose address the com.ndk.JniTest stand-in hands the app as its domains. Tests
 * reach it over HTTP like the app (the test classes load apart from this runner's).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * The app's requests still on their way when a test ends land while its app is up: a late answer
     * would else reach the main thread while the next test's app is being set up, with none there.
     */
    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        runCatching {
            // the screens still open end first (their timers would tick on into the next test)
            Thread.currentThread().contextClassLoader.loadClass("com.lanvedex.host.Host").getMethod("closeAll").invoke(null)
            val shadow = Thread.currentThread().contextClassLoader.loadClass("org.robolectric.shadows.ShadowLooper")
            val looper = shadow.getMethod("shadowMainLooper").invoke(null)
            var quiet = 0
            for (i in 0 until 100) {
                Thread.sleep(20)
                quiet = if ((backend?.inFlight?.get() ?: 0) == 0 && shadow.getMethod("isIdle").invoke(looper) == true) quiet + 1 else 0
                if (quiet == 3) break
                shadow.getMethod("idle").invoke(looper)
            }
        }.exceptionOrNull()?.printStackTrace()
        super.afterTest(method, bootstrappedMethod)
    }

    companion object {
        private var backend: Backend? = null

        init {
            if (System.getProperty("lanvedex.api.domain") == null) {
                backend = Backend()
                val address = backend!!.start()
                System.setProperty("lanvedex.api.domain", address)
                System.setProperty("lanvedex.web.domain", address)
                // the OSS stand-in: the SDK's endpoint, and (as a proxy) the bucket's public address
                System.setProperty("lanvedex.oss.endpoint", address)
                System.setProperty("http.proxyHost", "127.0.0.1")
                System.setProperty("http.proxyPort", address.substringAfterLast(':'))
            }
        }

        private fun admin(path: String) = URL(System.getProperty("lanvedex.api.domain") + path).readText()

        /** Back to the seed data, as the backend stand-in starts. */
        fun resetBackend() {
            admin("/__reset")
        }

        /** The access tokens run out, as time would; with all, the refresh tokens too (the session is over). */
        fun expireTokens(all: Boolean = false) {
            admin("/__expire" + if (all) "?all=1" else "")
        }

        /** The last SMS code the backend sent to the number ("" if none). */
        fun smsCode(mobile: String): String = admin("/__sms?mobile=$mobile")
    }
}
