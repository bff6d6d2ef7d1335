/*
 * Uploads local files to an OSS bucket using the temporary STS credentials in an OssToken. The
 * constructor builds one client with timeouts, a concurrency limit and a retry limit.
 * asyncUploadImage sends a put request, forwards progress and completion to an UploadListener, and
 * records the returned task in taskList. cancelAllTask uses that list to stop the uploads still
 * running. On success, the public URL is derived from the bucket name.
 */
package com.lanvedex.lib_oss.upload

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.lanvedex.lib_oss.upload.api.OssApi
import com.lanvedex.lib_oss.upload.entity.OssToken
import com.lanvedex.lib_oss.upload.listener.UploadListener
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse

import io.reactivex.Observable

/**
 * oss 上传  class
 */
class UploadManager(parm: OssToken) {

    private var ossToken: OssToken = parm

    private var oss: OSS


    /**
     * Tasks are only ever added here, so the list also holds finished uploads, which cancelAllTask
     * skips.
     */
    private val taskList = mutableListOf<OSSAsyncTask<PutObjectResult>>()

    init {
        // 初始化 oss,使用数据中的 ossToken
        val stsTokenCredentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(
            ossToken.accessKeyId, ossToken.accessKeySecret, ossToken.securityToken
        )

        // Timeouts are set inline in milliseconds, while the concurrency and retry limits come
        // from OssConfig.
        val conf = ClientConfiguration()
        // 连接超时，15秒。
        conf.connectionTimeout = 15000;
        // socket超时，15秒。
        conf.socketTimeout = 15000;
        // 最大并发请求数，默认5个。
        conf.maxConcurrentRequest = OssConfig.MAX_REQUEST;
        // 失败后最大重试次数，默认2次。
        conf.maxErrorRetry = OssConfig.MAX_RETRY;

        // The "lanvedex.oss.endpoint" setting, when given, points the client at another OSS server.
        oss = OSSClient(AppUtils.getContext(), System.getProperty("lanvedex.oss.endpoint", OssConfig.ENDPOINT), stsTokenCredentialProvider, conf)

    }

    private fun getOssToken(): Observable<BaseResponse<OssToken>> {
        return RetrofitManager.createService(OssApi::class.java).getOssTokenAsync()
    }

    /**
     * @param imageName 上传的对象名
     */
    fun asyncUploadImage(imageName: String, fileName: String, uploadListener: UploadListener) {
        // 构造上传请求
        val put = PutObjectRequest(ossToken.bucketName, imageName, fileName)
        // 异步上传时可以设置进度回调
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            uploadListener.uploadProgress(currentSize, totalSize)
        }

        // asyncPutObject returns at once with a task handle, and the outcome arrives later through
        // the callbacks below.
        val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                val imgUrl: String

                // The bucket name is checked against three substrings in the order written, and
                // the first match picks the host, with imageName appended as the path. A bucket
                // matching none of them gives the listener an empty string.
                imgUrl = when {
                    ossToken.bucketName.contains("luban-user-files-test") -> "http://test-assets.example/$imageName"
                    ossToken.bucketName.contains("lanvedex-file-server") -> "https://assets.example/$imageName"
                    ossToken.bucketName.contains("lanvedex-file-pre") -> "https://pre-assets.example/$imageName"
                    else -> ""
                }
                uploadListener.uploadSuccess(imgUrl)
            }

            // Client and service errors are reported the same way, and neither exception is passed
            // to the listener.
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                uploadListener.uploadFailed()
            }

        })

        // The task is stored even if it has already finished, which cancelAllTask tolerates
        // through its isCompleted check.
        taskList.add(task)

    }



    fun asyncUploadImages(uploadListener: UploadListener) {

    }

    fun cancelAllTask() {
        for (task in taskList) {
            // Completed tasks are left alone, so only pending or running uploads are cancelled,
            // and the list itself is not emptied.
            if (!task.isCompleted) {
                task.cancel()
            }
        }
    }


}
