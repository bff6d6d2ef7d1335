/* Part of the backend stand-in (see Backend.kt): the web (H5) pages under the web domain, as plain HTML. */
package com.lanvedex.backend

import java.util.UUID

object WebPages {
    fun register(b: Backend) {
        b.db.getAsJsonObject("pages").entrySet().forEach { (path, page) ->
            val p = page.asJsonObject
            b.page(path) { html(p["title"].asString, "<p>${p["body"].asString}</p>") }
        }

        // The slide check ("我们是如何判断你是不是人"): each load hands out a check; sliding to the end
        // passes its values to the app through the page's "android" interface, and the SMS endpoint
        // accepts each passed check once.
        b.page("/aliverify/slidingVerify") {
            val token = UUID.randomUUID().toString()
            val sessionId = UUID.randomUUID().toString()
            val sig = UUID.randomUUID().toString().take(8)
            synchronized(b) { b.slideChecks[token] = sessionId }
            html("安全验证", """
                <p>请按住滑块，拖动到最右边</p>
                <input id="nc" type="range" min="0" max="100" value="0"
                    data-token="$token" data-session-id="$sessionId" data-sig="$sig" data-scene="nc_message">
                <script>
                document.getElementById('nc').addEventListener('change', function (e) {
                    if (e.target.value != 100) return;
                    var d = e.target.dataset;
                    window.android.getSlideData(JSON.stringify(
                        {token: d.token, sessionId: d.sessionId, sig: d.sig, scene: d.scene}));
                });
                </script>""")
        }
    }

    fun html(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h3>$title</h3>$body</body></html>"
}
