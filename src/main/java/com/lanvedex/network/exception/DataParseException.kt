/*
 * Wraps a response-parsing failure with a numeric code and optional display text.
 */
package com.lanvedex.network.exception

class DataParseException(throwable: Throwable, val code: Int?) : Exception(throwable) {
    var displayMessage: String? = null
}
