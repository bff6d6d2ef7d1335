/*
 * Stores a keyword with an id and two timestamps.
 */
package com.lanvedex.data.entity

import java.util.Date

/**
 * Both dates default to construction time and id defaults to 0.
 */
data class History(var keyword: String,
                   var id: Long = 0,
                   var createDate: Date = Date(),
                   var updateDate: Date = Date())
