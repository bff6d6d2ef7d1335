/*
 * Holds title, message and date strings, all @Transient, so kotlinx serialization skips each one
 * and each needs its empty default.
 */
package com.lanvedex.data.entity.activity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Message(
    @Transient
    var title: String = "",
    @Transient
    var message: String = "",
    @Transient
    var date: String = ""
)
