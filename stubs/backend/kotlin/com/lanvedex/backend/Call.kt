/* Part of the backend stand-in (see Backend.kt): one request, as the handlers read it. */
package com.lanvedex.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** A logged-in session: whose it is and until when (epoch millis) its access token holds. */
class Session(val userId: String, var expiresAt: Long)

class Call(exchange: HttpExchange, private val backend: Backend) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.path
    private val rawQuery: String? = exchange.requestURI.rawQuery
    val query: Map<String, String> = parse(rawQuery)
    /** The body as sent (uploads), and as text. */
    val bytes: ByteArray = exchange.requestBody.readBytes()
    val body: String = bytes.toString(Charsets.UTF_8)
    val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
    val form: Map<String, String> =
        if (contentType.startsWith("application/x-www-form-urlencoded")) parse(body) else emptyMap()
    val authorization: String? = exchange.requestHeaders.getFirst("Authorization")

    /** The JSON body, for the endpoints that post one. */
    val json: JsonElement by lazy { if (body.isBlank()) JsonObject() else JsonParser.parseString(body) }

    fun param(name: String): String? = form[name] ?: query[name]

    /** Every value of a parameter sent more than once (e.g. ids=1&ids=2). */
    fun params(name: String): List<String> =
        ((if (form.isEmpty()) "" else body) + "&" + (rawQuery ?: "")).split('&')
            .filter { it.substringBefore('=') == name }.map { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    /** A parameter the endpoint needs; a missing one is refused as the server does. */
    fun need(name: String): String =
        param(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError("1000", "参数错误: $name")

    /**
     * The user behind the Bearer token. A missing, unknown or expired token answers "403", which the
     * app's TokenInterceptor takes as an expired token.
     */
    fun user(): JsonObject {
        val token = authorization?.removePrefix("Bearer ")?.trim()
        val session = token?.let { backend.sessions[it] }
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            throw ApiError("403", "token已过期")
        }
        return backend.users().first { it["id"].asString == session.userId }
    }

    private fun parse(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            val key = if (i < 0) it else it.substring(0, i)
            val value = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }
}
