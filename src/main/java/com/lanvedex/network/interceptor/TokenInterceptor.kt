package com.lanvedex.network.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.IOUtils
import com.lanvedex.libcommon.inter.LogoutListener
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.api.TokenService
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.entity.TokenEntity
import com.lanvedex.network.exception.HttpResultException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Call

/**
 * 处理 token过期
 */
class TokenInterceptor: Interceptor {

    private var signOutListener: LogoutListener? = null

    companion object {
        const val TAG = "TokenInterceptor"
    }

    @Synchronized
    private fun isShouldRefreshToken(): Boolean {
        // True when either value has been cleared, as isTokenExpired does on a 403.
        return AccountDataManager.tokenExpireTime == 0L || AccountDataManager.accessToken.isEmpty()
    }

    @Synchronized
    private fun isTokenExpired(response: String?, sentAccessToken: String): Boolean {
        // Token expiry is signalled by code "403" inside the JSON body, not the HTTP status.
        // Clearing both values makes isShouldRefreshToken true afterwards. Only the token that the
        // request was sent with is cleared: one that another request has refreshed meanwhile stays
        // and is reused.
        val liteHttpResponse = try {
            JSON.parseObject(response, BaseResponse::class.java)
        } catch (e: Exception) {
            null
        }
        if (liteHttpResponse?.code == "403" && AccountDataManager.accessToken == sentAccessToken) {
            AccountDataManager.accessToken = ""
            AccountDataManager.tokenExpireTime = 0L
        }
        return liteHttpResponse?.code == "403"
    }

    @Synchronized
    private fun refreshUserToken(): String {
        try {
            val apiService: TokenService = RetrofitManager.noTokenService(TokenService::class.java)
            val call: Call<BaseResponse<TokenEntity>> = apiService.executeRefreshToken()
            // Runs synchronously on the no-token client; an empty result means the refresh failed
            // and leads to logout.
            val refreshTokenResponse: BaseResponse<TokenEntity> = call.execute().body() ?: return ""
            // Code "1016" means the refresh token was rejected; clearing it stops later refresh
            // attempts.
            if (refreshTokenResponse.code == HttpResultException.REFRESH_TOKEN_FAILED) {
                AccountDataManager.refreshToken = ""
                return ""
            }
            val tokenEntity = refreshTokenResponse.data ?: return ""
            AccountDataManager.tokenExpireTime = tokenEntity.expiresTime
            AccountDataManager.accessToken = tokenEntity.accessToken
            AccountDataManager.refreshToken = tokenEntity.refreshToken
            return tokenEntity.accessToken ?: ""
        } catch (e: IOException) {
            throw e
        }
        return ""
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        // The token the request goes out with (the header interceptor adds it after this one).
        val sentAccessToken = AccountDataManager.accessToken
        val originalResponse = chain.proceed(chain.request())
        var bufferClone: Buffer? = null
        val source = originalResponse.body?.source()
        // Pulls the whole body into the source buffer; reading a clone leaves the original body
        // unread for the caller.
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer
        // Falls back to UTF-8 when the content type names no charset.
        var charset = IOUtils.UTF8
        val contentType = originalResponse.body?.contentType()
        if (contentType != null) {
            charset = contentType.charset(IOUtils.UTF8)
        }
        if (buffer != null) {
            bufferClone = buffer.clone()
        }
        val respBody = bufferClone?.readString(charset)
        // Only a 403 body triggers this path; every other response passes through unchanged. The
        // check and the refresh hold one lock shared by the interceptors of every client, so
        // requests that expire together refresh once.
        if (synchronized(TokenInterceptor::class.java) { isTokenExpired(respBody, sentAccessToken) }) {
            originalResponse.close()
            val newAccessToken = synchronized(TokenInterceptor::class.java) {
                if (isShouldRefreshToken() && AccountDataManager.refreshToken.isNotEmpty()) {
                    refreshUserToken()
                } else {
                    // The token that another request has refreshed; empty when the refresh token
                    // is gone, which leads to logout.
                    AccountDataManager.accessToken
                }
            }
            if (newAccessToken.isEmpty()) {
                AccountDataManager.clearUserInfo()
                signOutListener?.onLogout()
                // Replaces the body with JSON carrying code "1016", matching the code of a
                // rejected refresh.
                return originalResponse.newBuilder().body(
                    "{\n\t\"msg\": \"登录失效\",\n\t\"code\": \"1016\"\n}"
                        .toResponseBody(null)).build()
            }
            val newRequest = chain.request()
                .newBuilder()
                .removeHeader("Authorization")
                .header("Authorization", "Bearer $newAccessToken")
                .build()
            // Retries the original request once with the new token; the retry's response is
            // returned without re-checking.
            return chain.proceed(newRequest)
        }
        return originalResponse
    }

}
