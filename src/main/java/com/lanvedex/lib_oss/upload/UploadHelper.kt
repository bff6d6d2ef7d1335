/*
 * Builds an OSS client from the temporary credentials in an OssToken and keeps it in the oss
 * field. initUploader must run before oss is read, because the lateinit field throws on access
 * until it is set. Changing ossToken has no effect until initUploader is called again.
 */
package com.lanvedex.lib_oss.upload

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.lanvedex.lib_oss.upload.entity.OssToken
import com.lanvedex.libcommon.utils.AppUtils

class UploadHelper(_ossToken: OssToken) {
    var ossToken = _ossToken
    lateinit var oss: OSS

    companion object {
        const val ENDPOINT = "oss-cn-shenzhen.aliyuncs.com"
    }

    fun initUploader(): OSS {
        val stsTokenCredentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(ossToken.accessKeyId, ossToken.accessKeySecret, ossToken.securityToken)
        oss = OSSClient(AppUtils.getContext(), ENDPOINT, stsTokenCredentialProvider)
        return oss
    }

    fun uploadImage() {

    }
}
