package com.lanvedex.libcommon.utils

import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object HttpsUtils {

    /**
     * A socket factory and the trust manager it checks servers with, the pair OkHttp takes.
     */
    class SSLParams(val sSLSocketFactory: SSLSocketFactory, val trustManager: X509TrustManager)

    /**
     * @param certificates the only certificates a server may chain to; null trusts the platform's
     * store
     * @param bksFile a BKS key store with this client's certificate, for servers that ask for one;
     * null sends none
     * @param password the password of bksFile
     * @return null when a certificate or the key store cannot be read
     */
    fun getSslSocketFactory(certificates: Array<InputStream>?, bksFile: InputStream?, password: String?): SSLParams? {
        return try {
            val trustManager = getTrustManager(certificates)
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(getKeyManagers(bksFile, password), arrayOf(trustManager), null)
            SSLParams(sslContext.socketFactory, trustManager)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun getTrustManager(certificates: Array<InputStream>?): X509TrustManager {
        val keyStore = if (certificates.isNullOrEmpty()) null else {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, null)
                certificates.forEachIndexed { index, certificate ->
                    certificate.use { setCertificateEntry("certificate$index", certificateFactory.generateCertificate(it)) }
                }
            }
        }
        // A null key store means the platform's trusted certificates.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    private fun getKeyManagers(bksFile: InputStream?, password: String?): Array<KeyManager>? {
        if (bksFile == null) {
            return null
        }
        val keyStore = KeyStore.getInstance("BKS")
        bksFile.use { keyStore.load(it, password?.toCharArray()) }
        val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore, password?.toCharArray())
        return factory.keyManagers
    }
}
