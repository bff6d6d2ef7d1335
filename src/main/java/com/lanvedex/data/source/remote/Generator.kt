/*
 * Builds the app's Retrofit services on two separately configured OkHttp clients. The main client
 * adds common device and version parameters, and picks its certificate setup by build type. The
 * main Retrofit instance is created eagerly when the object initializes, which forces that client
 * at the same time. File transfers use a second, lazily built client with token and progress
 * interceptors, whose listeners createFileService swaps before returning one shared FileService.
 * Both Retrofit instances use RxJava2 call adapters and strict JSON conversion.
 */
package com.lanvedex.data.source.remote

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.lanvedex.data.source.remote.interceptor.CommonParamInterceptor
import com.lanvedex.data.source.remote.service.FileService
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.libcommon.utils.HttpsUtils
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.interceptor.DownloadProgressInterceptor
import com.lanvedex.network.interceptor.DownloadProgressListener
import com.lanvedex.network.interceptor.TokenInterceptor
import com.lanvedex.network.interceptor.UpLoadProgressInterceptor
import com.lanvedex.network.interceptor.UploadProgressListener
import com.lanvedex.network.utils.CustomCertUtil
import com.lanvedex.util.SystemUtils
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import kotlin.reflect.KClass
import kotlinx.serialization.UnstableDefault
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@UnstableDefault
object Generator {

    /**
     * In seconds; applied to the connect, read and write timeouts of both clients.
     */
    private const val TIME_OUT = 60L
    //android客户端版本号
    private var appVersion =
        1540
    //android系统版本号
    private val androidVersion = SystemUtils.androidVersion
    //手机型号
    private val deviceName = SystemUtils.deviceName

    //api_url
    private var BASE_URL = GlobalConstant.getDOMAIN()

    /**
     * Always built with isDebug false, so no body logging is added; it is first touched when
     * retrofit initializes below.
     */
    private val okHttpClient: OkHttpClient by lazy {
        getOkHttpClient(false)
    }

    /**
     * The !! makes object initialization throw if getSslSocketFactory returns null.
     */
    val sslParams: HttpsUtils.SSLParams = HttpsUtils.getSslSocketFactory(null, null, null)!!

    //设置json数据
    private val contentType = "application/json".toMediaTypeOrNull()!!

    /**
     * Built eagerly at object init, after contentType in declaration order, and reads BASE_URL
     * once; later changes to BASE_URL do not reach this instance.
     */
    private val retrofit: Retrofit =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(Json(JsonConfiguration(strictMode = true)).asConverterFactory(contentType))
            .build()

    /**
     * Each call builds a new client; the logging interceptor is added after
     * CommonParamInterceptor, so it sees requests as that interceptor passed them on.
     */
    internal fun getOkHttpClient(isDebug: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.addInterceptor(
            CommonParamInterceptor(
                androidVersion,
                appVersion.toString(),
                deviceName
            )
        )

        if (isDebug) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }

        // Release builds take the hostname verifier and a socket factory loaded from local
        // certificates via AppUtils.context; other builds use the no-verify factory and verifier.
        if (GlobalConstant.isReleaseBuild()) {
            val hostnameVerifier: HostnameVerifier = CustomCertUtil.getHostnameVerifier()
            builder.hostnameVerifier(hostnameVerifier)
            val sslSocketFactory: SSLSocketFactory =
                CustomCertUtil.getSSLSocketFactoryFromLocal(AppUtils.context)
            builder.sslSocketFactory(sslSocketFactory, RetrofitManager.trustManager)
        } else {
            val sslSocketFactory: SSLSocketFactory = CustomCertUtil.getNoVerifySSLSocketFactory()
            builder.sslSocketFactory(sslSocketFactory, RetrofitManager.trustManager)
            val hostnameVerifier: HostnameVerifier = CustomCertUtil.getNoVerifier()
            builder.hostnameVerifier(hostnameVerifier)
        }
        return builder.build()
    }

    private val fileService: FileService by lazy {
        progressRetrofit.create(FileService::class.java)
    }

    /**
     * The arguments overwrite the shared interceptors' listeners, and null clears them; since
     * every call returns the same FileService, the latest call's listeners receive progress for
     * all transfers through it.
     */
    fun createFileService(
        uploadListener: UploadProgressListener? = null,
        downloadListener: DownloadProgressListener? = null
    ): FileService {
        uploadInterceptor.progressListener = uploadListener
        downloadInterceptor.progressListener = downloadListener
        return fileService
    }

    val uploadInterceptor: UpLoadProgressInterceptor by lazy {
        UpLoadProgressInterceptor()
    }

    val downloadInterceptor: DownloadProgressInterceptor by lazy {
        DownloadProgressInterceptor()
    }

    /**
     * Holds the same interceptor instances that createFileService updates; TokenInterceptor runs
     * first, then download, then upload.
     */
    internal val progressOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)    //连接超时
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)    //读取超时
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)    //写入超时
            .addInterceptor(TokenInterceptor()) //token拦截器
            .addInterceptor(downloadInterceptor)
            .addInterceptor(uploadInterceptor)
            .build()
    }

    /**
     * Unlike retrofit, reads BASE_URL on first use rather than at object init.
     */
    internal val progressRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(progressOkHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(Json(JsonConfiguration(strictMode = true)).asConverterFactory(contentType))
            .build()
    }

    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

    /**
     * Unwraps the Kotlin class to its Java class and uses the same eager retrofit as the Class
     * overload.
     */
    fun <T : Any> createService(serviceClass: KClass<T>): T {
        return retrofit.create(serviceClass.java)
    }

}
