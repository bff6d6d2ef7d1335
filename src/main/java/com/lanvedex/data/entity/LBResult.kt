/*
 * A generic response wrapper with code, message, status and typed data, each defaulted when
 * absent; post-processing is passed on to data only when it implements PostProcessable.
 */
package com.lanvedex.data.entity

import com.lanvedex.data.utils.PostProcessable

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
class LBResult<T> : PostProcessable {
    @Optional
    var code: String = ""
    @Optional
    var msg: String = ""
    @Optional
    var data: T? = null
    @Optional
    var status: Boolean = false

    override fun gsonPostProcess() {
        (data as? PostProcessable)?.gsonPostProcess()
    }
}
