/*
 * Builds Retrofit service proxies over two lazily built OkHttp clients that share the same
 * timeouts and TLS setup. The client with interceptors adds TokenInterceptor and
 * HeaderRequestInterceptor, while the other adds only HeaderWithoutTokenInterceptor. Each service
 * method builds a fresh Retrofit instance but reuses whichever cached client it picks.
 * trustManager, appVersion and the device fields are read only when a client is first built, so
 * later changes to them do not reach that client.
 */
package com.lanvedex.network

import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.inter.LogoutListener
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.converter.CustomConverterFactory
import com.lanvedex.network.interceptor.DownloadProgressInterceptor
import com.lanvedex.network.interceptor.HeaderRequestInterceptor
import com.lanvedex.network.interceptor.HeaderWithoutTokenInterceptor
import com.lanvedex.network.interceptor.TokenInterceptor
import com.lanvedex.network.interceptor.UpLoadProgressInterceptor
import com.lanvedex.network.utils.CustomCertUtil
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitManager {
    /**
     * Value in seconds, applied separately to the connect, write and read timeouts.
     */
    private const val TIME_OUT = 15L
    /**
     * Stored by setSignoutListner, which replaces any earlier listener.
     */
    private var signOutListener: LogoutListener? = null

    val gson: Gson = Gson()

    /**
     * Built on first access and then shared by every caller through this object.
     */
    val uploadInterceptor: UpLoadProgressInterceptor by lazy { UpLoadProgressInterceptor() }

    val downloadInterceptor: DownloadProgressInterceptor by lazy { DownloadProgressInterceptor() }

    private val androidVersion: String = AppUtils.getAndroidVersion()

    /**
     * Passed into the header interceptors at client build time.
     */
    private var appVersion = "1.14.0"

    private val deviceName: String = AppUtils.getDeviceName()

    private val contentType: MediaType = "application/json".toMediaType()

    /**
     * Read once when this object is initialized, so every service uses the same base URL.
     */
    private val BASE_URL = GlobalConstant.getDOMAIN()

    /**
     * Read by getOkHttpClient both for the SSL context and for the socket factory, so both use the
     * same manager.
     */
    var trustManager: X509TrustManager = CustomCertUtil.getTrustManager(AppUtils.context)

    private fun getOkHttpClient(addInterceptor: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            readTimeout(TIME_OUT, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)

        }


        // The token path adds TokenInterceptor before HeaderRequestInterceptor, and OkHttp runs
        // application interceptors in the order they were added.
        if (addInterceptor) {
            builder.addInterceptor(TokenInterceptor())
            builder.addInterceptor(
                HeaderRequestInterceptor(
                    androidVersion,
                    appVersion,
                    deviceName
                )
            )

        } else
            builder.addInterceptor(
                HeaderWithoutTokenInterceptor(
                    androidVersion,
                    appVersion,
                    deviceName
                )
            )

        // The TLS context trusts only what trustManager accepts, because it is passed as the sole
        // trust manager and default key managers and randomness are used.
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        builder.sslSocketFactory(sslContext.socketFactory, trustManager)

        return builder.build()
    }


    /**
     * Uses the token client and non-strict kotlinx JSON, so unknown fields in responses do not
     * fail decoding.
     */
    fun <S> createService(service: Class<S>): S {

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(
                Json(JsonConfiguration(strictMode = false)).asConverterFactory(contentType)
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }


    /**
     * Builds the same Retrofit setup as createService, using a local copy of the JSON media type.
     */
    fun <T> customService(service: Class<T>): T {
        val contentType = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(
                Json(JsonConfiguration(strictMode = false)).asConverterFactory(contentType)
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }


    /**
     * Uses the token client but decodes with CustomConverterFactory instead of kotlinx JSON.
     */
    fun <S> getService(service: Class<S>): S {

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(CustomConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }

    /**
     * Uses the client that sends headers without TokenInterceptor, for calls made before a token
     * exists.
     */
    fun <T> noTokenService(service: Class<T>): T {
        val contentType = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(noInterceptorClient)
            .addConverterFactory(
                Json(JsonConfiguration(strictMode = false)).asConverterFactory(contentType)
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }

    fun setSignoutListner(signOutListener: LogoutListener) {
        RetrofitManager.signOutListener = signOutListener
    }

    /**
     * Built on the first service call that needs it and then reused by createService,
     * customService and getService.
     */
    private val okHttpClient: OkHttpClient by lazy {
        getOkHttpClient(true)
    }

    /**
     * Built on the first noTokenService call and kept separate from the token client.
     */
    private val noInterceptorClient: OkHttpClient by lazy {
        getOkHttpClient(false)
    }
}
