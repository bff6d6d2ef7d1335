package com.lanvedex.network.utils

import android.content.Context
import com.lanvedex.libcommon.utils.HttpsUtils
import java.io.IOException
import java.io.InputStream
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * TLS settings of the app's HTTP clients. Servers are checked against the platform's trusted
 * certificates; only getSSLSocketFactoryFromLocal pins them to certificates the app carries.
 */
object CustomCertUtil {

    /**
     * Folder in the app's assets whose certificate files getSSLSocketFactoryFromLocal trusts.
     */
    private const val CERT_ASSET_DIR = "cert"

    private val platformParams: HttpsUtils.SSLParams by lazy {
        HttpsUtils.getSslSocketFactory(null, null, null)!!
    }

    fun getTrustManager(context: Context): X509TrustManager {
        return platformParams.trustManager
    }

    /**
     * Checks that the certificate names the host asked for.
     */
    fun getHostnameVerifier(): HostnameVerifier {
        return OkHostnameVerifier
    }

    /**
     * Trusts only the certificates in the assets folder [CERT_ASSET_DIR]. With no certificate
     * there, it trusts the platform's, as the other clients do.
     */
    fun getSSLSocketFactoryFromLocal(context: Context): SSLSocketFactory {
        val certificates = try {
            context.assets.list(CERT_ASSET_DIR).orEmpty()
                .map { context.assets.open("$CERT_ASSET_DIR/$it") }
                .toTypedArray<InputStream>()
        } catch (e: IOException) {
            emptyArray<InputStream>()
        }
        if (certificates.isEmpty()) {
            return platformParams.sSLSocketFactory
        }
        return HttpsUtils.getSslSocketFactory(certificates, null, null)!!.sSLSocketFactory
    }

    /**
     * The factory of the builds that do not pin: servers are still checked against the
     * platform's trusted certificates.
     */
    fun getNoVerifySSLSocketFactory(): SSLSocketFactory {
        return platformParams.sSLSocketFactory
    }

    /**
     * The verifier of the builds that do not pin. The host name is still checked, as a certificate
     * trusted for another host would otherwise pass.
     */
    fun getNoVerifier(): HostnameVerifier {
        return OkHostnameVerifier
    }
}
