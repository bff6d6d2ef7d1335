package com.lanvedex.data.entity.evaluate

import kotlinx.serialization.Serializable

/**
 * 提交评价返回结果
 */
@Serializable
data class SubmitEvaluationResultEntity(
    val id: String? = null
)
