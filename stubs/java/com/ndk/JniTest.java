/* Stand-in for the app's native library (JniTest: its .so is not in the sources): the domains come
   from settings that point at this machine, never from a fixed address; the hidden values stay hidden. */
package com.ndk;

public class JniTest {

    /**
     * Domains 0..2 are the web (H5) domains (test, preview, release), 3..5 the API domains. Both are
     * read from the system properties "lanvedex.web.domain" and "lanvedex.api.domain" (the backend
     * stand-in's address); the web domain falls back to the API domain.
     */
    public static String getDomain(int index) {
        String api = System.getProperty("lanvedex.api.domain", "");
        return index < 3 ? System.getProperty("lanvedex.web.domain", api) : api;
    }

    /** The hidden keys (Umeng) are not known here: a key is whatever "lanvedex.key.<index>" sets, else empty. */
    public static String getKey(int index) {
        return System.getProperty("lanvedex.key." + index, "");
    }
}
