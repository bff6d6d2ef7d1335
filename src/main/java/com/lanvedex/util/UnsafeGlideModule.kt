/*
 * Glide module that replaces Glide's loader for GlideUrl with an OkHttp loader built on a custom
 * client. That client's TLS setup uses an X509TrustManager that hands server-certificate checks to
 * the platform's default trust manager. The default trust manager comes from TrustManagerFactory
 * initialised with a null KeyStore. Host names are checked by a verifier that defers to
 * HttpsURLConnection's default verifier. Glide calls applyOptions and then registerComponents
 * during its initialisation, and every image request for an URL then goes through this client.
 */
package com.lanvedex.util

import android.content.Context
import android.os.Environment

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

@GlideModule(glideName = "UnsafeGlide")
class UnsafeGlideModule : AppGlideModule() {
    private val sdRootPath = Environment.getExternalStorageDirectory().path
    private var appRootPath = ""
    /**
     * The client is built once when the module is created; any setup exception is rethrown as a
     * RuntimeException, so Glide initialisation fails instead of running with a partly configured
     * client.
     */
    private val unsafeOkHttpClient: OkHttpClient = try {
        val trustAllHttps = arrayOf<TrustManager>(
                object : X509TrustManager {
                    val certificateList = arrayOf<X509Certificate>()
                    // The platform trust store is loaded by passing a null KeyStore, and the first
                    // X509TrustManager among the factory's managers is used.
                    val defaultTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                            .apply { init(null as KeyStore?) }
                            .trustManagers.first { it is X509TrustManager } as X509TrustManager
                    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                    }

                    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                        defaultTrustManager.checkServerTrusted(chain, authType)
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate> {
                        return certificateList
                    }
                }
        )
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustAllHttps, SecureRandom())
        val sslSocketFactory = sslContext.socketFactory
        val builder = OkHttpClient.Builder()
        // The same trust manager object passed to the SSLContext is also given to OkHttp, which
        // needs it to know which trust manager the socket factory uses.
        builder.sslSocketFactory(sslSocketFactory, trustAllHttps[0] as X509TrustManager)
        builder.hostnameVerifier(UnSafeHostnameVerifier())
        builder.build()
    } catch (e: Exception) {
        throw RuntimeException(e)
    }

    private fun getStorageDirectory(): String {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            sdRootPath
        } else {
            appRootPath
        }
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        appRootPath = context.cacheDir.path
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The replace call swaps the existing GlideUrl to InputStream loader instead of appending
        // another one, so URL loads use this OkHttp client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(unsafeOkHttpClient))
    }

    private class UnSafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
