/* Stand-in for the shop's backend server (not in the sources): a small HTTP server on this machine that
   answers the app's API in its envelope {"code":"000","msg":"","data":…}, computing each answer from
   state kept in memory, seeded from seed.json. The app reaches it through the domain that the
   com.ndk.JniTest stand-in reads from the "lanvedex.api.domain" setting. */
package com.lanvedex.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/** An answer other than success: the code and message the app shows. */
class ApiError(val code: String, message: String) : Exception(message)

typealias Handler = (Call) -> Any?

class Backend {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val routes = HashMap<String, Handler>()
    private val pages = HashMap<String, (Call) -> String>()
    /** Requests answered whole rather than in the envelope (stored files, the OSS stand-in); true when answered. */
    val rawHandlers = ArrayList<(HttpExchange, Call) -> Boolean>()
    /** Requests being answered now. */
    val inFlight = AtomicInteger()

    /** The whole state: a copy of seed.json that the handlers read and change. */
    lateinit var db: JsonObject
        private set

    /** Logged-in sessions: access token -> session; refresh token -> access token. */
    val sessions = HashMap<String, Session>()
    val refreshTokens = HashMap<String, String>()

    /** Slide checks passed on the check page and not used yet: token -> sessionId. */
    val slideChecks = HashMap<String, String>()

    /** The last SMS code sent to each mobile number. */
    val smsCodes = HashMap<String, String>()

    /** Where texts "sent to a phone" (SMS codes) are printed. */
    var phone: (String) -> Unit = { println(it) }

    init {
        reset()
        AccountApi.register(this)
        HomeApi.register(this)
        CatalogApi.register(this)
        MessageApi.register(this)
        MineApi.register(this)
        AddressApi.register(this)
        CouponApi.register(this)
        StoreApi.register(this)
        FileApi.register(this)
        StoreInfoApi.register(this)
        MineListsApi.register(this)
        CartApi.register(this)
        SettleApi.register(this)
        PayApi.register(this)
        OrderApi.register(this)
        LegacyApi.register(this)
        WebPages.register(this)
    }

    @Synchronized
    fun reset() {
        val seed = Backend::class.java.getResourceAsStream("/seed.json")
            ?: throw IllegalStateException("seed.json is not on the class path")
        db = InputStreamReader(seed, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        sessions.clear()
        refreshTokens.clear()
        smsCodes.clear()
        slideChecks.clear()
    }

    fun get(path: String, handler: Handler) {
        routes["GET $path"] = handler
    }

    fun post(path: String, handler: Handler) {
        routes["POST $path"] = handler
    }

    fun page(path: String, html: (Call) -> String) {
        pages[path] = html
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base address, e.g. http://127.0.0.1:4711 */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { exchange -> serve(exchange) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        s.start()
        return "http://127.0.0.1:${s.address.port}"
    }

    private fun serve(exchange: HttpExchange) {
        inFlight.incrementAndGet()
        try {
            val call = Call(exchange, this)
            val path = exchange.requestURI.path
            when {
                // for the tests' own calls only: start over from the seed; read what a phone received
                path == "/__reset" -> {
                    reset()
                    send(exchange, 200, "text/plain", "ok")
                }
                // the access tokens run out (as time would); with all=1 the refresh tokens too
                path == "/__expire" -> {
                    synchronized(this) {
                        sessions.values.forEach { it.expiresAt = 0 }
                        if (call.param("all") == "1") refreshTokens.clear()
                    }
                    send(exchange, 200, "text/plain", "ok")
                }
                path == "/__sms" -> send(exchange, 200, "text/plain", smsCodes[call.param("mobile")] ?: "")
                // an order paid as a billing service would report it: only a test's own call may
                path == "/__pay" -> synchronized(this) {
                    val order = orders().first { it.str("orderSn") == call.param("orderSn") }
                    payOrder(order, "test")
                    send(exchange, 200, "text/plain", "ok")
                }
                // a newer version published: the fields given, for the app of that type
                path == "/__version" -> synchronized(this) {
                    val version = list("versions").map { it.asJsonObject }.first { it.str("type") == call.param("type") }
                    call.query.forEach { (k, v) -> version.addProperty(k, v) }
                    send(exchange, 200, "text/plain", "ok")
                }
                rawHandlers.any { it(exchange, call) } -> Unit
                pages.containsKey(path) -> send(exchange, 200, "text/html; charset=utf-8", pages.getValue(path)(call))
                path.startsWith("/img/") -> sendImage(exchange, path)
                else -> {
                    val handler = routes["${exchange.requestMethod} $path"]
                    val envelope = JsonObject()
                    if (handler == null) {
                        envelope.addProperty("code", "404")
                        envelope.addProperty("msg", "接口不存在: ${exchange.requestMethod} $path")
                    } else {
                        try {
                            val data = synchronized(this) { handler(call) }
                            envelope.addProperty("code", "000")
                            envelope.addProperty("msg", "")
                            envelope.add("data", absolute(gson.toJsonTree(data), "http://" + exchange.requestHeaders.getFirst("Host")))
                        } catch (e: ApiError) {
                            envelope.addProperty("code", e.code)
                            envelope.addProperty("msg", e.message)
                        }
                    }
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(exchange, 500, "text/plain", e.toString())
        } finally {
            exchange.close()
            inFlight.decrementAndGet()
        }
    }

    /** Picture paths in the data ("/img/...") become addresses on this server. */
    private fun absolute(e: JsonElement, base: String): JsonElement = when {
        e.isJsonObject -> e.also { o -> o.asJsonObject.entrySet().forEach { it.setValue(absolute(it.value, base)) } }
        e.isJsonArray -> e.also { a -> a.asJsonArray.forEachIndexed { i, v -> a.asJsonArray.set(i, absolute(v, base)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString && e.asString.startsWith("/img/") -> JsonPrimitive(base + e.asString)
        else -> e
    }

    /** Pictures are placeholders: /img/<what>/<RRGGBB>.png is one solid square of that colour. */
    private fun sendImage(exchange: HttpExchange, path: String) {
        val rgb = path.substringAfterLast('/').substringBefore('.').toIntOrNull(16) ?: 0x9E9E9E
        val image = BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color(rgb)
        g.fillRect(0, 0, 120, 120)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        send(exchange, 200, "image/png", out.toByteArray())
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: String) =
        send(exchange, status, type, body.toByteArray(Charsets.UTF_8))

    fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
