package com.lanvedex.host

import com.lanvedex.backend.Backend
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * Robolectric with the backend stand-in beside it: one backend per JVM, started before the app's
 * classes load, whose address the com.ndk.JniTest stand-in hands the app as its domains. Tests
 * reach it over HTTP like the app (the test classes load apart from this runner's).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            if (System.getProperty("lanvedex.api.domain") == null) {
                val address = Backend().start()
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
