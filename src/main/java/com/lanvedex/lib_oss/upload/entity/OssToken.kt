package com.lanvedex.lib_oss.upload.entity

import kotlinx.serialization.Serializable

/**
 * 获取 oss 数据 实体类
 */
@Serializable
data class OssToken(
    val accessKeyId: String,
    val bucketName: String,
    val expiration: String,
    val securityToken: String,
    val accessKeySecret: String
)
