/* Part of the backend stand-in (see Backend.kt): picture uploads (multipart, to this server) and a small
   stand-in for Aliyun OSS on this machine: STS tokens for the app, and the object PUT/GET the OSS SDK
   makes (the app's "lanvedex.oss.endpoint" setting points the SDK here). Files stay in memory. */
package com.lanvedex.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.UUID

object FileApi {
    /** The bucket the STS tokens name; its public address is where the app looks for the files. */
    const val BUCKET = "luban-user-files-test"
    const val ASSET_HOST = "test-assets.example"

    fun register(b: Backend) {
        // stored files by path: "/img/up/<folderCode>/<n>.jpg" for uploads here, "/<object key>" for OSS
        val files = HashMap<String, ByteArray>()
        val securityTokens = HashSet<String>()

        fun store(call: Call): List<String> {
            val parts = multipart(call)
            val folder = parts.firstOrNull { it.name == "folderCode" }?.text() ?: throw ApiError("1000", "参数错误: folderCode")
            val images = parts.filter { it.name == "file" && it.bytes.isNotEmpty() }
            if (images.isEmpty()) throw ApiError("1000", "请选择图片")
            return images.map {
                val path = "/img/up/$folder/${files.size + 1}.jpg"
                files[path] = it.bytes
                path
            }
        }

        b.post("/headImgUpload") { call -> call.user(); store(call).first() }
        b.post("/headImgUploadList") { call -> call.user(); store(call) }

        b.get("/api/sts-token") { call ->
            call.user()
            val token = JsonObject()
            token.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().take(8))
            token.addProperty("accessKeySecret", UUID.randomUUID().toString())
            token.addProperty("securityToken", UUID.randomUUID().toString().also { securityTokens.add(it) })
            token.addProperty("bucketName", BUCKET)
            token.addProperty("expiration", "2099-01-01T00:00:00Z")
            token
        }

        b.rawHandlers.add { exchange, call ->
            val asset = exchange.requestHeaders.getFirst("Host") == ASSET_HOST
            when {
                // OSS PutObject, path style: /<bucket>/<object key>, signed with an STS token handed out here
                call.method == "PUT" && call.path.startsWith("/$BUCKET/") -> {
                    if (exchange.requestHeaders.getFirst("x-oss-security-token") !in securityTokens) {
                        exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
                        b.send(exchange, 403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>".toByteArray())
                    } else {
                        files[call.path.removePrefix("/$BUCKET")] = call.bytes
                        exchange.responseHeaders.add("ETag", "\"" + UUID.randomUUID().toString().replace("-", "") + "\"")
                        exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
                        b.send(exchange, 200, "text/plain", ByteArray(0))
                    }
                    true
                }
                // the files, here and at the bucket's public address
                call.method == "GET" && (asset || call.path.startsWith("/img/up/")) -> {
                    val file = files[call.path]
                    if (file == null) b.send(exchange, 404, "text/plain", "not found".toByteArray())
                    else b.send(exchange, 200, "image/jpeg", file)
                    true
                }
                // any other host asked for through the proxy setting is not reachable from here
                exchange.requestURI.isAbsolute -> {
                    b.send(exchange, 502, "text/plain", "no route to ${exchange.requestURI.host}".toByteArray())
                    true
                }
                else -> false
            }
        }
    }

    class Part(val name: String, val bytes: ByteArray) {
        fun text() = bytes.toString(Charsets.UTF_8)
    }

    /** The parts of a multipart/form-data body. */
    private fun multipart(call: Call): List<Part> {
        val boundary = call.contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw ApiError("1000", "参数错误: file")
        val body = call.bytes
        val marker = "--$boundary".toByteArray()
        val parts = ArrayList<Part>()
        var start = indexOf(body, marker, 0)
        while (start >= 0) {
            val headersStart = start + marker.size + 2
            val next = indexOf(body, marker, headersStart)
            if (next < 0) break
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), headersStart)
            if (headersEnd in 0 until next) {
                val headers = String(body, headersStart, headersEnd - headersStart, Charsets.UTF_8)
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: ""
                parts.add(Part(name, body.copyOfRange(headersEnd + 4, next - 2)))
            }
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, what: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - what.size) {
            for (j in what.indices) if (data[i + j] != what[j]) continue@outer
            return i
        }
        return -1
    }
}
